/*
 * Label of the program; GlobalSettings.setGUILocale relabels it by its name.
 */
package MH.AeroTools.Util;

import java.awt.Label;

public class MHLabel extends Label {
	public MHLabel(String text) {
		super(text);
	}
}
