/*
 * Modal dialog that shows a text and waits for its OK button (Localized key "Okay").
 */
package MH.AeroTools.Util;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;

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

	/**
	 * Shows the box on the event thread when another thread asks, and waits there until it is closed: closed on
	 * the event thread while another thread is still showing it, the box leaves the windows it blocks (the
	 * splash screen) marked as blocked by a disposed box, and hiding them later throws.
	 */
	@Override
	public void setVisible(boolean b) {
		if (!b || EventQueue.isDispatchThread()) {
			super.setVisible(b);
			return;
		}
		try {
			EventQueue.invokeAndWait(() -> super.setVisible(true));
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (InvocationTargetException e) {
			throw new IllegalStateException(e.getCause());
		}
	}
}
