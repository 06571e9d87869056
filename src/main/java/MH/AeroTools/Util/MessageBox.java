/*
 * Modal dialog that shows a text and waits for its OK button (Localized key "Okay").
 */
package MH.AeroTools.Util;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class MessageBox extends java.awt.Dialog {
	public MessageBox(Frame parent, String title, String text) {
		super(parent, title, true);
		setLayout(new BorderLayout());
		add(BorderLayout.CENTER, new MultiLineLabel(text));
		Panel thePanel = new Panel(new FlowLayout());
		Button theButton = new Button(MH.MHPackageGlobals.getLocalString("Okay", "OK"));
		theButton.addActionListener(e -> dispose());
		thePanel.add(theButton);
		add(BorderLayout.SOUTH, thePanel);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});
		pack();
		java.awt.Dimension screen = getToolkit().getScreenSize();
		setLocation((screen.width - getWidth()) / 2, (screen.height - getHeight()) / 2);
	}
}
