package humanize.text;

import java.util.concurrent.Callable;

/** Reads the space-separated list stored under the key from the humanizer's bundle. */
public class SuffixesCallable implements Callable<String[]> {

	/**
	 * Humanizer whose locale picks the bundle, and the bundle key of the list to read.
	 */
	public final DefaultHumanizer humanizer;
	public final String key;

	public SuffixesCallable(DefaultHumanizer humanizer, String key) {
		this.humanizer = humanizer;
		this.key = key;
	}

	/**
	 * Split on single spaces: two spaces in a row give an empty entry, and trailing empty entries
	 * are dropped.
	 */
	@Override
	public String[] call() {
		return DefaultHumanizer.provider
				.getBundle(humanizer.locale, new BundleLoader(humanizer))
				.getString(key)
				.split(" ");
	}
}
