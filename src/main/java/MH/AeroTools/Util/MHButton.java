/*
 * Button of the program; GlobalSettings.setGUILocale relabels it by its name.
 */
package MH.AeroTools.Util;

import java.awt.Button;

public class MHButton extends Button {
	public MHButton(String label) {
		super(label);
	}
}
