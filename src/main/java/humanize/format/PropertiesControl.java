/*
 * Loads a locale's resource bundle from a .properties file, decoding it as UTF-8 and returning
 * null when no such file exists, so ResourceBundle.getBundle can try its other candidates. When a
 * reload is requested, the file is read through a URL connection with caching turned off, so that
 * changed content is picked up.
 */
package humanize.format;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class PropertiesControl extends ResourceBundle.Control {
		
	@Override
	public ResourceBundle newBundle(String baseName, Locale locale, String format, ClassLoader classLoader, boolean reload) throws IOException {
		
		@SuppressWarnings("null")
		InputStream propertiesStream = null;
		ResourceBundle resourceBundle = null;
		
		// The format argument is not consulted; every candidate is looked up as a .properties
		// resource.
		String resourceName = toResourceName(toBundleName(baseName, locale), "properties");
		
		if (reload) {
			URL url = classLoader.getResource(resourceName);
			if (url != null) {
				URLConnection connection = url.openConnection();
				if (connection != null) {
					connection.setUseCaches(false);
					propertiesStream = connection.getInputStream();
				}
			}
		} else {
			propertiesStream = classLoader.getResourceAsStream(resourceName);
		}
		
		if (propertiesStream != null) {
			try {
				// Wrapping the stream in a UTF-8 reader fixes the decoding regardless of the
				// platform's default charset.
				resourceBundle = new PropertyResourceBundle(new InputStreamReader(propertiesStream, "UTF-8"));
			} finally {
				propertiesStream.close();
			}
		}
		
		return resourceBundle;
	}
}
