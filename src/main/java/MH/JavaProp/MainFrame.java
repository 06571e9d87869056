/*
 * A top-level AWT window created with a caller-supplied title and icon.
 */
package MH.JavaProp;

import java.awt.Frame;
import java.awt.Image;

public class MainFrame extends Frame
{
	MainFrame(String sTitle, Image theIcon)
	{
		super(sTitle);
		setIconImage(theIcon);
	}
}
