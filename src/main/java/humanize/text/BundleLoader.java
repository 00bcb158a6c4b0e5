/*
 * Loads the i18n.Humanize bundle for the humanizer's current locale through PropertiesControl, so
 * its properties files are read as UTF-8.
 */
package humanize.text;

import humanize.format.PropertiesControl;

import java.util.ResourceBundle;
import java.util.concurrent.Callable;

public class BundleLoader implements Callable<ResourceBundle> {

	public final DefaultHumanizer humanizer;

	public BundleLoader(DefaultHumanizer humanizer) {
		this.humanizer = humanizer;
	}

	@Override
	public ResourceBundle call() {
		return ResourceBundle.getBundle("i18n.Humanize", humanizer.locale, new PropertiesControl());
	}
}
