/*
 * A single-method factory for Humanizer; callers cast the result when they need a concrete type.
 */
package humanize.text;

public interface HumanizerFactory {

	Humanizer create();
}
