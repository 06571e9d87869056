/*
 * Label that shows a text with line breaks ("\n") on several lines.
 */
package MH.AeroTools.Util;

import java.awt.Label;
import java.awt.Panel;
import java.awt.GridLayout;

public class MultiLineLabel extends Panel {
	public MultiLineLabel(String text) {
		String[] lines = (text == null ? "" : text).split("\n");
		setLayout(new GridLayout(lines.length, 1));
		for (String line : lines) {
			add(new Label(line));
		}
	}
}
