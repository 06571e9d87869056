/*
 * Settings shared by the MH helper packages: the locale they format numbers and texts in, and
 * what the running Java allows (clipboard, file access, printing).
 */
package MH;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MHPackageGlobals {
	private static Locale theLocale = Locale.getDefault();

	public void setLocale(Locale locale) {
		theLocale = locale;
	}

	public static Locale getLocale() {
		return theLocale;
	}

	/** @return the text of the key in the program's bundle for the current locale, or the default */
	public static String getLocalString(String key, String defaultText) {
		try {
			return ResourceBundle.getBundle("MH.JavaProp.Localized", theLocale).getString(key);
		} catch (MissingResourceException e) {
			return defaultText;
		}
	}

	/**
	 * Prints the keys of the base bundle that a language's bundle does not hold, for each
	 * language bundle found beside it.
	 */
	public static void checkResources(ClassLoader loader, String bundleName) {
		ResourceBundle base;
		try {
			base = ResourceBundle.getBundle(bundleName, Locale.ROOT, loader);
		} catch (MissingResourceException e) {
			System.out.println("checkResources: no bundle " + bundleName);
			return;
		}
		for (Locale locale : Locale.getAvailableLocales()) {
			String name = bundleName + "_" + locale.toString();
			if (locale.toString().isEmpty() || loader.getResource(name.replace('.', '/') + ".class") == null) {
				continue;
			}
			try {
				// a bundle made directly has no parent, so its key set is its own
				ResourceBundle b = (ResourceBundle) loader.loadClass(name).getDeclaredConstructor().newInstance();
				for (Enumeration<String> keys = base.getKeys(); keys.hasMoreElements();) {
					String key = keys.nextElement();
					if (!b.keySet().contains(key)) {
						System.out.println("checkResources: " + name + " lacks " + key);
					}
				}
			} catch (ReflectiveOperationException e) {
				System.out.println("checkResources: cannot load " + name);
			}
		}
	}

	public static boolean isClipboardAvailable() {
		try {
			return !GraphicsEnvironment.isHeadless() && Toolkit.getDefaultToolkit().getSystemClipboard() != null;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isFileIOAllowed() {
		try {
			SecurityManager sm = System.getSecurityManager();
			if (sm != null) {
				sm.checkWrite(System.getProperty("user.dir"));
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isPrinterAvailable() {
		try {
			SecurityManager sm = System.getSecurityManager();
			if (sm != null) {
				sm.checkPrintJobAccess();
			}
			return !GraphicsEnvironment.isHeadless();
		} catch (Exception e) {
			return false;
		}
	}
}
