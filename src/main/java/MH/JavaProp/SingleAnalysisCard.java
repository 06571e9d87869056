/*
 * Builds the panel for analysing a single operating point. It holds a two-row summary table, a
 * scrolled table with one row per blade section, four tab buttons that switch a card stack of
 * paired XY plots, and a command bar. The Analyze button drives the main path: analyzeProp copies
 * the design and options card settings into the parent's shared Propeller, runs the analysis,
 * fills the details table and computes axis bounds for eight plot methods, and then
 * updateResultsTable refreshes the summary. The copy, print and save actions only read what that
 * path left in the tables and Propeller fields. The bAnalysisPlots flag and the Add to plots
 * checkbox together decide whether tables and plots are reset or appended to.
 */
package MH.JavaProp;

import MH.AeroTools.Plot.Axis;
import MH.AeroTools.Plot.XYCanvas;
import MH.AeroTools.Util.LayoutPanel;
import MH.AeroTools.Util.MHButton;
import MH.AeroTools.Util.MHCheckbox;
import MH.AeroTools.Util.MHLabel;
import MH.AeroTools.Util.MinMax;
import MH.AeroTools.Util.ScrolledTable;
import MH.AeroTools.Util.TabButton;
import MH.AeroTools.Util.TextTable;
import MH.MHPackageGlobals;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Point;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;

/*
		This is an analysis card that allows to specify a set of operating condition and run
		an operation point analysis on the current geometry
*/

public class SingleAnalysisCard extends LayoutPanel implements ActionListener {

	private static final String CardName = "SingleAnalysisCard"; 
	
    /**
     * Two-row summary of the global results. The constructor seeds it with blank rows of eight
     * tab-separated cells so it has height before any analysis, and updateResultsTable replaces
     * both rows with eight cells each.
     */
    TextTable theResultsTable;
    /**
     * Per-section results under two caption rows, one of names and one of units. analyzeProp
     * either clears it before writing new rows, or appends a new caption pair and rows after the
     * existing ones.
     */
    ScrolledTable theDetailsTable;
    /**
     * Eight plot canvases shown in pairs on the card stack. Each pair is refilled by its plot
     * methods after every analysis, and the first pair is also drawn on the second printed page.
     */
    XYCanvas theCoefficients;
    XYCanvas theMachAndRe;
    XYCanvas theLocalEfficiency;
    XYCanvas theLocalCPCT;
    XYCanvas theForceCoeffs;
    XYCanvas theMomentCoeffs;
    XYCanvas theAxialWake;
	XYCanvas theTangentialWake;

    /**
     * Holds the four plot cards switched by the tab buttons. The card names passed to
     * CardLayout.show in actionPerformed must match the names used when the panels are added in
     * the constructor.
     */
    Panel  theCardStack;
	CardLayout theCardLayout;
    TabButton theClCdMaReButton;
    TabButton theLocalCoeffsButton;
    TabButton theForceMomentButton;
    TabButton theWakeButton;

    MHLabel theRemark;
    MHCheckbox theAddToPlotsCB;
    MHButton theAnalyzeButton;
    MHButton theCopyTextButton;
    MHButton theCopyHTMLButton;
    MHButton thePrintButton;
    MHButton theSaveButton;

    JavaProp theParent;
    /**
     * Stays false until analyzeProp has completed once. While it is false, the Add to plots
     * checkbox is ignored, so the first run always sets up fresh axes, legend captions and table
     * captions before anything can be appended.
     */
    private boolean bAnalysisPlots;

    /**
     * Preferred canvas size in pixels. Two canvases sit side by side in each card's one-by-two
     * grid, so a card asks for about 560 pixels of width, the same width given to the details
     * table.
     */
    private static final int CANVAS_HEIGHT = 200;
    private static final int CANVAS_WIDTH = 280;

    /**
     * Lays the panel out row by row with addConstrained, using the LayoutPanel row counter nRow,
     * which is advanced by hand after each row. The checkbox and the remark share one row, so nRow
     * is advanced only after the remark is placed.
     */
    SingleAnalysisCard(JavaProp theParent, Color theBackColor) {
		super("SingleAnalysis", GlobalSettings.getLocalString("SA_Title"), 4, false);

		this.theParent = theParent;
		this.bAnalysisPlots = false;

	    theResultsTable = new TextTable();
	    // The column step is the pixel width of a ten-character placeholder with a space on each
	    // side, measured in the parent's font, so each summary column is about ten characters wide
	    // on screen.
	    theResultsTable.setTabStep(theParent.getFontMetrics(theParent.getFont()).stringWidth(" XXXXXXXXXX "));
	    theResultsTable.setAlignment(1);
	    // Each placeholder row has eight cells, matching the eight cells per row that
	    // updateResultsTable writes later.
	    theResultsTable.addRow(" \t \t \t \t \t \t \t ");
	    theResultsTable.addRow(" \t \t \t \t \t \t \t ");
        addConstrained(theResultsTable, 0, nRow, 4);nRow++;

	    theDetailsTable = new ScrolledTable();
	    theDetailsTable.setSize(2*CANVAS_WIDTH, CANVAS_HEIGHT);
	    // Starts from an empty table so the two caption rows below become its first rows.
	    theDetailsTable.removeAll();
        // Column names, 23 in all. Their order must match the order in which analyzeProp appends
        // values to each data row, from r/R through the pressure rise, or the values will sit
        // under the wrong headings.
        theDetailsTable.addCaptionRow("r/R\t"
        	+ GlobalSettings.sLCAlfa[GlobalSettings.ScreenCharset] + "\t"
        	+ "Cl\tCd\tL/D\tRe\tMa\ta\ta'\tCx\tCy\tdCT\tdCP\t"
            + GlobalSettings.sLCEta[GlobalSettings.ScreenCharset] + "\t"
            + GlobalSettings.sLCDelta[GlobalSettings.ScreenCharset] + "\t"
            + GlobalSettings.sLCDelta[GlobalSettings.ScreenCharset] + "ff" + "\t"
       	    + GlobalSettings.sUCDelta[GlobalSettings.ScreenCharset] + "Vax/V" + "\t"
       	    + GlobalSettings.sUCDelta[GlobalSettings.ScreenCharset] + "Vtan/V" + "\t"
        	+ "CQx\tCMx\tCQy\tCMy" + "\t"
        	+ GlobalSettings.sUCDelta[GlobalSettings.ScreenCharset] + "Pt");
        // Units row, one entry per name above. The efficiency column is marked [%] because
        // analyzeProp writes 100 times the local efficiency.
        theDetailsTable.addCaptionRow("[-]\t[°]\t[-]\t[-]\t[-]\t[-]\t[-]\t[-]\t[-]\t"
        	+ "[-]\t[-]\t[-]\t[-]\t[%]\t[°]\t[°]\t[-]\t[-]\t[-]\t[-]\t[-]\t[-]\t[Pa]");
        theDetailsTable.setTabStep(50);
        theDetailsTable.setAlignment(1);
		addConstrained(theDetailsTable, 0, nRow, 4);nRow++;

		// Tab bar. Each tab button reports to actionPerformed, which shows the card that belongs
		// to it.
		Panel thePanel = new Panel(new FlowLayout());
		MHLabel theLabel = new MHLabel(GlobalSettings.getLocalString("show") + ":");
		theLabel.setName(":show");
		thePanel.add(theLabel);

		theClCdMaReButton = new TabButton(GlobalSettings.getLocalString("AeroData"));
		theClCdMaReButton.setName("AeroData");
		// Starts active because the aerodynamic data card is added first, and CardLayout shows its
		// first component until told otherwise.
		theClCdMaReButton.setActive(true);
		theClCdMaReButton.addActionListener(this);
		thePanel.add(theClCdMaReButton);

		theLocalCoeffsButton = new TabButton(GlobalSettings.getLocalString("LocalData"));
		theLocalCoeffsButton.setName("LocalData");
		theLocalCoeffsButton.addActionListener(this);
		thePanel.add(theLocalCoeffsButton);

		theForceMomentButton = new TabButton(GlobalSettings.getLocalString("Loads"));
		theForceMomentButton.setName("Loads");
		theForceMomentButton.addActionListener(this);
		thePanel.add(theForceMomentButton);

		theWakeButton = new TabButton(GlobalSettings.getLocalString("Wake"));
		theWakeButton.setName("Wake");
		theWakeButton.addActionListener(this);
		thePanel.add(theWakeButton);

		addConstrained(thePanel, 0, nRow, 5);nRow++;

		theCardStack = new Panel();
		theCardLayout = new CardLayout();
		theCardStack.setLayout(theCardLayout);

		// Each card is a one-by-two grid of canvases. The string passed to add is the key that
		// CardLayout.show uses in actionPerformed.
		thePanel = new Panel();
		thePanel.setLayout(new GridLayout(1, 2));
			theCoefficients = new XYCanvas();
			theCoefficients.setPreferredSize(CANVAS_WIDTH, CANVAS_HEIGHT);
			theCoefficients.setCaption(GlobalSettings.getLocalString("ClCd"));
			theCoefficients.setName("ClCd");
			thePanel.add(theCoefficients);

			theMachAndRe = new XYCanvas();
			theMachAndRe.setPreferredSize(CANVAS_WIDTH, CANVAS_HEIGHT);
			theMachAndRe.setCaption(GlobalSettings.getLocalString("MaRe"));
			theMachAndRe.setName("MaRe");
			thePanel.add(theMachAndRe);
		theCardStack.add("ClCdMaRe", thePanel);

		thePanel = new Panel();
		thePanel.setLayout(new GridLayout(1, 2));
			theLocalCPCT = new XYCanvas();
			theLocalCPCT.setPreferredSize(CANVAS_WIDTH, CANVAS_HEIGHT);
			theLocalCPCT.setCaption(GlobalSettings.getLocalString("LocalCPCT"));
			theLocalCPCT.setName("LocalCPCT");
			thePanel.add(theLocalCPCT);

			theLocalEfficiency = new XYCanvas();
			theLocalEfficiency.setPreferredSize(CANVAS_WIDTH, CANVAS_HEIGHT);
			theLocalEfficiency.setCaption(GlobalSettings.getLocalString("LocalEta"));
			theLocalEfficiency.setName("LocalEta");
			thePanel.add(theLocalEfficiency);
		theCardStack.add("CTCP", thePanel);

		thePanel = new Panel();
		thePanel.setLayout(new GridLayout(1, 2));
			theForceCoeffs = new XYCanvas();
			theForceCoeffs.setPreferredSize(CANVAS_WIDTH, CANVAS_HEIGHT);
			theForceCoeffs.setCaption(GlobalSettings.getLocalString("CForce"));
			theForceCoeffs.setName("CForce");
			thePanel.add(theForceCoeffs);

			theMomentCoeffs = new XYCanvas();
			theMomentCoeffs.setPreferredSize(CANVAS_WIDTH, CANVAS_HEIGHT);
			theMomentCoeffs.setCaption(GlobalSettings.getLocalString("CMoment"));
			theMomentCoeffs.setName("CMoment");
			thePanel.add(theMomentCoeffs);
        theCardStack.add("CFCM", thePanel);

		thePanel = new Panel();
		thePanel.setLayout(new GridLayout(1, 2));
			theAxialWake = new XYCanvas();
			theAxialWake.setPreferredSize(CANVAS_WIDTH, CANVAS_HEIGHT);
			theAxialWake.setCaption(GlobalSettings.getLocalString("WakeVelocities"));
			theAxialWake.setName("WakeVelocities");
			thePanel.add(theAxialWake);

			theTangentialWake = new XYCanvas();
			theTangentialWake.setPreferredSize(CANVAS_WIDTH, CANVAS_HEIGHT);
			theTangentialWake.setCaption(GlobalSettings.getLocalString("WakeAngles"));
			theTangentialWake.setName("WakeAngles");
			thePanel.add(theTangentialWake);
		theCardStack.add("WAKE", thePanel);

		addConstrained(theCardStack, 0, nRow, 4);nRow++;

		// Read by analyzeProp on every run. When it is checked and an earlier analysis exists, new
		// curves and table rows are added on top of the old ones instead of replacing them.
		theAddToPlotsCB = new MHCheckbox(GlobalSettings.getLocalString("AddToPlots"));
		theAddToPlotsCB.setName("AddToPlots");
        addConstrained(theAddToPlotsCB, 0, nRow, 1);

		// Reminder text built from localized fragments around a fixed list of parameter symbols.
		// onLocaleChanged rebuilds it with the same expression.
		theRemark = new MHLabel("(" + GlobalSettings.getLocalString("MA_Rem1")
		+ " B, rpm, D, v, " + GlobalSettings.sLCRho[GlobalSettings.ScreenCharset]
		+ " " + GlobalSettings.getLocalString("MA_Rem2") + ")");
		addConstrained(theRemark, 1, nRow, 3);nRow++;

		// Command bar. It is placed in the layout first and then filled, and every button reports
		// to actionPerformed.
		thePanel = new Panel();
		thePanel.setLayout(new FlowLayout());
		addConstrained(thePanel, 0, nRow, 4);
			theAnalyzeButton = new MHButton(GlobalSettings.getLocalString("Analyze"));
			theAnalyzeButton.setName("Analyze");
			thePanel.add(theAnalyzeButton);
			theAnalyzeButton.addActionListener(this);

			theCopyTextButton = new MHButton(GlobalSettings.getLocalString("CopyText"));
			theCopyTextButton.setName("CopyText");
			thePanel.add(theCopyTextButton);
			theCopyTextButton.addActionListener(this);

			theCopyHTMLButton = new MHButton(GlobalSettings.getLocalString("CopyHTML"));
			theCopyHTMLButton.setName("CopyHTML");
			thePanel.add(theCopyHTMLButton);
			theCopyHTMLButton.addActionListener(this);

			thePrintButton = new MHButton(GlobalSettings.getLocalString("Print"));
			thePrintButton.setName("Print");
			thePanel.add(thePrintButton);
			thePrintButton.addActionListener(this);

			theSaveButton = new MHButton(GlobalSettings.getLocalString("Save"));
			theSaveButton.setName("Save");
			thePanel.add(theSaveButton);
			theSaveButton.addActionListener(this);
		thePanel.setBackground(GlobalSettings.CommandBarColor);nRow++;

		setBackground(theBackColor);
        validate();
    }

    /**
     * Dispatches on the event source by comparing it with each stored component reference. The tab
     * buttons only switch cards, while copy, print, save and analyze all act on the parent's
     * current Propeller. Events from any other source fall through without effect.
     */
    public void actionPerformed(ActionEvent e) {
		setCursor(new Cursor(Cursor.WAIT_CURSOR));

		Object theActor = e.getSource();

		if (theActor == theClCdMaReButton) {
			theCardLayout.show(theCardStack, "ClCdMaRe");
		} else if (theActor == theLocalCoeffsButton) {
			theCardLayout.show(theCardStack, "CTCP");
		} else if (theActor == theForceMomentButton) {
			theCardLayout.show(theCardStack, "CFCM");
		} else if (theActor == theWakeButton) {
			theCardLayout.show(theCardStack, "WAKE");
		} else if (theActor == theCopyHTMLButton) {
		    copyHTML(theParent.thePropeller);
		} else if (theActor == theCopyTextButton) {
			CopyText(theParent.thePropeller);
		} else if (theActor == thePrintButton) {
		    printProp(theParent.thePropeller);
		} else if (theActor == theSaveButton) {
			saveProp(theParent.thePropeller);
		} else if (theActor == theAnalyzeButton) {
		    // The analysis runs first so that updateResultsTable shows the values the Propeller
		    // holds after it. If analyzeProp throws, the summary is not refreshed.
		    analyzeProp(theParent.thePropeller);
		    updateResultsTable(theParent.thePropeller);
		}

	    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

	/**
	 * Re-applies localized text after a locale switch. It updates the caption, the decimal
	 * separator inside the existing details rows, the summary rows (reformatted from the Propeller
	 * with the new locale) and the remark.
	 */
	public void onLocaleChanged() {
		super.setCaption(GlobalSettings.getLocalString("SA_Title"));

		DecimalFormatSymbols theFormat = new DecimalFormatSymbols(GlobalSettings.theLocale);
		char cDec = theFormat.getDecimalSeparator();

		// Both '.' and ',' in the details HTML are mapped to the new locale's decimal separator,
		// so rows formatted under either convention switch over without rerunning the analysis.
		// The rows are formatted with grouping off, so neither character appears there as a
		// thousands separator.
		String s = theDetailsTable.getHTML();
		s = s.replace('.', cDec);
		s = s.replace(',', cDec);
		theDetailsTable.setHTML(s);

		updateResultsTable(theParent.thePropeller);

		theRemark.setText("(" + GlobalSettings.getLocalString("MA_Rem1")
		+ " B, rpm, D, v, " + GlobalSettings.sLCRho[GlobalSettings.ScreenCharset]
		+ " " + GlobalSettings.getLocalString("MA_Rem2") + ")");

		GlobalSettings.setGUILocale(this);
	}

	/**
	 * Enables each export button only when the capability reported by MHPackageGlobals is present:
	 * clipboard access for both copy buttons, a printer for Print, and file access for Save.
	 */
	public void checkSecurity() {
    	theCopyTextButton.setEnabled(MHPackageGlobals.isClipboardAvailable());
    	theCopyHTMLButton.setEnabled(MHPackageGlobals.isClipboardAvailable());
		thePrintButton.setEnabled(MHPackageGlobals.isPrinterAvailable());
		theSaveButton.setEnabled(MHPackageGlobals.isFileIOAllowed());
	}

	/**
	 * Puts an HTML table of the global results on the system clipboard. The table is followed by
	 * the details table HTML with the screen-charset alpha and delta replaced by their
	 * file-charset forms, so the pasted text uses the file encoding of the Greek letters.
	 */
	private void copyHTML(Propeller thePropeller) {
		// Grouping is turned off so that a power of 1234.5 W is written as 1234.5 rather than with
		// a thousands separator.
		NumberFormat theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);
		theFormat.setGroupingUsed(false);

		StringBuffer sb = new StringBuffer();
		sb.append("<table>");

		theFormat.setMinimumFractionDigits(3);
		theFormat.setMaximumFractionDigits(3);
		// The advance ratio is derived as pi times getLamda, because v/(nD) equals pi times
		// v/(Omega R) when Omega = 2 pi n and D = 2R. For example, a lamda of 0.2 gives 0.628.
		sb.append("<tr><td>v/(nD)</td><td>"
			+ theFormat.format(thePropeller.getLamda() * Math.PI) + "</td></tr>");
		sb.append("<tr><td>v/(" + GlobalSettings.sUCOmega[GlobalSettings.FileCharset] + "R)</td><td>"
			+ theFormat.format(thePropeller.getLamda()) + "</td></tr>");
		sb.append("<tr><td>" + GlobalSettings.sLCRho[GlobalSettings.FileCharset] + "</td><td>"
			+ theFormat.format(thePropeller.Density) + "</td><td>kg/m³</td></tr>");

		// The minimum stays at 3 here, so CT = 0.1 prints as 0.100 and 0.123456 prints as 0.12346.
		theFormat.setMaximumFractionDigits(5);
		sb.append("<tr><td>CT</td><td>"
			+ theFormat.format(thePropeller.CT) + "</td></tr>");
		sb.append("<tr><td>CP</td><td>"
			+ theFormat.format(thePropeller.CP) + "</td></tr>");
		sb.append("<tr><td>" + GlobalSettings.sLCEta[GlobalSettings.FileCharset] + "</td><td>"
			+ theFormat.format(thePropeller.Eta) + "</td></tr>");

		// Lowering the maximum to 0 also lowers the minimum to 0, because NumberFormat keeps the
		// minimum no larger than the maximum. So 2999.6 rpm prints as 3000, and the later
		// one-digit values print a thrust of 12.0 as 12.
		theFormat.setMaximumFractionDigits(0);
        sb.append("<tr><td>rpm</td><td>"
        	+ theFormat.format(thePropeller.getRPM()) + "</td><td>1/min</td></tr>");

		theFormat.setMaximumFractionDigits(1);
        sb.append("<tr><td>T</td><td>"
        	+ theFormat.format(thePropeller.Thrust) + "</td><td>N</td></tr>");

		theFormat.setMaximumFractionDigits(1);
        sb.append("<tr><td>P</td><td>"
        	+ theFormat.format(thePropeller.Power) + "</td><td>W</td></tr>");

		sb.append("</table>");

		// The replacement works on a copy of the details HTML, so the on-screen table keeps its
		// screen-charset letters.
		String s = theDetailsTable.getHTML();
		s = TextTable.replaceAll(s, GlobalSettings.sLCAlfa[GlobalSettings.ScreenCharset]
			, GlobalSettings.sLCAlfa[GlobalSettings.FileCharset]);
		s = TextTable.replaceAll(s, GlobalSettings.sLCDelta[GlobalSettings.ScreenCharset]
			, GlobalSettings.sLCDelta[GlobalSettings.FileCharset]);

		sb.append(s);
		sb.append(GlobalSettings.sClipboardLineTerminator);
		s = sb.toString();
		// Converts each internal line terminator to the clipboard form. String.replaceAll treats
		// its first argument as a regular expression.
		s = s.replaceAll(GlobalSettings.sLineTerminator, GlobalSettings.sClipboardLineTerminator);
		Clipboard theClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		theClipboard.setContents(new StringSelection(s), null);
	}

	/**
	 * Copies a plain-text version to the clipboard: the header lines from getPropDataHeader, then
	 * the tab-separated details table, with Greek letters switched to the file charset and line
	 * terminators to the clipboard form.
	 */
	private void CopyText(Propeller thePropeller) {
		String s = getPropDataHeader(theParent.thePropeller)
			+ theDetailsTable.getText() + GlobalSettings.sLineTerminator;

		s = s.replaceAll(GlobalSettings.sLCAlfa[GlobalSettings.ScreenCharset]
			, GlobalSettings.sLCAlfa[GlobalSettings.FileCharset]);
		s = s.replaceAll(GlobalSettings.sLCDelta[GlobalSettings.ScreenCharset]
			, GlobalSettings.sLCDelta[GlobalSettings.FileCharset]);
		s = s.replaceAll(GlobalSettings.sLineTerminator, GlobalSettings.sClipboardLineTerminator);
		Clipboard theClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		theClipboard.setContents(new StringSelection(s), null);
	}

	/**
	 * Prints two pages through an AWT PrintJob. Page one has a line of operating conditions, the
	 * summary table and the details table; page two has the lift/drag and Mach/Reynolds plots side
	 * by side. If the print dialog is cancelled, getPrintJob returns null, the first use of it
	 * throws, and the catch ends the method with nothing printed.
	 */
	private void printProp(Propeller thePropeller) {
  	    // getPrintJob needs a Frame as its parent, so a new one is created just for the dialog.
  	    Frame theFrame = new Frame("PrintFrame");
	    PrintJob thePrinter =
	        Toolkit.getDefaultToolkit().getPrintJob(theFrame , GlobalSettings.getLocalString("SAnalysis"), null);
	    theFrame.dispose();

	    try {
			NumberFormat theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);
			theFormat.setGroupingUsed(false);
			theFormat.setMinimumFractionDigits(3);
			theFormat.setMaximumFractionDigits(3);

			Font theFont = new Font(GlobalSettings.getLocaleFontName(true), Font.PLAIN, 8);
			Graphics g;
			int x, y;
			int nTabStep;
			Font saveFont;
			Dimension theSize;

		    g = thePrinter.getGraphics();
			x = GlobalSettings.LEFT_BORDER; y= 40;

		    // PrintHeader draws the page heading starting at (90, 40) and returns the y position
		    // where the next content may begin.
		    y = GlobalSettings.PrintHeader(g, thePrinter.getPageDimension(), x, y
				, GlobalSettings.getLocalString("MA_Rem3")
				+ "  [ " + thePropeller.Name + " ]");

			g.setFont(theFont);
			FontMetrics fm = g.getFontMetrics();

			// Operating condition
		    StringBuffer sb = new StringBuffer();
		    // The formatter starts with exactly three fraction digits. Setting the maximum to 0
		    // also drops the minimum to 0, so the rpm prints as a whole number. Thrust, power and
		    // density then get at most one digit, so a density of 1.225 prints as 1.2.
		    theFormat.setMaximumFractionDigits(0);
		    sb.append("n = " + theFormat.format(thePropeller.getRPM()) + " 1/min");
		    sb.append("    ");
		    theFormat.setMaximumFractionDigits(1);
		    sb.append("T = " + theFormat.format(thePropeller.Thrust) + " N");
		    sb.append("    ");
		    theFormat.setMaximumFractionDigits(1);
		    sb.append("P = " + theFormat.format(thePropeller.Power) + " W");
		    sb.append("    ");
		    sb.append(GlobalSettings.sLCRho[GlobalSettings.PrinterCharset]
		    	+ " = " + theFormat.format(thePropeller.Density) + " kg/m³");
			g.drawString(sb.toString(), x, y);
			// Moves down one line of the 8-point print font plus a 10-pixel gap before the tables.
			y+=fm.getHeight();
			y+=10;

			// Results table
		    String s = theResultsTable.getHTML();
			s = TextTable.replaceAll(s, GlobalSettings.sUCOmega[GlobalSettings.ScreenCharset]
				, GlobalSettings.sUCOmega[GlobalSettings.PrinterCharset]);
			theResultsTable.setHTML(s);

		    // The print font and tab step are set only for rendering onto the page. The saved
		    // screen font and tab step are put back right after, so the on-screen table looks the
		    // same afterwards.
		    saveFont = theResultsTable.getFont();
		    nTabStep = theResultsTable.getTabStep();
		    theResultsTable.setFont(theFont);
		    theResultsTable.setTabStep(-1);
			// RenderImage returns the size of what it drew, and y moves down by its height so the
			// next table starts below it.
			theSize = theResultsTable.RenderImage(new Point(x, y), g);
		    y+= theSize.height;
			theResultsTable.setFont(saveFont);
		    theResultsTable.setTabStep(nTabStep);

		    s = theResultsTable.getHTML();
			s = TextTable.replaceAll(s, GlobalSettings.sUCOmega[GlobalSettings.PrinterCharset]
				, GlobalSettings.sUCOmega[GlobalSettings.ScreenCharset]);
			theResultsTable.setHTML(s);
			y+=10;

		    // Details table
		    s = theDetailsTable.getHTML();
			s = TextTable.replaceAll(s, GlobalSettings.sLCAlfa[GlobalSettings.ScreenCharset]
				, GlobalSettings.sLCAlfa[GlobalSettings.PrinterCharset]);
			s = TextTable.replaceAll(s, GlobalSettings.sLCDelta[GlobalSettings.ScreenCharset]
				, GlobalSettings.sLCDelta[GlobalSettings.PrinterCharset]);
			theDetailsTable.setHTML(s);

		    saveFont = theDetailsTable.getFont();
		    nTabStep = theDetailsTable.getTabStep();
		    theDetailsTable.setFont(theFont);
		    theDetailsTable.setTabStep(-1);
			theSize = theDetailsTable.RenderImage(new Point(x, y), g);
		    y+= theSize.height;
			theDetailsTable.setFont(saveFont);
		    theDetailsTable.setTabStep(nTabStep);

			// Maps the printer-charset HTML held in s back to screen letters and stores it again,
			// undoing the temporary swap above.
			s = TextTable.replaceAll(s, GlobalSettings.sLCAlfa[GlobalSettings.PrinterCharset]
				, GlobalSettings.sLCAlfa[GlobalSettings.ScreenCharset]);
			s = TextTable.replaceAll(s, GlobalSettings.sLCDelta[GlobalSettings.PrinterCharset]
				, GlobalSettings.sLCDelta[GlobalSettings.ScreenCharset]);
			theDetailsTable.setHTML(s);

			// Page 2
	        GlobalSettings.PrintFooter(g, thePrinter.getPageDimension());
	        g.dispose();
		    g = thePrinter.getGraphics();
			x = GlobalSettings.LEFT_BORDER; y= 40;

		    // Leaves 80 pixels more than PrintHeader returns before the plots.
		    y = 80 + GlobalSettings.PrintHeader(g, thePrinter.getPageDimension(), x, y
				, "Results of Propeller Analysis " + thePropeller.Name);

			g.setFont(theFont);

			// plots
			//    draw first one upper left and second one upper right on the same height
			double dScale = 0.5 * (thePrinter.getPageDimension().width - 100) / theCoefficients.getSize().width;
			theSize = theCoefficients.getSize();
		    theSize.width  = (int) (theSize.width * dScale);
		    theSize.height = (int) (theSize.height * dScale);

			Rectangle theRect = new Rectangle(50, y, theSize.width, theSize.height);
			theCoefficients.setInvalid();
			theCoefficients.RenderImage(g, theRect, false);
			theCoefficients.setInvalid();

			// The second plot goes to the right of the first, with a 10-pixel gap, at the same
			// height.
			theRect.x += theRect.width + 10;
			theMachAndRe.setInvalid();
			theMachAndRe.RenderImage(g, theRect, false);
			theMachAndRe.setInvalid();

			y += theRect.height + 10;

        	GlobalSettings.PrintFooter(g, thePrinter.getPageDimension());

			thePrinter.finalize();
		} catch (NullPointerException theException) {}
	}

	/**
	 * Asks for a file name in a save dialog and writes the same header and details text as the
	 * text copy. Newline characters in the table are replaced by the platform line separator. A
	 * cancelled dialog gives a null file name, and nothing is written. An IOException from opening
	 * the file is caught and its message shown in the status line.
	 */
	private void saveProp(Propeller thePropeller) {
	    try {
			FileDialog theDialog =
			    new FileDialog(new Frame(), GlobalSettings.getLocalString("SaveResults"), FileDialog.SAVE);
			theDialog.setVisible(true);
			String s = theDialog.getFile();
			// the dialog's owner frame is released with the dialog
			theDialog.getOwner().dispose();
			if (s != null) {
				s = theDialog.getDirectory() + s;
				PrintWriter out = new PrintWriter(
					new BufferedWriter(new FileWriter(s)));
			    String sSeparator = System.getProperty("line.separator");
			    out.print(getPropDataHeader(theParent.thePropeller));
				String sBuffer = theDetailsTable.getText();
				// The header already ends its lines with sLineTerminator; only the table text is
				// converted here.
				sBuffer=TextTable.replaceAll(sBuffer, "\n", sSeparator);
				sBuffer = TextTable.replaceAll(sBuffer, GlobalSettings.sLCAlfa[GlobalSettings.ScreenCharset]
					, GlobalSettings.sLCAlfa[GlobalSettings.FileCharset]);
				sBuffer = TextTable.replaceAll(sBuffer, GlobalSettings.sLCDelta[GlobalSettings.ScreenCharset]
					, GlobalSettings.sLCDelta[GlobalSettings.FileCharset]);
				out.print(sBuffer);
				out.close();
			}
	    } catch (IOException theException) {
	    	theParent.setStatusMessage(theException.getMessage());
	    }
	}

	/**
	 * Builds a multi-line header of tab-separated name = value pairs. It covers the propeller type
	 * and name, three speed ratios, the thrust and power coefficients, the operating point and the
	 * split of power use, with Greek letters in the file charset. Every line ends with
	 * sLineTerminator.
	 */
	private String getPropDataHeader(Propeller thePropeller) {
		NumberFormat theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);
		theFormat.setGroupingUsed(false);
		theFormat.setMinimumFractionDigits(3);
		theFormat.setMaximumFractionDigits(3);

		StringBuffer sb = new StringBuffer();
		sb.append(thePropeller.whatIsIt());
		sb.append(" "); sb.append(thePropeller.Name);
		sb.append(GlobalSettings.sLineTerminator);

		sb.append("v/(nD) = " + theFormat.format(thePropeller.getVnD()));
		sb.append("\t");

		sb.append("v/(" + GlobalSettings.sUCOmega[GlobalSettings.FileCharset] + "R) = "
			+ theFormat.format(thePropeller.getLamda()));
		sb.append("\t");
		// The tip speed ratio is the reciprocal of lamda, so 0.25 gives 4.000. A lamda of zero
		// yields Infinity, which NumberFormat prints as the locale's infinity symbol.
		sb.append(GlobalSettings.sUCOmega[GlobalSettings.FileCharset] + "*R/v = "
			+ theFormat.format(1./thePropeller.getLamda()));

		sb.append(GlobalSettings.sLineTerminator);

		theFormat.setMaximumFractionDigits(5);
		sb.append("CT = " + theFormat.format(thePropeller.CT));
		sb.append("\t");
		sb.append("TC = " + theFormat.format(thePropeller.TC));
		sb.append("\t");
		sb.append("CS = " + theFormat.format(thePropeller.CS));
		sb.append(GlobalSettings.sLineTerminator);

		sb.append("CP = " + theFormat.format(thePropeller.CP));
		sb.append("\t");
		sb.append("PC = " + theFormat.format(thePropeller.PC));
		sb.append("\t");
		sb.append(GlobalSettings.sLCEta[GlobalSettings.FileCharset]
			+ " = " + theFormat.format(thePropeller.Eta));

		sb.append(GlobalSettings.sLineTerminator);

		// Dropping the maximum to 1, and then to 0 for the rpm, also lowers the minimum. From here
		// on, the formatter only trims digits and never pads them.
		theFormat.setMaximumFractionDigits(1);
		sb.append("v = " + theFormat.format(thePropeller.V) + " m/s");
		sb.append("\t");

		theFormat.setMaximumFractionDigits(0);
		sb.append("n = " + theFormat.format(thePropeller.getRPM()) + " 1/min");
		sb.append("\t");

		theFormat.setMaximumFractionDigits(1);
		sb.append("T = " + theFormat.format(thePropeller.Thrust) + " N");
		sb.append("\t");

		theFormat.setMaximumFractionDigits(1);
		sb.append("P = " + theFormat.format(thePropeller.Power) + " W");
		sb.append("\t");

		theFormat.setMaximumFractionDigits(3);
		sb.append(GlobalSettings.sLCRho[GlobalSettings.FileCharset]
		  	+ " = " + theFormat.format(thePropeller.Density) + " kg/m³");
		sb.append(GlobalSettings.sLineTerminator);

		theFormat.setMaximumFractionDigits(1);
		// Each part of the power is given as a percentage of CP. With an axial momentum
		// coefficient of 0.02 and a CP of 0.05, the line shows 40%, since the minimum is 0 and the
		// value has no fraction to print.
		sb.append("power usage:"
			+ "\taxial momentum\t"+ theFormat.format(100.*thePropeller.CPMomentumAxial/thePropeller.CP)
			+ "%\tswirl momentum\t"+ theFormat.format(100.*thePropeller.CPMomentumTangential/thePropeller.CP)
			+ "%\tlosses\t"+ theFormat.format(100.*thePropeller.CPLosses/thePropeller.CP)
			+ "%");
		sb.append(GlobalSettings.sLineTerminator);
		return sb.toString();
	}

    /**
     * Runs one operating-point analysis, then rebuilds or extends the details table and all eight
     * plots. The finally block always puts the status line back to Ready, even if the analysis,
     * table filling or plotting throws.
     */
    private void analyzeProp(Propeller thePropeller) {
    	try {
		    theParent.setStatusMessage(GlobalSettings.getLocalString("ANARUN") + "...");

			// first apply all the panels settings
			double dVnD;
			// If the design card reports a ParseException, the options card settings are not
			// applied. The analysis still runs with the advance ratio the Propeller already holds.
			try {
				DesignCard theDesignCard = theParent.theDesignCard;
				OptionsCard theOptionsCard = theParent.theOptionsCard;

		    	theDesignCard.setParameters(thePropeller);
		    	theOptionsCard.setParameters(thePropeller);

		    	// Set the analysis up
		    	dVnD = thePropeller.getVnD();
			} catch (ParseException theException) {
		    	dVnD = thePropeller.getVnD();
			}

		    // The per-section arrays read below are indexed from 0 to BladeSectionCount - 1.
		    thePropeller.performAnalysis(dVnD);

			// The checkbox takes effect only after an earlier analysis. On the first run the table
			// is cleared and every plot is rebuilt, even if the box is checked.
			boolean AddToPlot = theAddToPlotsCB.getState();
			if (AddToPlot && bAnalysisPlots) {
	            // Appending starts a new block in the same table with its own caption pair, so the
	            // rows from each run can be told apart.
	            theDetailsTable.addCaptionRow("r/R\t"
        		+ GlobalSettings.sLCAlfa[GlobalSettings.ScreenCharset] + "\t"
        		+ "Cl\tCd\tL/D\tRe\tMa\ta\ta'\tCx\tCy\tdCT\tdCP\t"
            	+ GlobalSettings.sLCEta[GlobalSettings.ScreenCharset] + "\t"
	            + GlobalSettings.sLCDelta[GlobalSettings.ScreenCharset] + "\t"
    	        + GlobalSettings.sLCDelta[GlobalSettings.ScreenCharset] + "ff" + "\t"
       	        + GlobalSettings.sUCDelta[GlobalSettings.ScreenCharset] + "Vax/V" + "\t"
       	        + GlobalSettings.sUCDelta[GlobalSettings.ScreenCharset] + "Vtan/V" + "\t"
        		+ "CQx\tCMx\tCQy\tCMy" + "\t"
        		+ GlobalSettings.sUCDelta[GlobalSettings.ScreenCharset] + "Pt");
				theDetailsTable.addCaptionRow("[-]\t[°]\t[-]\t[-]\t[-]\t[-]\t[-]\t[-]\t[-]\t"
					+ "[-]\t[-]\t[-]\t[-]\t[%]\t[°]\t[°]\t[-]\t[-]\t[-]\t[-]\t[-]\t[-]\t[Pa]");
			} else {
			 	// Removes the old captions and rows before writing a fresh caption pair.
			 	theDetailsTable.removeAll();
	            theDetailsTable.addCaptionRow("r/R\t"
        		+ GlobalSettings.sLCAlfa[GlobalSettings.ScreenCharset] + "\t"
        		+ "Cl\tCd\tL/D\tRe\tMa\ta\ta'\tCx\tCy\tdCT/d(r/R)\tdCP/d(r/R)\t"
            	+ GlobalSettings.sLCEta[GlobalSettings.ScreenCharset] + "\t"
	            + GlobalSettings.sLCDelta[GlobalSettings.ScreenCharset] + "\t"
    	        + GlobalSettings.sLCDelta[GlobalSettings.ScreenCharset] + "ff" + "\t"
       	        + GlobalSettings.sUCDelta[GlobalSettings.ScreenCharset] + "Vax/V" + "\t"
       	        + GlobalSettings.sUCDelta[GlobalSettings.ScreenCharset] + "Vtan/V" + "\t"
        		+ "CQx\tCMx\tCQy\tCMy" + "\t"
        		+ GlobalSettings.sUCDelta[GlobalSettings.ScreenCharset] + "Pt");
				theDetailsTable.addCaptionRow("[-]\t[°]\t[-]\t[-]\t[-]\t[-]\t[-]\t[-]\t[-]\t"
					+ "[-]\t[-]\t[-]\t[-]\t[%]\t[°]\t[°]\t[-]\t[-]\t[-]\t[-]\t[-]\t[-]\t[Pa]");
			}

	        // Grouping is turned off so that a Reynolds number such as 250000 prints without
	        // thousands separators in its column.
	        NumberFormat theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);
    	    theFormat.setGroupingUsed(false);

			// Writes one row per blade section in the column order of the caption. A section for
			// which isActiveElement is false gets a Spinner marker, with dashes in place of the
			// values.
			for (int i = 0; i < thePropeller.BladeSectionCount; i++) {
	            double dXi = thePropeller.rR[i];
		        StringBuffer sBuffer = new StringBuffer();
		        // Each column sets both the minimum and the maximum, so its values share a fixed
		        // number of decimals. For example, a Cd of 0.0123 prints as 0.01230.
		        theFormat.setMinimumFractionDigits(3);
		        theFormat.setMaximumFractionDigits(3);
			 	sBuffer.append(theFormat.format(dXi));

				if (thePropeller.isActiveElement(dXi)) {
				    theFormat.setMinimumFractionDigits(1);
				    theFormat.setMaximumFractionDigits(1);
				    sBuffer.append("\t");
					// Alfa is converted from radians to degrees, so 0.0873 rad is shown as 5.0.
					sBuffer.append(theFormat.format(Math.toDegrees(thePropeller.Alfa[i])));

					theFormat.setMinimumFractionDigits(3);
				    theFormat.setMaximumFractionDigits(3);
		            sBuffer.append("\t");
		            sBuffer.append(theFormat.format(thePropeller.Cl[i]));

					theFormat.setMinimumFractionDigits(5);
				    theFormat.setMaximumFractionDigits(5);
					sBuffer.append("\t");
					sBuffer.append(theFormat.format(thePropeller.Cd[i]));

					theFormat.setMinimumFractionDigits(2);
				    theFormat.setMaximumFractionDigits(2);
					sBuffer.append("\t");
					// The lift-to-drag ratio is computed here rather than read from the Propeller.
					// For example, Cl 0.8 and Cd 0.0125 give 64.00.
					sBuffer.append(theFormat.format(thePropeller.Cl[i] / thePropeller.Cd[i]));

					theFormat.setMinimumFractionDigits(0);
				    theFormat.setMaximumFractionDigits(0);
					sBuffer.append("\t");
					sBuffer.append(theFormat.format(thePropeller.Re[i]));

					theFormat.setMinimumFractionDigits(3);
				    theFormat.setMaximumFractionDigits(3);
					sBuffer.append("\t");
					sBuffer.append(theFormat.format(thePropeller.Ma[i]));

					theFormat.setMinimumFractionDigits(5);
				    theFormat.setMaximumFractionDigits(5);
					sBuffer.append("\t");
					sBuffer.append(theFormat.format(thePropeller.A[i]));

					sBuffer.append("\t");
					sBuffer.append(theFormat.format(thePropeller.APrime[i]));

					sBuffer.append("\t");
					sBuffer.append(theFormat.format(thePropeller.Cx[i]));

					sBuffer.append("\t");
					sBuffer.append(theFormat.format(thePropeller.Cy[i]));

					sBuffer.append("\t");
					sBuffer.append(theFormat.format(thePropeller.dCT[i]));

					sBuffer.append("\t");
					sBuffer.append(theFormat.format(thePropeller.dCP[i]));

					theFormat.setMinimumFractionDigits(2);
				    theFormat.setMaximumFractionDigits(2);
					sBuffer.append("\t");
					// The local efficiency fraction is scaled to percent to match the [%] unit, so
					// 0.853 is shown as 85.30.
					sBuffer.append(theFormat.format(100. * thePropeller.dEta[i]));

					theFormat.setMinimumFractionDigits(1);
				    theFormat.setMaximumFractionDigits(1);
					sBuffer.append("\t");
					sBuffer.append(theFormat.format(thePropeller.delta[i]));

					sBuffer.append("\t");
					sBuffer.append(theFormat.format(thePropeller.deltaFF[i]));

					theFormat.setMinimumFractionDigits(4);
				    theFormat.setMaximumFractionDigits(4);
					sBuffer.append("\t");
					sBuffer.append(theFormat.format(thePropeller.DeltaVa[i]));

					sBuffer.append("\t");
					sBuffer.append(theFormat.format(thePropeller.DeltaVt[i]));

					theFormat.setMinimumFractionDigits(5);
				    theFormat.setMaximumFractionDigits(5);
					sBuffer.append("\t");
					sBuffer.append(theFormat.format(thePropeller.CQx[i]));

					sBuffer.append("\t");
					sBuffer.append(theFormat.format(thePropeller.CMx[i]));

					sBuffer.append("\t");
					sBuffer.append(theFormat.format(thePropeller.CQy[i]));

					sBuffer.append("\t");
					sBuffer.append(theFormat.format(thePropeller.CMy[i]));

					theFormat.setMinimumFractionDigits(0);
				    theFormat.setMaximumFractionDigits(0);
					sBuffer.append("\t");
					sBuffer.append(theFormat.format(thePropeller.DeltaPt[i]));
				} else {
		            sBuffer.append("\tSpinner"
		            	+ "\t-\t-\t-\t-\t-\t-\t-\t-\t-\t-\t-\t-\t-\t-\t-\t-\t-\t-\t-\t-\t-");
		       	}

				theDetailsTable.addRow(sBuffer.toString());
		    }
            // Re-lays out and repaints the table so the newly added rows are shown.
            theDetailsTable.setTabStep(-1);
		    theDetailsTable.invalidate();
		    theDetailsTable.doLayout();
			theDetailsTable.repaint();
		    theParent.setStatusMessage(GlobalSettings.getLocalString("ANADONE") + ".");

            // Ma and Re
            MinMax boundsMach = new MinMax(thePropeller.Ma);
            MinMax boundsReNo = new MinMax(thePropeller.Re);

            // Lift and drag
            MinMax boundsCL = new MinMax(thePropeller.Cl);
            // The drag bounds feed the lift bounds below. For example, a Cd from 0.008 to 0.030
            // widens the Cl range to cover 0.08 and 0.30, because the drag curve is drawn as 10
            // times Cd on the same axis.
            MinMax boundsCD = new MinMax(thePropeller.Cd);

            // Include the range of the scaled drag (10 x Cd) in the lift bounds
            boundsCL.update(10.* boundsCD.getMin());
            boundsCL.update(10.* boundsCD.getMax());

            // Force coefficients
            MinMax boundsCQ = new MinMax(thePropeller.CQx);
            // Merges the second array into the same bounds so one y scale fits both curves on the
            // shared canvas. The two moment arrays and the local power and thrust arrays are
            // combined the same way below.
            boundsCQ.update(thePropeller.CQy);

            // Moment coefficients
            MinMax boundsCM = new MinMax(thePropeller.CMx);
            boundsCM.update(thePropeller.CMy);

			// local Cp/Ct
            MinMax boundsCPCT = new MinMax(thePropeller.dCP);
            boundsCPCT.update(thePropeller.dCT);

			// Axial velocity fraction
            MinMax boundsDVa = new MinMax(thePropeller.DeltaVa);

			// swirl velocity fraction
            MinMax boundsDVt = new MinMax(thePropeller.DeltaVt);

			// Near field angle
            MinMax boundsDeltaNf = new MinMax(thePropeller.delta);

			// far field angle
            MinMax boundsDeltaFf = new MinMax(thePropeller.deltaFF);

			// Each plot method reads bAnalysisPlots, which is still false on the first run, so
			// every canvas is set up fresh before the flag changes.
			plotClCdCoefficients(thePropeller, AddToPlot, boundsCL);

	        plotMachAndRe(thePropeller, AddToPlot, boundsMach, boundsReNo);

			plotLocalCoeffs(thePropeller, AddToPlot, boundsCPCT);

			plotLocalEfficiency(thePropeller, AddToPlot);

			plotShearForces(thePropeller, AddToPlot, boundsCQ);

			plotMoments(thePropeller, AddToPlot, boundsCM);

			plotWakeVelocities(thePropeller, AddToPlot, boundsDVa, boundsDVt);

			plotWakeAngles(thePropeller, AddToPlot, boundsDeltaNf, boundsDeltaFf);

			// Set only after all eight plots have been drawn. An exception earlier leaves it
			// unchanged, so the next run rebuilds everything again.
			bAnalysisPlots = true;
		} finally {
		    theParent.setStatusMessage(GlobalSettings.getLocalString("Ready") + ".");
	    }
	}

	/**
	 * Draws CMx in red and CMy in blue against radius. On a fresh plot it clears the canvas,
	 * rounds the bounds outwards in steps of 0.01 and sets up the axes. When appending, it adds
	 * new curves without captions onto the existing scale. The x position of section i is i /
	 * (BladeSectionCount - 1), so 21 sections give steps of 0.05 from 0 to 1, and sections failing
	 * isActiveElement are left out.
	 */
	private void plotMoments(Propeller thePropeller, boolean AddToPlot, MinMax boundsCM) {
		double maxCM, minCM;

		if (!AddToPlot || !bAnalysisPlots) {

			maxCM = Axis.UpperLimit(boundsCM.getMax(), .01);
			// Negating the argument and the result lets the same upper-limit function round the
			// lower end of the range.
			minCM = - Axis.UpperLimit(-boundsCM.getMin(), .01);

			theMomentCoeffs.removeAll();

			theMomentCoeffs.setInsets(0.1, 0.05, 0.05, 0.1);
			theMomentCoeffs.setLegendVisible(true);
			theMomentCoeffs.setScale(0.0, 1.0, minCM, maxCM);
			theMomentCoeffs.setAxis('x', "r/R");

			theMomentCoeffs.setAxis('y', .01, .005, 2,
				"C\\_Mx,\\^ C\\_My");
			theMomentCoeffs.setAxisVisible('y', true);
			theMomentCoeffs.setGridVisible('y', true);
		}

		// Legend captions are given only on a fresh plot. Appended runs add curves without
		// captions, so the legend keeps one entry per quantity.
		if (AddToPlot && bAnalysisPlots) {
			theMomentCoeffs.beginPolygon(Color.red, 0);
		} else {
  			theMomentCoeffs.beginPolygon(Color.red, 0, "C\\_Mx");
  		}

		for (int i = 0; i < thePropeller.BladeSectionCount; i++) {
       		double dXi = (double) i / (double) (thePropeller.BladeSectionCount - 1);
			if (thePropeller.isActiveElement(dXi)) theMomentCoeffs.addPoint(dXi, thePropeller.CMx[i]);
		}

		theMomentCoeffs.endPolygon();

		if (AddToPlot && bAnalysisPlots) {
			theMomentCoeffs.beginPolygon(Color.blue, 0);
		} else {
		    theMomentCoeffs.beginPolygon(Color.blue, 0, "C\\_My");
		}
           for (int i = 0; i < thePropeller.BladeSectionCount; i++) {
               double dXi = (double)i / (double)(thePropeller.BladeSectionCount-1);
               if (thePropeller.isActiveElement(dXi))theMomentCoeffs.addPoint(dXi, thePropeller.CMy[i]);
           }
        theMomentCoeffs.endPolygon();
        theMomentCoeffs.repaint();
    }

	/**
	 * Draws CQx in red and CQy in blue against radius. It uses the same fresh-or-append rule, the
	 * 0.01 rounding and the evenly spaced radius positions as the moment plot.
	 */
	private void plotShearForces(Propeller thePropeller, boolean AddToPlot, MinMax boundsCQ) {
        double maxCQ, minCQ;

		if (!AddToPlot || !bAnalysisPlots) {
            // Shear Forces
			maxCQ = Axis.UpperLimit(boundsCQ.getMax(), .01);
			minCQ = - Axis.UpperLimit(-boundsCQ.getMin(), .01);

			theForceCoeffs.removeAll();

			theForceCoeffs.setInsets(0.1, 0.05, 0.05, 0.1);
			theForceCoeffs.setLegendVisible(true);
			theForceCoeffs.setScale(0.0, 1.0, minCQ, maxCQ);

			theForceCoeffs.setAxis('x', "r/R");
			theForceCoeffs.setAxis('y', .01, .005, 2, "C\\_Qx\\^, C\\_Qy");
			theForceCoeffs.setAxisVisible('y', true);
			theForceCoeffs.setGridVisible('y', true);
		}

		if (AddToPlot && bAnalysisPlots) {
			theForceCoeffs.beginPolygon(Color.red, 0);
		} else {
  			theForceCoeffs.beginPolygon(Color.red, 0, "C\\_Qx");
  		}

		for (int i = 0; i < thePropeller.BladeSectionCount; i++) {
       		double dXi = (double)i / (double)(thePropeller.BladeSectionCount-1);
			if (thePropeller.isActiveElement(dXi))theForceCoeffs.addPoint(dXi, thePropeller.CQx[i]);
		}

		theForceCoeffs.endPolygon();

		if (AddToPlot && bAnalysisPlots) {
			theForceCoeffs.beginPolygon(Color.blue, 0);
		} else {
		    theForceCoeffs.beginPolygon(Color.blue, 0, "C\\_Qy");
		}
           for (int i = 0; i < thePropeller.BladeSectionCount; i++) {
               double dXi = (double)i / (double)(thePropeller.BladeSectionCount-1);
               if (thePropeller.isActiveElement(dXi))theForceCoeffs.addPoint(dXi, thePropeller.CQy[i]);
           }
        theForceCoeffs.endPolygon();
        theForceCoeffs.repaint();
     }

	/**
	 * Draws Cl in red and ten times Cd in blue against radius. The tenfold scale keeps the small
	 * drag values visible on the lift axis, and the combined bounds computed in analyzeProp cover
	 * it. Bounds are rounded in steps of 0.2.
	 */
	private void plotClCdCoefficients(Propeller thePropeller, boolean AddToPlot, MinMax boundsCL) {
		double maxCl, minCl;

		if (!AddToPlot || !bAnalysisPlots) {
            // Lift and drag
			maxCl = Axis.UpperLimit(boundsCL.getMax(), .2);
			minCl = - Axis.UpperLimit(-boundsCL.getMin(), .2);

			theCoefficients.removeAll();

			theCoefficients.setInsets(0.1, 0.05, 0.05, 0.1);
			theCoefficients.setLegendVisible(true);
			theCoefficients.setScale(0.0, 1.0, minCl, maxCl);
			theCoefficients.setAxis('x', "r/R");

			// Finds a label step by adding 0.1 until the y range divided by the step is at most 5
			// and within 0.01 of a whole number. For a range of 0 to 1.0, a step of 0.1 gives 10
			// (too many labels), and 0.2 gives exactly 5, so labels fall every 0.2.
			double dClTick = 0.1, dClLabel = 0, f;
			do {
				dClLabel += dClTick;
				f = (maxCl - minCl) / dClLabel;
			} while (f > 5 || (f - Math.floor(f)) > 0.01);
			theCoefficients.setAxis('y', dClLabel, dClTick, 1
				, "C\\_l\\^, C\\_d");
			theCoefficients.setAxisVisible('y', true);
			theCoefficients.setGridVisible('y', true);
		}

		if (AddToPlot && bAnalysisPlots) {
			theCoefficients.beginPolygon(Color.red, 0);
		} else {
   			theCoefficients.beginPolygon(Color.red, 0, "C\\_l");
   		}

        for (int i = 0; i < thePropeller.BladeSectionCount; i++) {
            double dXi = (double)i / (double)(thePropeller.BladeSectionCount-1);
            if (thePropeller.isActiveElement(dXi)) theCoefficients.addPoint(dXi, thePropeller.Cl[i]);
        }

		theCoefficients.endPolygon();

		if (AddToPlot && bAnalysisPlots) {
			theCoefficients.beginPolygon(Color.blue, 0);
		} else {
	        theCoefficients.beginPolygon(Color.blue, 0, "10xC\\_d");
		}

       for (int i = 0; i < thePropeller.BladeSectionCount; i++) {
           double dXi = (double)i / (double)(thePropeller.BladeSectionCount-1);
           if (thePropeller.isActiveElement(dXi))
           theCoefficients.addPoint(dXi, 10. * thePropeller.Cd[i]);
       }

       theCoefficients.endPolygon();

       theCoefficients.repaint();
    }

	/**
	 * Draws the local power coefficient derivative in red and the local thrust coefficient
	 * derivative in blue against radius. On a fresh plot the bounds are rounded in steps of 0.5
	 * and labelled every 0.5.
	 */
	private void plotLocalCoeffs(Propeller thePropeller, boolean AddToPlot, MinMax boundsCPCT) {
		double minCPCT, maxCPCT;

		if (!AddToPlot || !bAnalysisPlots) {
            maxCPCT = Axis.UpperLimit(boundsCPCT.getMax(), .5);
            minCPCT = -Axis.UpperLimit(-boundsCPCT.getMin(), .5);

			theLocalCPCT.removeAll();

			theLocalCPCT.setInsets(0.1, 0.05, 0.05, 0.1);
			theLocalCPCT.setLegendVisible(true);
			theLocalCPCT.setScale(0.0, 1.0, minCPCT, maxCPCT);
			theLocalCPCT.setAxis('x', "r/R");

			theLocalCPCT.setAxis('y', 0.5, 0.25, 1, "dC\\_P\\^/d(r/R), dC\\_T\\^/d(r/R)");
			theLocalCPCT.setAxisVisible('y', true);
			theLocalCPCT.setGridVisible('y', true);
		}

		if (AddToPlot && bAnalysisPlots) {
			theLocalCPCT.beginPolygon(Color.red, 0);
		} else {
   			theLocalCPCT.beginPolygon(Color.red, 0, "dC\\_P\\^/d(r/R)");
   		}

		for (int i = 0; i < thePropeller.BladeSectionCount; i++) {
           	double dXi = (double)i / (double)(thePropeller.BladeSectionCount-1);
			if (thePropeller.isActiveElement(dXi)) theLocalCPCT.addPoint(dXi, thePropeller.dCP[i]);
       	}

        theLocalCPCT.endPolygon();

		if (AddToPlot && bAnalysisPlots) {
			theLocalCPCT.beginPolygon(Color.blue, 0);
		} else {
	        theLocalCPCT.beginPolygon(Color.blue, 0, "dC\\_T\\^/d(r/R)");
		}
       	for (int i = 0; i < thePropeller.BladeSectionCount; i++) {
           	double dXi = (double)i / (double)(thePropeller.BladeSectionCount-1);
           	if (thePropeller.isActiveElement(dXi)) theLocalCPCT.addPoint(dXi, thePropeller.dCT[i]);
       	}

        theLocalCPCT.endPolygon();

        theLocalCPCT.repaint();
    }

	/**
	 * Draws the local efficiency as a fraction on a fixed 0 to 1 scale, labelled every 0.2,
	 * although the details table shows the same values in percent. Only one curve is drawn, in
	 * red.
	 */
	private void plotLocalEfficiency(Propeller thePropeller, boolean AddToPlot) {
		double minEta, maxEta;

		if (!AddToPlot || !bAnalysisPlots) {
            minEta = 0;
            maxEta = 1;

			theLocalEfficiency.removeAll();

			theLocalEfficiency.setInsets(0.1, 0.05, 0.05, 0.1);
			theLocalEfficiency.setLegendVisible(true);
			theLocalEfficiency.setScale(0.0, 1.0, minEta, maxEta);
			theLocalEfficiency.setAxis('x', "r/R");

			theLocalEfficiency.setAxis('y', 0.2, 0.1, 1, GlobalSettings.sLCEta[GlobalSettings.ScreenCharset]);
			theLocalEfficiency.setAxisVisible('y', true);
			theLocalEfficiency.setGridVisible('y', true);
		}

		if (AddToPlot && bAnalysisPlots) {
			theLocalEfficiency.beginPolygon(Color.red, 0);
		} else {
   			theLocalEfficiency.beginPolygon(Color.red, 0, GlobalSettings.sLCEta[GlobalSettings.ScreenCharset]);
   		}

		for (int i = 0; i < thePropeller.BladeSectionCount; i++) {
           	double dXi = (double)i / (double)(thePropeller.BladeSectionCount-1);
			if (thePropeller.isActiveElement(dXi)) theLocalEfficiency.addPoint(dXi, thePropeller.dEta[i]);
       	}

        theLocalEfficiency.endPolygon();

        theLocalEfficiency.repaint();
    }

	/**
	 * Draws Mach number in red and Reynolds number in millions in blue on a shared axis starting
	 * at 0. The top is the larger of the two maxima, rounded in steps of 0.1. For example, Ma up
	 * to 0.6 and Re up to 400000 give max(0.6, 0.4) = 0.6 before rounding.
	 */
	private void plotMachAndRe(Propeller thePropeller, boolean AddToPlot, MinMax boundsMach, MinMax boundsReNo) {
		double maxMaRe;

		if (!AddToPlot || !bAnalysisPlots) {
	        maxMaRe = Math.max(boundsMach.getMax(), boundsReNo.getMax()/1E6);
            maxMaRe = Axis.UpperLimit(maxMaRe, 0.1);

			theMachAndRe.removeAll();

			theMachAndRe.setInsets(0.1, 0.05, 0.05, 0.1);
			theMachAndRe.setLegendVisible(true);
			theMachAndRe.setScale(0.0, 1.0, 0.0, maxMaRe);
			theMachAndRe.setAxis('x', "r/R");
			theMachAndRe.setAxis('y', "Ma, Re");
		}

		if (AddToPlot && bAnalysisPlots) {
			theMachAndRe.beginPolygon(Color.red, 0);
		} else {
   			theMachAndRe.beginPolygon(Color.red, 0, "Ma");
   		}

		for (int i = 0; i < thePropeller.BladeSectionCount; i++) {
           	double dXi = (double)i / (double)(thePropeller.BladeSectionCount-1);
			if (thePropeller.isActiveElement(dXi)) theMachAndRe.addPoint(dXi, thePropeller.Ma[i]);
       	}

        theMachAndRe.endPolygon();

		if (AddToPlot && bAnalysisPlots) {
			theMachAndRe.beginPolygon(Color.blue, 0);
		} else {
	        theMachAndRe.beginPolygon(Color.blue, 0, "Re[10\\^6\\_]");
		}

       	for (int i = 0; i < thePropeller.BladeSectionCount; i++) {
           	double dXi = (double)i / (double)(thePropeller.BladeSectionCount-1);
           	if (thePropeller.isActiveElement(dXi)) theMachAndRe.addPoint(dXi, thePropeller.Re[i]/1E6);
       	}

        theMachAndRe.endPolygon();

        theMachAndRe.repaint();
    }

	/**
	 * Draws four velocity curves on one canvas. The axial curves are red and the swirl curves
	 * blue; the near-field curves use style 0 and the far-field curves style 1. The bounds come
	 * only from the near-field arrays.
	 */
	private void plotWakeVelocities(Propeller thePropeller, boolean AddToPlot, MinMax boundsDVa, MinMax boundsDVt) {
		double maxDV, minDV, vStep;

		if (!AddToPlot || !bAnalysisPlots) {
            // The range is twice the extremes of the near-field values, which leaves room for the
            // far-field curves. A span below 0.5 uses a step of 0.05, otherwise 0.25. For example,
            // a maximum of 0.1 and a minimum of -0.02 become 0.2 and -0.04; the span of 0.24
            // selects 0.05.
            maxDV = Math.max(boundsDVa.getMax(), boundsDVt.getMax()) * 2.;
            minDV = Math.min(boundsDVa.getMin(), boundsDVt.getMin()) * 2.;
            vStep = (maxDV - minDV) < 0.5 ? .05 : .25;
            maxDV = Axis.UpperLimit(maxDV, vStep);
            minDV = - Axis.UpperLimit(-minDV, vStep);

			theAxialWake.removeAll();

			theAxialWake.setInsets(0.1, 0.05, 0.05, 0.1);
			theAxialWake.setLegendVisible(true);
			theAxialWake.setScale(0.0, 1.0, minDV, maxDV);
			theAxialWake.setAxis('x', "r/R");
			theAxialWake.setAxis('y', vStep, vStep/2., 2
				, GlobalSettings.sUCDelta[GlobalSettings.SYM_UNICODE]
				+ "v\\_ax\\^/V\\n"
				+ GlobalSettings.sUCDelta[GlobalSettings.SYM_UNICODE]
				+ "v\\_tan\\^/V");
			theAxialWake.setAxisVisible('y', true);
			theAxialWake.setGridVisible('y', true);
		}

		if (AddToPlot && bAnalysisPlots) {
			theAxialWake.beginPolygon(Color.red, 0);
		} else {
	        theAxialWake.beginPolygon(Color.red, 0, GlobalSettings.sUCDelta[GlobalSettings.SYM_UNICODE] + "v\\_ax");
		}

       	for (int i = 0; i < thePropeller.BladeSectionCount; i++) {
           	double dXi = (double)i / (double)(thePropeller.BladeSectionCount-1);
            if (thePropeller.isActiveElement(dXi))theAxialWake.addPoint(dXi, thePropeller.DeltaVa[i]);
       	}

        theAxialWake.endPolygon();

		if (AddToPlot && bAnalysisPlots) {
			theAxialWake.beginPolygon(Color.red, 1);
		} else {
        	theAxialWake.beginPolygon(Color.red, 1, GlobalSettings.sUCDelta[GlobalSettings.SYM_UNICODE] + "v\\_ax, ff");
		}

       	for (int i = 0; i < thePropeller.BladeSectionCount; i++) {
           	double dXi = (double)i / (double)(thePropeller.BladeSectionCount-1);
            if (thePropeller.isActiveElement(dXi))theAxialWake.addPoint(dXi, thePropeller.DeltaVaFF[i]);
       	}

        theAxialWake.endPolygon();

        // the swirl velocities
		if (AddToPlot && bAnalysisPlots) {
			theAxialWake.beginPolygon(Color.blue, 0);
		} else {
        	theAxialWake.beginPolygon(Color.blue, 0, GlobalSettings.sUCDelta[GlobalSettings.SYM_UNICODE] + "v\\_tan");
		}

       	for (int i = 0; i < thePropeller.BladeSectionCount; i++) {
           	double dXi = (double)i / (double)(thePropeller.BladeSectionCount-1);
            if (thePropeller.isActiveElement(dXi))theAxialWake.addPoint(dXi, thePropeller.DeltaVt[i]);
       	}

        theAxialWake.endPolygon();

		if (AddToPlot && bAnalysisPlots) {
			theAxialWake.beginPolygon(Color.blue, 1);
		} else {
        	theAxialWake.beginPolygon(Color.blue, 1, GlobalSettings.sUCDelta[GlobalSettings.SYM_UNICODE] + "v\\_tan, ff");
		}

       	for (int i = 0; i < thePropeller.BladeSectionCount; i++) {
           	double dXi = (double)i / (double)(thePropeller.BladeSectionCount-1);
            if (thePropeller.isActiveElement(dXi))theAxialWake.addPoint(dXi, thePropeller.DeltaVtFF[i]);
       	}

        theAxialWake.endPolygon();

        theAxialWake.repaint();
    }

	/**
	 * Draws the near-field angle delta and the far-field angle against radius. The bounds come
	 * from both angle arrays and are rounded in fixed steps of 2 degrees.
	 */
	private void plotWakeAngles(Propeller thePropeller, boolean AddToPlot, MinMax boundsDeltaNf, MinMax boundsDeltaFf) {
		double maxSwirl, minSwirl, vStep;

		if (!AddToPlot || !bAnalysisPlots) {
            vStep = 2;
            maxSwirl = Math.max(boundsDeltaNf.getMax(), boundsDeltaFf.getMax());
            minSwirl = Math.min(boundsDeltaNf.getMin(), boundsDeltaFf.getMin());
            maxSwirl = Axis.UpperLimit(maxSwirl, vStep);
            minSwirl = -Axis.UpperLimit(-minSwirl, vStep);

			theTangentialWake.removeAll();

			theTangentialWake.setInsets(0.1, 0.05, 0.05, 0.1);
			theTangentialWake.setLegendVisible(true);
			theTangentialWake.setScale(0.0, 1.0, minSwirl, maxSwirl);
			theTangentialWake.setAxis('x', "r/R");
			theTangentialWake.setAxis('y', vStep, vStep/2., 1,
				GlobalSettings.sLCDelta[GlobalSettings.SYM_UNICODE] + ", "
				+ GlobalSettings.sLCDelta[GlobalSettings.SYM_UNICODE] + "\\_ff\\^ [°]");
			theTangentialWake.setAxisVisible('y', true);
			theTangentialWake.setGridVisible('y', true);
		}

		if (AddToPlot && bAnalysisPlots) {
			theTangentialWake.beginPolygon(Color.red, 0);
		} else {
        	theTangentialWake.beginPolygon(Color.red, 0, GlobalSettings.sLCDelta[GlobalSettings.SYM_UNICODE]);
		}

       	for (int i = 0; i < thePropeller.BladeSectionCount; i++) {
           	double dXi = (double)i / (double)(thePropeller.BladeSectionCount-1);
            if (thePropeller.isActiveElement(dXi))theTangentialWake.addPoint(dXi, thePropeller.delta[i]);
       	}

        theTangentialWake.endPolygon();

		if (AddToPlot && bAnalysisPlots) {
			theTangentialWake.beginPolygon(Color.red, 1);
		} else {
        	theTangentialWake.beginPolygon(Color.red, 1, GlobalSettings.sLCDelta[GlobalSettings.SYM_UNICODE] + "\\_ff");
		}

       	for (int i = 0; i < thePropeller.BladeSectionCount; i++) {
           	double dXi = (double)i / (double)(thePropeller.BladeSectionCount-1);
            if (thePropeller.isActiveElement(dXi))theTangentialWake.addPoint(dXi, thePropeller.deltaFF[i]);
       	}

        theTangentialWake.endPolygon();

        theTangentialWake.repaint();
   }
	/**
	 * Rebuilds both summary rows from the Propeller with a fresh formatter for the current locale.
	 * The first row uses NumberFormat's default of at most three fraction digits, so a v/(nD) of
	 * 0.62832 shows as 0.628. The second row allows five digits for CT, CP, PC and efficiency.
	 * Grouping stays at the locale default here, unlike the export methods.
	 */
	private void updateResultsTable(Propeller thePropeller) {
	    NumberFormat theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);

	    theResultsTable.removeAll();

	    theResultsTable.addRow("v/(nD)"
	        	+ "\t" + theFormat.format(thePropeller.getVnD())
	        	+ "\t" + "v/(" + GlobalSettings.sUCOmega[GlobalSettings.ScreenCharset] + "R)"
	        	+ "\t" + theFormat.format(thePropeller.getLamda())
	        	+ "\t" + GlobalSettings.sUCOmega[GlobalSettings.ScreenCharset] + "*R/v"
	        	+ "\t" + theFormat.format(thePropeller.getTSR())
				+ "\t \t" + thePropeller.whatIsIt());
	    theFormat.setMaximumFractionDigits(5);
	    theResultsTable.addRow("CT"
	        		+ "\t" + theFormat.format(thePropeller.CT)
	        		+ "\tCP" + "\t" + theFormat.format(thePropeller.CP)
	        		+ "\tPC" + "\t" + theFormat.format(thePropeller.PC)
	        		+ "\t" + GlobalSettings.sLCEta[GlobalSettings.ScreenCharset] + "\t" + theFormat.format(thePropeller.Eta));
		theResultsTable.setTabStep(-1);
    }
}
