/*
 * Loads images that ship with the program from the class path.
 */
package MH.AeroTools.Util;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

public class ResourceLoader {
	/** @return the image of that name in the class path root, or null if there is none */
	public Image getImageResource(String name) {
		URL url = ResourceLoader.class.getResource("/" + name);
		return url == null ? null : Toolkit.getDefaultToolkit().createImage(url);
	}
}
