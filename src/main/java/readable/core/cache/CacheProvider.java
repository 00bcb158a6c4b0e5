package readable.core.cache;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;

/**
 * Keeps what the callables load, so each is loaded once per key and locale.
 */
public interface CacheProvider {

	String[] getStrings(String key, Locale locale, Callable<String[]> loader);

	ResourceBundle getBundle(Locale locale, Callable<ResourceBundle> loader);
}
