/*
 * Creates a new DefaultHumanizer for each call, using the default locale.
 */
package humanize.text;

public class DefaultHumanizerFactory implements HumanizerFactory {

	@Override
	public Humanizer create() {
		return new DefaultHumanizer();
	}
}
