/*
 * Checkbox of the program; GlobalSettings.setGUILocale relabels it by its name.
 */
package MH.AeroTools.Util;

import java.awt.Checkbox;

public class MHCheckbox extends Checkbox {
	public MHCheckbox(String label) {
		super(label);
	}
}
