/*
 * Provides locale-dependent strings backed by a process-wide CacheProvider that is found through
 * ServiceLoader when the class loads. Time suffixes are requested from that provider together with
 * a SuffixesCallable, which can build the array from the bundle that BundleLoader reads.
 */
package humanize.text;

import humanize.spi.cache.CacheProvider;

import java.util.Locale;
import java.util.ServiceLoader;

public class DefaultHumanizer implements Humanizer {

	public static final CacheProvider provider = loadProvider();
	public Locale locale;

	public DefaultHumanizer() {
		// The locale is the JVM default at construction time; later changes to the default do not
		// affect this instance.
		this.locale = Locale.getDefault();
	}

	

	public String suffix(int i) {
		// Index 0 to 2 selects the hour, minute or second suffix; an index past the end of the
		// split list throws ArrayIndexOutOfBoundsException.
		return provider.getStrings("time.suffixes", locale, new SuffixesCallable(this, "time.suffixes"))[i];
	}
	
	public static CacheProvider loadProvider() {
		// The first provider found is used. Because this runs in a static initializer, a thrown
		// exception surfaces as ExceptionInInitializerError when the class is first used.
		for (CacheProvider p : ServiceLoader.load(CacheProvider.class)) return p;
		throw new RuntimeException("No CacheProvider was found");
	}
}
