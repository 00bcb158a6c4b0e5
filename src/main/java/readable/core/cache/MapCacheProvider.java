package readable.core.cache;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;

/**
 * Registered in META-INF/services, so ServiceLoader finds it.
 */
public class MapCacheProvider implements CacheProvider {

	public final Map<String, Object> cache = new HashMap<>();

	@Override
	public String[] getStrings(String key, Locale locale, Callable<String[]> loader) {
		return get("strings." + key + "." + locale, loader);
	}

	@Override
	public ResourceBundle getBundle(Locale locale, Callable<ResourceBundle> loader) {
		return get("bundle." + locale, loader);
	}

	/**
	 * A loader may itself ask for another entry (the suffixes read the bundle), so the lock is held
	 * across the call and no map update is nested in another.
	 */
	@SuppressWarnings("unchecked")
	public synchronized <T> T get(String key, Callable<T> loader) {
		Object value = cache.get(key);
		if (value == null) {
			try {
				value = loader.call();
			} catch (Exception e) {
				throw new IllegalStateException("Could not load " + key, e);
			}
			cache.put(key, value);
		}
		return (T) value;
	}
}
