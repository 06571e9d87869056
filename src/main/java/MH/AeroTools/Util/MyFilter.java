/*
 * File name filter for file dialogs: accepts the names ending in one of the given extensions.
 */
package MH.AeroTools.Util;

import java.io.File;
import java.io.FilenameFilter;

public class MyFilter implements FilenameFilter {
	private final String[] theExtensions;
	private final String theDescription;

	public MyFilter(String[] extensions, String description) {
		theExtensions = extensions;
		theDescription = description;
	}

	@Override
	public boolean accept(File dir, String name) {
		String s = name.toLowerCase();
		for (String ext : theExtensions) {
			if (s.endsWith(ext.toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	/** @return the description and the extensions, e.g. "Geometry *.txt *.dxf" */
	public String getFileExtensionString() {
		StringBuilder sb = new StringBuilder(theDescription == null ? "" : theDescription);
		for (String ext : theExtensions) {
			sb.append(" *").append(ext);
		}
		return sb.toString().trim();
	}
}
