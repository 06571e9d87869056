/*
 * Shows a dialog where the user edits or pastes tab-separated coordinate rows with columns r, c
 * and beta, prefilled from the system clipboard text. The result is reported through the dialog's
 * component name once it is hidden: the Import button sets "OK" and closing the window sets
 * "CANCEL", while the rows stay in theCoordinates for the caller to read.
 */
package MH.JavaProp;

import MH.AeroTools.Util.MHButton;
import MH.AeroTools.Util.MHLabel;
import MH.AeroTools.Util.MultiLineLabel;
import MH.AeroTools.Util.TextTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * Dialog for importing tab separated coordinate data,
 * prefilled with the current clipboard text.
 */
public class ImportForm extends Dialog implements ActionListener, WindowListener
	{
	// coordinate list with tab separated columns
	TextArea theCoordinates;
	// import button
	MHButton theImportButton;

	ImportForm(Frame theParent, String Title, Color BackColor)
		{
		super(theParent, Title);
		setTitle(Title);
		setFont(theParent.getFont());
		setLayout(new BorderLayout());

		setBackground(BackColor);

		// top line: message text
		Panel thePanel = new Panel(new GridLayout(4, 1));
		thePanel.add(new MultiLineLabel(GlobalSettings.getLocalString("IF_Label1")));
		thePanel.add(new MultiLineLabel(GlobalSettings.getLocalString("IF_Label2")));
		thePanel.add(new MultiLineLabel(GlobalSettings.getLocalString("IF_Label3")));

		TextTable theTable = new TextTable();
		theTable.setTabStep(70);
		theTable.addCaptionRow(
			"r" + "\t" + "c" + "\t" + GlobalSettings.sLCBeta[GlobalSettings.ScreenCharset]);
		// Units row: r and c may be given either relative or in millimetres, beta in degrees.
		theTable.addCaptionRow("[- / mm]" + "\t" + "[- / mm]" + "\t" + "[°]");
		theTable.setSize(100, 40);
		thePanel.add(theTable);
		this.add(BorderLayout.NORTH, thePanel);

		// middle line: big text field to import data from
		theCoordinates = new TextArea(20, 40);
		// Holds the editable coordinate text that the caller reads after the dialog is hidden.
		this.add("Center", theCoordinates);
		

		// bottom line: buttons
		thePanel = new Panel(new GridLayout(1, 2));
		thePanel.add(new MHLabel(GlobalSettings.getLocalString("IF_Label4") + "            "));
		theImportButton = new MHButton(GlobalSettings.getLocalString("IF_Import"));
		theImportButton.addActionListener(this);
		theImportButton.setBackground(BackColor);
		thePanel.add(theImportButton);
		this.add(BorderLayout.SOUTH, thePanel);

		// get clipboard contents
		Clipboard theClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		// Any failure, such as empty clipboard contents or contents that are not text, lands in
		// the catch below and leaves the text area empty.
		Transferable theContent = theClipboard.getContents(this);
		try
			{
			String sBuffer = (String) theContent.getTransferData(DataFlavor.stringFlavor);
			// replace CRLF and CR by LF, because TextArea converts CR to CRLF internally
			sBuffer = TextTable.replaceAll(sBuffer, "\r\n", "\n");
			// CRLF must be replaced before lone CR; in the other order "1\r\n2" would become
			// "1\n\n2" and add a blank row.
			sBuffer = TextTable.replaceAll(sBuffer, "\r", "\n");
			theCoordinates.setText(sBuffer);
			}
		catch (Throwable exc)
			{
			// clipboard is empty or holds no text: leave the text area empty
			}
		// pack() runs before centering so that getWidth and getHeight return the dialog's real
		// size.
		pack();
		// Offsets the dialog by half the size difference from the parent's corner; a parent at x
		// 0, 800 wide, and a dialog 400 wide give x = 200.
		this.addWindowListener(this);
		// center dialog relative to the parent window
		this.setLocation(
			theParent.getX() + (theParent.getWidth() - getWidth()) / 2,
			theParent.getY() + (theParent.getHeight() - getHeight()) / 2);
		}

	public void actionPerformed(ActionEvent e)
		{
		// Detaching the listener first keeps later window events from replacing the "OK" result
		// set here.
		this.removeWindowListener(this);
		this.setName("OK");
		setVisible(false);
		}

	public void windowClosing(WindowEvent e)
		{
		this.removeWindowListener(this);
		// Closing the window counts as cancel; the text area content is left as it was.
		this.setName("CANCEL");
		setVisible(false);
		}

	public void windowActivated(WindowEvent e)
		{
		// nothing
		}

	public void windowClosed(WindowEvent e)
		{
		// nothing
		}

	public void windowOpened(WindowEvent e)
		{
		// nothing
		}

	public void windowDeactivated(WindowEvent e)
		{
		// nothing
		}

	public void windowIconified(WindowEvent e)
		{
		// nothing
		}

	public void windowDeiconified(WindowEvent e)
		{
		// nothing
		}
	}
