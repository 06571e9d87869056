/*
 * Builds a panel that sweeps a propeller over a range of advance ratio v/(nD) and shows the
 * results as a table and as a stack of XY plots. For each step it reads the non-dimensional
 * coefficients and efficiency from the shared Propeller. It then turns them into speed, rpm,
 * thrust, power and torque, holding fixed whichever quantity the mode Choice names. The Analyze
 * button runs actionAnalyze, which first copies the parent's design and options cards into the
 * propeller. Other buttons switch plot cards, copy or save the table, or print it with all plots.
 * AnalysisPlots and m_Symbol carry state between runs, so a later run can be appended to the
 * earlier curves with a new symbol.
 */
package MH.JavaProp;

import MH.AeroTools.Plot.Axis;
import MH.AeroTools.Plot.XYCanvas;
import MH.AeroTools.Util.LayoutPanel;
import MH.AeroTools.Util.MHButton;
import MH.AeroTools.Util.MHCheckbox;
import MH.AeroTools.Util.MHLabel;
import MH.AeroTools.Util.MessageBox;
import MH.AeroTools.Util.ScrolledTable;
import MH.AeroTools.Util.TabButton;
import MH.AeroTools.Util.TextTable;
import MH.MHPackageGlobals;

import java.awt.CardLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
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
import java.util.Vector;

/**
 * A LayoutPanel filled row by row: each block is placed with addConstrained at the inherited nRow
 * and nRow is then incremented. The panel is the ActionListener for all its buttons, so
 * actionPerformed dispatches by comparing the event source with these fields.
 */
public class MultiAnalysisCard extends LayoutPanel implements ActionListener {
	MHButton			 theAnalyzeButton;
	MHButton 			 theCopyTextButton;
	MHButton			 theCopyHTMLButton, thePrintButton, theSaveButton;
	/**
	 * Holds two caption rows (names and units) followed by one tab-separated row per analysed
	 * point, in the column order built by addTableHeader.
	 */
	ScrolledTable        theResultsTable;
	/**
	 * Each tab button shows the card whose name is passed to theCardLayout.show in
	 * actionPerformed.
	 */
	TabButton			 theCoefficientsCpCtButton,
						 theCoefficientsPcTcButton,
                         theThrustButton,
                         thePowerButton,
                         theRPMButton,
                         theTorqueButton;
	/**
	 * Card names given to theCardStack.add are the keys that actionPerformed later passes to show,
	 * so the two lists must stay in step.
	 */
	Panel				 theCardStack;
	CardLayout			 theCardLayout;
	/**
	 * theCoefficientsCtCp and theEfficiency share one card; each of the other canvases has a card
	 * of its own.
	 */
	XYCanvas			 theCoefficientsCtCp, theCoefficientsPcTc, theEfficiency, theThrust, thePower, theRPM, theTorque;
	MHLabel				 theRemark;
	MHCheckbox			 theAddToPlotsCB;
	Choice				 theAnalysisModeChoice;

	/**
	 * Supplies the Propeller, the design and options cards the analysis reads, and the status
	 * line.
	 */
	JavaProp			 theParent;

	/**
	 * False until the first analysis completes; together with theAddToPlotsCB it decides whether a
	 * run replaces or appends to the table and plots.
	 */
	private boolean		AnalysisPlots;
	// graphics of the page being printed; checkPageBreak replaces it when it opens a new page
	private Graphics		m_PageGraphics;
	
	/**
	 * Cycles through 0..8 across appended runs; plots use 1 + m_Symbol, so every new curve set
	 * gets the next of nine symbols.
	 */
	private int			m_Symbol;

	private static final int CanvasHeight = 200, CanvasWidth = 240;
	
    /**
     * Mode values equal the item index in theAnalysisModeChoice, because actionAnalyze computes the
     * mode as MODE_N_CONST plus the selected index; the Choice items must be added in this order.
     */
    static final int MODE_N_CONST = 0;
    static final int MODE_P_CONST = 1;
    static final int MODE_T_CONST = 2;
    static final int MODE_Q_CONST = 3;
    static final int MODE_V_CONST = 4;

    // the constructor
	MultiAnalysisCard(JavaProp parent, Color BackColor) {
		super("MultiAnalysis", GlobalSettings.getLocalString("MA_Title"), 5, false);
		
		theParent = parent ;

		AnalysisPlots = false ;
		
        // The table starts empty with a header built from empty prefixes, so its unit row shows
        // base units before any analysis has run.
        theResultsTable = new ScrolledTable();
        theResultsTable.setSize(CanvasWidth,CanvasHeight);
        theResultsTable.removeAll();
        addTableHeader("","","");
        // A fixed tab step of 50 applies only until the first analysis, which sets the step to -1
        // after filling the rows.
        theResultsTable.setTabStep(50);
        theResultsTable.setAlignment(1);
        addConstrained(theResultsTable,0,nRow,5);
        ++nRow;
		
		Panel thePanel = new Panel(new FlowLayout());
		thePanel.add(new MHLabel(GlobalSettings.getLocalString("show") + ":"));
		theCoefficientsCpCtButton = new TabButton(GlobalSettings.getLocalString("Coeffs")+" Cp, Ct");
		theCoefficientsCpCtButton.setName("CoeffsCpCt");
		// Marked active because the Cp, Ct card is the first one added to the stack, and
		// CardLayout shows its first card by default.
		theCoefficientsCpCtButton.setActive(true);
		theCoefficientsCpCtButton.addActionListener(this);
		thePanel.add(theCoefficientsCpCtButton);
		theCoefficientsPcTcButton = new TabButton(GlobalSettings.getLocalString("Coeffs")+" Pc, Tc");
		theCoefficientsPcTcButton.setName("CoeffsPcPt");
		theCoefficientsPcTcButton.addActionListener(this);
		thePanel.add(theCoefficientsPcTcButton);
		theThrustButton = new TabButton(GlobalSettings.getLocalString("Thrust"));
		theThrustButton.setName("Thrust");
		theThrustButton.addActionListener(this);
		thePanel.add(theThrustButton);
		thePowerButton = new TabButton(GlobalSettings.getLocalString("Power"));
		thePowerButton.setName("Power");
		thePowerButton.addActionListener(this);
		thePanel.add(thePowerButton);
		theRPMButton = new TabButton(GlobalSettings.getLocalString("RPM_short"));
		theRPMButton.setName("RPM_short");
		theRPMButton.addActionListener(this);
		thePanel.add(theRPMButton);
		theTorqueButton = new TabButton(GlobalSettings.getLocalString("Torque"));
		theTorqueButton.setName("Torque");
		theTorqueButton.addActionListener(this);
		thePanel.add(theTorqueButton);
		// Blank labels only pad the button row.
		thePanel.add(new MHLabel("   "));
		thePanel.add(new MHLabel("   "));
		thePanel.add(new MHLabel("   "));
		addConstrained(thePanel,0, nRow, 5);
		++nRow;

		theCardStack = new Panel() ;
		theCardLayout = new CardLayout() ;
		theCardStack.setLayout(theCardLayout) ;
		
		// The first card places two canvases side by side with a 1×2 grid.
		thePanel = new Panel();
		thePanel.setLayout(new GridLayout(1,2));
		theCoefficientsCtCp = new XYCanvas();
		theCoefficientsCtCp.setPreferredSize(CanvasWidth,CanvasHeight);
		theCoefficientsCtCp.setCaption(GlobalSettings.getLocalString("Coeffs"));
		theCoefficientsCtCp.setName("Coeffs");
		thePanel.add(theCoefficientsCtCp);
		theEfficiency = new XYCanvas();
		theEfficiency.setPreferredSize(CanvasWidth,CanvasHeight);
		theEfficiency.setCaption(GlobalSettings.getLocalString("Efficiency"));
		theEfficiency.setName("Efficiency");
		thePanel.add(theEfficiency);
		theCardStack.add("CoeffsCpCt", thePanel);

		thePanel = new Panel();
		thePanel.setLayout(new GridLayout(1,1));
		theCoefficientsPcTc = new XYCanvas();
		theCoefficientsPcTc.setPreferredSize(CanvasWidth,CanvasHeight);
		theCoefficientsPcTc.setCaption(GlobalSettings.getLocalString("Coeffs"));
		theCoefficientsPcTc.setName("Coeffs");
		thePanel.add(theCoefficientsPcTc);
		theCardStack.add("CoeffsPcTc", thePanel);

		thePanel = new Panel();
		thePanel.setLayout(new GridLayout(1,1));
		theThrust = new XYCanvas();
		// Single-canvas cards ask for twice the width so that they span the same width as the
		// two-canvas card.
		theThrust.setPreferredSize(2*CanvasWidth,CanvasHeight);
		theThrust.setCaption(GlobalSettings.getLocalString("Thrust"));
		theThrust.setName("Thrust");
		thePanel.add(theThrust);
		theCardStack.add("Thrust", thePanel);

		thePanel = new Panel();
		thePanel.setLayout(new GridLayout(1,1));
		thePower = new XYCanvas();
		thePower.setPreferredSize(2*CanvasWidth,CanvasHeight);
		thePower.setCaption(GlobalSettings.getLocalString("Power"));
		thePower.setName("Power");
		thePanel.add(thePower);
		theCardStack.add("Power", thePanel);

		thePanel = new Panel();
		thePanel.setLayout(new GridLayout(1,1));
		theRPM = new XYCanvas();
		theRPM.setPreferredSize(2*CanvasWidth,CanvasHeight);
		theRPM.setCaption(GlobalSettings.getLocalString("RPM_short"));
		theRPM.setName("RPM_short");
		thePanel.add(theRPM);
		theCardStack.add("RPM_short", thePanel);

		thePanel = new Panel();
		thePanel.setLayout(new GridLayout(1,1));
		theTorque = new XYCanvas();
		theTorque.setPreferredSize(2*CanvasWidth,CanvasHeight);
		theTorque.setCaption(GlobalSettings.getLocalString("Q"));
		theTorque.setName("Torque");
		thePanel.add(theTorque);
		theCardStack.add("Torque", thePanel);
		
		addConstrained(theCardStack, 0, nRow, 5,1);
		theCardLayout.show(theCardStack, "CoeffsCpCt");
		++nRow;
		
		

		// When ticked and an earlier run exists, the next analysis adds rows and curves instead of
		// clearing them.
		theAddToPlotsCB = new MHCheckbox(GlobalSettings.getLocalString("AddToPlots"));
		theAddToPlotsCB.setName("AddToPlots");
		addConstrained(theAddToPlotsCB, 0, nRow, 1);
		// Item order must match MODE_N_CONST..MODE_V_CONST; index 0 (constant rpm) is selected at
		// start.
		theAnalysisModeChoice = new Choice() ;
		theAnalysisModeChoice.add(GlobalSettings.getLocalString("MA_N_CONST")) ;
		theAnalysisModeChoice.add(GlobalSettings.getLocalString("MA_P_CONST")) ;
		theAnalysisModeChoice.add(GlobalSettings.getLocalString("MA_T_CONST")) ;
		theAnalysisModeChoice.add(GlobalSettings.getLocalString("MA_Q_CONST")) ;
		theAnalysisModeChoice.add(GlobalSettings.getLocalString("MA_V_CONST")) ; 
		addConstrained(theAnalysisModeChoice,1,nRow,2);
		theAnalysisModeChoice.select(MODE_N_CONST);
		// The remark label lists the inputs held fixed during a sweep and is built from localized
		// pieces around the symbols.
		theRemark = new MHLabel("(" + GlobalSettings.getLocalString("MA_Rem1") +
		 	" B, rpm, D, v, " + GlobalSettings.sLCRho[GlobalSettings.ScreenCharset] +
		 	" " + GlobalSettings.getLocalString("MA_Rem2") + ")") ;
		addConstrained(theRemark,3, nRow, 1);

		++nRow;

		// Command bar with the analyze, copy, print and save buttons, tinted with the global
		// command bar colour.
		thePanel = new Panel();
		thePanel.setLayout(new FlowLayout());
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
		thePanel.setBackground(GlobalSettings.CommandBarColor);
		addConstrained(thePanel,0, nRow, 5);
		++nRow;

		setBackground(BackColor);

		// Lays out the rows added above.
		validate();
	}

    @Override
    public void actionPerformed(ActionEvent e) {
		// The wait cursor covers every action and is switched back at the end of this method.
		setCursor(new Cursor(Cursor.WAIT_CURSOR)) ;

		Object  theActor = e.getSource();
    
		// Tab buttons only switch the visible card; none of them recomputes anything.
		if (theActor==theCoefficientsCpCtButton) {
			theCardLayout.show(theCardStack, "CoeffsCpCt");
		} else if (theActor==theCoefficientsPcTcButton) {
			theCardLayout.show(theCardStack, "CoeffsPcTc");
		} else if (theActor==theThrustButton) {
			theCardLayout.show(theCardStack, "Thrust");
		} else if (theActor==thePowerButton) {
			theCardLayout.show(theCardStack, "Power");
		} else if (theActor==theRPMButton) {
			theCardLayout.show(theCardStack, "RPM_short");
		} else if (theActor==theTorqueButton) {
			theCardLayout.show(theCardStack, "Torque");
		} else if (theActor==theCopyHTMLButton) {
			String s = theResultsTable.getHTML();
			s = s.replaceAll(GlobalSettings.sLCEta[GlobalSettings.ScreenCharset],
							 GlobalSettings.sLCEta[GlobalSettings.FileCharset]);
			s = s.replaceAll(GlobalSettings.sLineTerminator, GlobalSettings.sClipboardLineTerminator);
			s += GlobalSettings.sLineTerminator; 
			Clipboard theClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			theClipboard.setContents(new StringSelection(s),null);
		} else if (theActor==theCopyTextButton) {
			String s = theResultsTable.getText();
			s = TextTable.replaceAll(s,GlobalSettings.sLCEta[GlobalSettings.ScreenCharset],
					GlobalSettings.sLCEta[GlobalSettings.FileCharset]);
			s = s.replaceAll(GlobalSettings.sLineTerminator, GlobalSettings.sClipboardLineTerminator);
			s += GlobalSettings.sLineTerminator; 
			Clipboard theClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			theClipboard.setContents(new StringSelection(s),null);
		} else if (theActor==thePrintButton) {
			actionPrint() ;
		} else if (theActor==theSaveButton) {
			// FileDialog returns null from getFile when the user cancels, and then nothing is
			// written.
			try {
				FileDialog theDialog=new FileDialog(new Frame(),GlobalSettings.getLocalString("SaveResults"),
						FileDialog.SAVE) ;
				theDialog.setVisible(true) ;
				String s = theDialog.getFile() ;
				// the dialog's owner frame is released with the dialog
				theDialog.getOwner().dispose() ;
				if (s!=null) {										
					s = theDialog.getDirectory() + s ;
					PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(s))) ;
					String sBuffer = theResultsTable.getText() ;
					try {
						String sSeparator ;
						// Reading line.separator can throw SecurityException; the catch then keeps
						// the table's "\n" endings and the save goes on.
						sSeparator = System.getProperty("line.separator") ;
						sBuffer = TextTable.replaceAll(sBuffer,"\n",sSeparator) ;
					} catch (SecurityException ex) {
					}
					// The eta symbol is swapped to its file charset form after the line endings
					// are converted.
					sBuffer = TextTable.replaceAll(sBuffer,GlobalSettings.sLCEta[GlobalSettings.ScreenCharset],
							GlobalSettings.sLCEta[GlobalSettings.FileCharset]) ;
					out.print(sBuffer) ;
					// Closing the PrintWriter flushes the BufferedWriter, so the file is complete
					// only after this call.
					out.close() ;
				}
			} catch (IOException ex) {
				theParent.setStatusMessage(ex.getMessage());
			} catch (SecurityException ex) {
			}
		} else if (theActor==theAnalyzeButton) {
			// Runs the whole sweep, table update and plot update described at actionAnalyze.
			actionAnalyze() ;
		}

		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Re-labels the panel for the current GUI locale and rewrites the decimal separators already
	 * in the table.
	 */
	public void onLocaleChanged() {
		super.setCaption(GlobalSettings.getLocalString("MA_Title"));

		DecimalFormatSymbols theFormat = new DecimalFormatSymbols(GlobalSettings.theLocale) ;
		
		// Both '.' and ',' in the stored table HTML become the locale's decimal separator. For
		// example, "0,123" turns into "0.123" when the new separator is '.'.
		char cDec = theFormat.getDecimalSeparator();
		String s = theResultsTable.getHTML();
		s = s.replace('.',cDec);
		s = s.replace(',',cDec);
		theResultsTable.setHTML(s);

		theRemark.setText("(" + GlobalSettings.getLocalString("MA_Rem1") +
		" B, rpm, D, " + GlobalSettings.sLCRho[GlobalSettings.ScreenCharset] +
		" " + GlobalSettings.getLocalString("MA_Rem2") + ")") ;

		theCoefficientsCpCtButton.setCaption(GlobalSettings.getLocalString("Coeffs")+" Cp, Ct");
		theCoefficientsPcTcButton.setCaption(GlobalSettings.getLocalString("Coeffs")+" Pc, Tc");
		
		// The Choice is rebuilt in the order of the MODE constants. After removeAll, the first
		// item added becomes the selection, so the mode returns to constant rpm.
		theAnalysisModeChoice.removeAll() ;
		theAnalysisModeChoice.add(GlobalSettings.getLocalString("MA_N_CONST")) ;
		theAnalysisModeChoice.add(GlobalSettings.getLocalString("MA_P_CONST")) ;
		theAnalysisModeChoice.add(GlobalSettings.getLocalString("MA_T_CONST")) ;
		theAnalysisModeChoice.add(GlobalSettings.getLocalString("MA_Q_CONST")) ;
		theAnalysisModeChoice.add(GlobalSettings.getLocalString("MA_V_CONST")) ; 

		GlobalSettings.setGUILocale(this);
	}

	@SuppressWarnings("deprecation")
	private void actionPrint() {
		try {
			Frame theFrame = new Frame("PrintFrame") ;
			@SuppressWarnings("static-access")
			PrintJob thePrinter = Toolkit.getDefaultToolkit().getPrintJob(theFrame,
								    GlobalSettings.getLocalString("MAnalysis"),null) ;
			theFrame.dispose() ;

			int nPage = 1 ;
			theParent.setStatusMessage(GlobalSettings.getLocalString("Printing1") + " " + nPage + "...");
			Font theFont = new Font(GlobalSettings.getLocaleFontName(true),Font.PLAIN,8) ;
			Graphics g = thePrinter.getGraphics() ;
			Rectangle rcClip = g.getClipBounds() ;
			Propeller thePropeller = theParent.thePropeller ;
			Dimension thePageSize = thePrinter.getPageDimension() ;
			// Pages use a left margin of 90 and start at y 40; PrintHeader returns the y below the
			// header it draws.
			int x = GlobalSettings.LEFT_BORDER, y = 40;
			y = GlobalSettings.PrintHeader(g,thePrinter.getPageDimension(),x,y,GlobalSettings.getLocalString("MA_Rem3") + 
					"  [ " + thePropeller.Name + " ]");
			g.setFont(theFont) ;
			// The table's eta symbol is switched to the printer charset for printing and switched
			// back after the table pages.
			String s = theResultsTable.getHTML();
			s = TextTable.replaceAll(s,GlobalSettings.sLCEta[GlobalSettings.ScreenCharset],
					GlobalSettings.sLCEta[GlobalSettings.PrinterCharset]);
			theResultsTable.setHTML(s);
			// Font and tab step are saved so the screen table can be restored after rendering it
			// in the 8-point print font.
			Font 	saveFont = theResultsTable.getFont() ;
			int 	nTabStep = theResultsTable.getTabStep() ;
			theResultsTable.setFont(theFont) ;
			// After the reset with -1, the tab step read back is raised to at least the printed
			// width of " 0.0000000 ", so six-decimal values fit a column.
			theResultsTable.setTabStep (-1) ;
			theResultsTable.setTabStep (Math.max(theResultsTable.getTabStep(),
							theResultsTable.getFontMetrics( theResultsTable.getFont()).stringWidth(" 0.0000000 "))) ;
			// Printable area: the width right of the margin and the height below the header, less
			// 60 kept for the footer.
			int nHSpace = thePageSize.width-x ;
			int nVSpace = thePageSize.height - y - 60 ;
			g.setClip(x,y,nHSpace+1,nVSpace+5) ;
			// RenderImage draws the table and returns its full size; a height over nVSpace means
			// more pages are needed.
			Dimension theSize = theResultsTable.RenderImage(new Point(x,y),g) ;
			// Each further page draws the same table shifted up by nPage*nVSpace inside the clip,
			// so the next slice shows. For example, with nVSpace 600 and a table 1500 high, the
			// passes show 600..1200 and 1200..1500, leaving 900 and then 300 of height, which ends
			// the loop.
			while (theSize.height>nVSpace) {
				g.setClip(rcClip.x,rcClip.y,rcClip.width,rcClip.height) ;
				GlobalSettings.PrintFooter(g,thePrinter.getPageDimension()) ;

				g=thePrinter.getGraphics() ;
				x = GlobalSettings.LEFT_BORDER; y = 40 ;
				y = GlobalSettings.PrintHeader(g, thePrinter.getPageDimension(), x, y,
						"Results of Propeller Analysis "+thePropeller.Name);
				g.setFont(theFont) ;
				theParent.setStatusMessage(GlobalSettings.getLocalString("Printing1") + " " +nPage + "...");
				g.setClip(x,y,nHSpace+1,nVSpace+1) ;
				theResultsTable.RenderImage(new Point(x,y-nPage*nVSpace+4),g) ;
				theSize.height -= nVSpace ;
				++nPage ;
			}
			g.setClip(rcClip.x,rcClip.y,rcClip.width,rcClip.height) ;
			// Restores the screen font, tab step and eta form that were changed for printing.
			theResultsTable.setFont(saveFont) ;
			theResultsTable.setTabStep (nTabStep) ;
			s = TextTable.replaceAll(s,GlobalSettings.sLCEta[GlobalSettings.PrinterCharset],
					GlobalSettings.sLCEta[GlobalSettings.ScreenCharset]);
			theResultsTable.setHTML(s);
			
			// Footer for the last table page.
			GlobalSettings.PrintFooter(g,thePrinter.getPageDimension()) ;
			
			// second page: Plots
			g = m_PageGraphics = thePrinter.getGraphics() ;
			x = GlobalSettings.LEFT_BORDER ;
			y = 40 ;
			y = GlobalSettings.PrintHeader(g,thePrinter.getPageDimension(),x,y,GlobalSettings.getLocalString("MA_Rem3") + 
							" " + thePropeller.Name) ;
			g.setFont(theFont) ;
			// Plots are scaled to the page width less 100 and then drawn at half the scaled
			// height. For example, a 240×200 canvas on a page 600 wide gives dScale = 500/240 ≈
			// 2.08, so each plot is drawn at 500×208.
			double dScale = (double) (thePageSize.width-100)/theCoefficientsCtCp.getSize().width ;
			theSize = theCoefficientsCtCp.getSize() ;
			theSize.width = (int) (theSize.width * dScale) ;
			theSize.height = (int) (theSize.height * dScale) ;
			theSize.height /= 2 ;
			// Before each plot the y position is checked against the page height; checkPageBreak
			// returns the y to draw at.
			y = checkPageBreak(thePrinter, g, theFont, x, y, thePropeller.Name, thePageSize, theSize);
			g = m_PageGraphics ;

			// Each plot is drawn at x 45 into the scaled rectangle, and y then advances by its
			// height plus a gap of 10.
			Rectangle theRect = new Rectangle(45, y, theSize.width, theSize.height) ;
			theCoefficientsCtCp.setInvalid() ;
			theCoefficientsCtCp.RenderImage(g, theRect, false) ;
			theCoefficientsCtCp.setInvalid() ;
			y += theSize.height+10 ;
			y = checkPageBreak(thePrinter, g, theFont, x, y, thePropeller.Name, thePageSize, theSize);
			g = m_PageGraphics ;

			theRect = new Rectangle(45, y, theSize.width, theSize.height) ;
			theCoefficientsPcTc.setInvalid() ;
			theCoefficientsPcTc.RenderImage(g, theRect, false) ;
			theCoefficientsPcTc.setInvalid() ;
			y += theSize.height+10 ;
			y = checkPageBreak(thePrinter, g, theFont, x, y, thePropeller.Name, thePageSize, theSize);
			g = m_PageGraphics ;

			theRect = new Rectangle(45, y, theSize.width, theSize.height) ;
			theEfficiency.setInvalid() ;
			theEfficiency.RenderImage(g, theRect, false) ;
			theEfficiency.setInvalid() ;
			y += theSize.height+10 ;
			y = checkPageBreak(thePrinter, g, theFont, x, y, thePropeller.Name, thePageSize, theSize);
			g = m_PageGraphics ;

			theRect = new Rectangle(45, y, theSize.width, theSize.height) ;
			theThrust.setInvalid() ;
			theThrust.RenderImage(g, theRect, false) ;
			theThrust.setInvalid() ;
			y += theSize.height+10 ;
			y = checkPageBreak(thePrinter, g, theFont, x, y, thePropeller.Name, thePageSize, theSize);
			g = m_PageGraphics ;

			theRect = new Rectangle(45, y, theSize.width, theSize.height) ;
			thePower.setInvalid() ;
			thePower.RenderImage(g, theRect, false) ;
			thePower.setInvalid() ;
			y += theSize.height+10 ;
			y = checkPageBreak(thePrinter, g, theFont, x, y, thePropeller.Name, thePageSize, theSize);
			g = m_PageGraphics ;

			theRect = new Rectangle(45, y, theSize.width, theSize.height) ;
			theRPM.setInvalid() ;
			theRPM.RenderImage(g, theRect, false) ;
			theRPM.setInvalid() ;
			y += theSize.height+10 ;
			y = checkPageBreak(thePrinter, g, theFont, x, y, thePropeller.Name, thePageSize, theSize);
			g = m_PageGraphics ;

			theRect = new Rectangle(45, y, theSize.width, theSize.height) ;
			theTorque.setInvalid() ;
			theTorque.RenderImage(g, theRect, false) ;
			theTorque.setInvalid() ;
			y += theSize.height+10 ;
			
			// Footer for the last plot page.
			GlobalSettings.PrintFooter(g,thePrinter.getPageDimension()) ;

			// PrintJob.finalize ends the job, so the printed pages are handed over here.
			thePrinter.finalize() ;
			theParent.setStatusMessage(GlobalSettings.getLocalString("Ready") + ".");
		} catch (java.lang.NullPointerException ex) {
		}
	}

	/**
	 * When a graph of theGraphSize would run past the page bottom at y, prints the footer, opens
	 * the next page and its header, keeps that page's graphics in m_PageGraphics and returns the
	 * y below that header. Otherwise it returns y unchanged. For example, a page 800 high with y 700 and a graph 208 high gives 908 > 800, so
	 * a new page is started.
	 */
	private int checkPageBreak(PrintJob thePrinter, Graphics g, Font theFont, int x, int y, String theName,
			Dimension thePageSize, Dimension theGraphSize) {
		if (y+theGraphSize.height > thePageSize.height) {
			GlobalSettings.PrintFooter(g,thePageSize) ;
			g = m_PageGraphics = thePrinter.getGraphics() ;
			x = GlobalSettings.LEFT_BORDER ;
			y = 40 ;
			y = GlobalSettings.PrintHeader(g,thePageSize,x,y,
						GlobalSettings.getLocalString("MA_Rem3") + " " + theName) ;
			g.setFont(theFont) ;
		}
		return y ;
	}

	private void actionAnalyze() {
		// Uses the GUI locale so that values typed in the cards parse with the user's decimal
		// separator; grouping is off so formatted numbers carry no thousands separators. The same
		// formatter is reused with different fraction digits, so each format call below sets its
		// digits first.
		NumberFormat	theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);
		theFormat.setGroupingUsed(false);
		Propeller		thePropeller = theParent.thePropeller ;
		DesignCard		theDesignCard = theParent.theDesignCard ;
		OptionsCard		theOptionsCard = theParent.theOptionsCard ;

		// With an invalid propeller the method does nothing, not even a status message.
		if (thePropeller.isValid) {
			try {
				theParent.setStatusMessage(GlobalSettings.getLocalString("ANARUN")+ "...");

				try {

					// store the current settings in the propeller
					theDesignCard.setParameters(thePropeller);
					// The GUI values are copied into the propeller first, because every
					// performAnalysis call below reads them from there.
					theOptionsCard.setParameters(thePropeller);

					// The design card's power or thrust field holds the value for the constant power,
					// thrust or torque modes. An unparsable value raises ParseException, which ends
					// the run with a parse error in the table.
					double constParameter = theFormat.parse(theDesignCard.theText[DesignCard.IDX_POWERTHRUST].getText()).doubleValue();
								// The design v/(nD) is kept so the propeller can be set back to
								// its design point after the sweep has moved it.
								double designVnD = thePropeller.getVnD();
							    double Diameter = thePropeller.getDiameter();
							    
							    int AnalysisMode = MODE_N_CONST+theAnalysisModeChoice.getSelectedIndex();
							    double V=0., T=0., Q=0., P=0., RPM=0.;
							    String sError = "";
							    // Only the held quantity is taken from the inputs here; the other
							    // four are derived per point in the second switch below.
							    switch (AnalysisMode) {
							    case MODE_N_CONST:
							            RPM = thePropeller.getRPM();
							        break;
							    case MODE_P_CONST:
							            P = constParameter;
							            // Constant power, thrust or torque needs the design card
							            // to show a value in W, N or Nm. Otherwise an error box is
							            // shown and the thrown exception ends the run, since the
							            // catch below swallows it.
							            if (!theDesignCard.theUnitLabel.getText().equals(
							                GlobalSettings.getUnitLabel("UNIT_POWER_W"))) {
							                sError = GlobalSettings.getLocalString("Specify_P");
							            }
							        break;
							    case MODE_T_CONST:
							            T = constParameter;
							            if (!theDesignCard.theUnitLabel.getText().equals(
							                GlobalSettings.getUnitLabel("UNIT_FORCE_N"))) {
							                sError = GlobalSettings.getLocalString("Specify_T");
							            }
							        break;
							    case MODE_Q_CONST:
							            Q = constParameter;
							            if (!theDesignCard.theUnitLabel.getText().equals(
							                GlobalSettings.getUnitLabel("UNIT_TORQUE_NM"))) {
							                sError = GlobalSettings.getLocalString("Specify_Q");
							            }
							        break;
							    case MODE_V_CONST:
							            // Constant speed takes the propeller's current flight
							            // speed.
							            V = thePropeller.V;
							        break;
							    }
							    if (sError.length() > 0) {
							        MessageBox theDialog = new MessageBox(new Frame(),GlobalSettings.getLocalString("Error"),
							                sError);
							        theDialog.setVisible(true);

							        throw new Exception(sError);
							    }
							    
							    // record rho for later reference
							    double Density = theFormat.parse(theOptionsCard.theText[OptionsCard.IDX_DENSITY].getText()).doubleValue() ;
							    
							    // Element 0 is the v/(nD) step used while efficiency is still
							    // rising, and element 1 is the step once it falls; defineVnDRange
							    // fills both and returns the start.
							    double dDeltaVnD[] = new double[2] ;
							    double dVnDStart = defineVnDRange(thePropeller, dDeltaVnD);
							    int    nTrials = 20 ;
								// Each pass sweeps from the start value with the current steps. A
								// pass with fewer than 20 points halves both steps and sweeps
								// again, up to 21 passes in all.
								while (true) {
									double dVnD = dVnDStart ;
									double dEtaPrev=0., CpPrev=0.;
	
									// prepare output vectors
									Vector<Number> VnD			= new Vector<Number>(100);
									Vector<Number> vEta 		= new Vector<Number>(100);
									Vector<Number> EtaRel	 	= new Vector<Number>(100);
	                                Vector<Number> Cp    		= new Vector<Number>(100);
	                                Vector<Number> Pc    		= new Vector<Number>(100);
	                                Vector<Number> Tc    		= new Vector<Number>(100);
	                                Vector<Number> Ct    		= new Vector<Number>(100);
	                                Vector<Number> Cs    		= new Vector<Number>(100);
							        Vector<Number> vStalled 	= new Vector<Number>(100);
							        Vector<Number> vPower 		= new Vector<Number>(100);
							        Vector<Number> vTorque   	= new Vector<Number>(100);
							        Vector<Number> vThrust 		= new Vector<Number>(100);
							        Vector<Number> vRPM 		= new Vector<Number>(100);
							        Vector<Number> vVelocity 	= new Vector<Number>(100);
	
									int nPoints = 0 ;
									do {
										// CpPrev is the previous point's Cp; on the first point it
										// stays 0, so the loop condition always lets the first
										// step through.
										if (nPoints>0) CpPrev = thePropeller.CP ;
	
										theFormat.setMinimumFractionDigits(2);
										theFormat.setMaximumFractionDigits(2);
										theParent.setStatusMessage(GlobalSettings.getLocalString("ANASTEP") +
												" v/(nD) = " + theFormat.format(dVnD) + " ...");
	
										// performAnalysis sets CP, CT, PC, TC, CS, Eta,
										// EtaPossible and StalledPercentage on the propeller for
										// this v/(nD).
										thePropeller.performAnalysis(dVnD);
                                        
                                        VnD.addElement(new Double(dVnD));
										Cp.addElement(new Double(thePropeller.CP));
										// Pc and Tc are clamped to ±9.999999 so that they fit the
										// six-decimal table columns.
										Pc.addElement(new Double(Math.max(-9.999999,Math.min(9.999999,thePropeller.PC))));
										Ct.addElement(new Double(thePropeller.CT));
										Tc.addElement(new Double(Math.max(-9.999999,Math.min(9.999999,thePropeller.TC))));
										Cs.addElement(new Double(thePropeller.CS));
										vEta.addElement(new Double(thePropeller.Eta));
										EtaRel.addElement(new Double(thePropeller.EtaPossible));
										vStalled.addElement(new Integer(thePropeller.StalledPercentage));
	
										// Fine steps take over once efficiency stops rising. For
										// example, without inverted polars, the sweep runs 0, 0.1,
										// 0.2, … while Eta grows and then goes on in steps of
										// 0.02.
										if (thePropeller.Eta > dEtaPrev) dVnD += dDeltaVnD[0] ; else dVnD += dDeltaVnD[1] ;
										dEtaPrev = thePropeller.Eta ;
										
										// With inverted polars, more than 60% stalled after the
										// first five points sets nPoints to 100, which fails the
										// loop's nPoints++ < 100 test and stops the sweep.
										if (thePropeller.getPolarsInverted() && thePropeller.StalledPercentage > 60
												&& nPoints > 5) {
											nPoints = 100 ;
										}
	
									} while (((CpPrev*thePropeller.CP) >= 0.) && (nPoints++ < 100) );
	
									// The steps are halved before the point count is checked, so a
									// repeated sweep runs with half the previous steps.
									dDeltaVnD[0] *= 0.5 ;
									dDeltaVnD[1] *= 0.5 ;
	
									// repeat with finer steps until enough points were found or the trials are used up
									if ((nTrials-- <= 0) || (nPoints >= 20)) {
								
								// calculate all kinematic parameters
								theParent.setStatusMessage(GlobalSettings.getLocalString("ANADONE")+ ".");
								// Puts the propeller back at the design v/(nD); the CP, CT, PC,
								// TC, Eta, Thrust, Power and torque values read for the
								// design-point markers come from this call.
								thePropeller.performAnalysis(designVnD) ;
	
							    // Extremes start at 0, so every axis range computed from them
							    // includes zero.
							    double maxVnD=0., maxCp= 0., maxPc= 0., maxCt= 0., maxTc= 0., maxCs=0., maxV=0., maxT=0., maxQ= 0., maxP= 0., maxRPM= 0.;
							    double minCp= 0., minPc= 0., minCt= 0., minTc= 0., minCs=0., minV=0., minT=0., minP= 0., minQ= 0., minRPM= 0.;
							    
							    // Starts at the number of points and loses one for each point
							    // whose dimensional values cannot be found.
							    int nNewSize =vEta.size();
							    for (int i=0; i<vEta.size(); ++i) {
							        double  aVnD = VnD.elementAt(i).doubleValue() ;
							        double  aCp = Cp.elementAt(i).doubleValue() ;
							        double  aPc = Pc.elementAt(i).doubleValue() ;
							        double  aCt = Ct.elementAt(i).doubleValue() ;
							        double  aTc = Tc.elementAt(i).doubleValue() ;
							        double  aCs = Cs.elementAt(i).doubleValue() ;
							        boolean bSuccess = false;
							        
							        switch (AnalysisMode) {
							        case MODE_N_CONST:	// const rpm
							                // With n = RPM/60: V = J·n·D, T = Ct·ρ·n²·D⁴, P =
							                // Cp·ρ·n³·D⁵ and Q = P/(2πn). For example, 3000 rpm
							                // gives n = 50, and J = 0.4 with D = 0.5 gives V = 10
							                // m/s.
							                V = aVnD * (RPM/60)* Diameter ;
							                T = aCt * Density * Math.pow((RPM/60),2) *
							                        Math.pow(Diameter,4);
							                P = aCp * Density * Math.pow((RPM/60),3) *
							                        Math.pow(Diameter,5);
							                Q = P/(2*Math.PI*(RPM/60));
							                bSuccess = true;
							            break;
	
							        case MODE_P_CONST: {	// const Power
							                // Solves P = Cp·ρ·n³·D⁵ for n, skipping points whose
							                // Cp is near zero. For example, P = 1000 W, Cp = 0.05,
							                // ρ = 1.225 and D = 0.5 give n³ ≈ 522000, so n ≈ 80.5
							                // and about 4830 rpm.
							                if (Math.abs(aCp)<0.001) {
							                    --nNewSize ;
							                    break ;
							                }
							                double RPS_3 = P/(aCp * Density * Math.pow(Diameter,5)) ;
							                // A negative n³ has no positive speed, and Math.pow of
							                // a negative base with exponent 1/3 gives NaN; such
							                // points are skipped.
							                if (RPS_3<0) {
							                    --nNewSize ;
							                    break;
							                }
							                RPM = Math.pow(RPS_3,1.0/3.0) * 60;
							                V = aVnD * (RPM/60)* Diameter ;
							                T = aCt * Density * Math.pow((RPM/60),2) *
							                Math.pow(Diameter,4) ;
							                Q = P/(2*Math.PI*(RPM/60));
							                bSuccess = true;
							            }
							            break;
	
							        case MODE_T_CONST: {    // const T
							                if (Math.abs(aCt) < 0.001) {
							                    --nNewSize;
							                    break;
							                }
							                // Solves T = Ct·ρ·n²·D⁴ for n² and skips points where
							                // Ct is near zero or n² comes out negative.
							                double RPS_2 = T/(aCt * Density * Math.pow(Diameter,4)) ;
							                if (RPS_2 < 0) {
							                    --nNewSize ;
							                    break ;
							                }
							                RPM = Math.sqrt(RPS_2) * 60 ;
							                V = aVnD * (RPM/60) * Diameter ;
							                P = aCp * Density * Math.pow((RPM/60),3) *
							                Math.pow(Diameter,5) ;
							                Q = P/(2* Math.PI * (RPM/60)) ;
							                bSuccess = true;
							            }
							            break;
	
							        case MODE_Q_CONST: {    // const Q
							                if (Math.abs(aCp)<0.001) {
							                    --nNewSize ;
							                    break ;
							                }
							                // From Q = P/(2πn) and P = Cp·ρ·n³·D⁵ it follows that
							                // n² = 2πQ/(Cp·ρ·D⁵); Q itself stays at the input
							                // value.
							                double RPS_2 = 2*Math.PI*Q/(aCp * Density * Math.pow(Diameter,5)) ;
							                if (RPS_2<0) {
							                    --nNewSize ;
							                    break;
							                }
							                RPM = Math.sqrt(RPS_2) * 60 ;
							                V = aVnD * (RPM/60) * Diameter ;
							                T = aCt * Density * Math.pow((RPM/60),2) * 
							                        Math.pow(Diameter,4) ;
							                P = aCp * Density * Math.pow((RPM/60),3) *
							                        Math.pow(Diameter,5) ;
							                bSuccess = true;
							            }
							            break;
	
							        case MODE_V_CONST: {    // const V
							            // With n = V/(J·D), a point would need more than 2.5 times
							            // the design rpm when J < 60·V/(D·2.5·rpm). Such points
							            // are stored with all values zero, and UpdatePlot leaves
							            // points with zero X and Y out of the plots.
							            if (aVnD < V/Diameter/(2.5*thePropeller.getRPM())*60) {
							                RPM = 0;
							                T = 0;
							                P = 0;
							                Q = 0;
							            } else {
							                RPM = V/Diameter/aVnD*60 ;
							                T = aCt*Density*Math.pow((RPM/60),2) *
							                Math.pow(Diameter,4) ;
							                P = aCp*Density*Math.pow((RPM/60),3) *
							                Math.pow(Diameter,5) ;
							                Q = P/(2*Math.PI*(RPM/60)) ;
							            }
							            bSuccess = true;
							        }
							        break;
							        
							        // An unknown mode leaves bSuccess false, so no dimensional
							        // values are stored for the point.
							        default:
							            System.err.println("*** ERROR: unknown AnalysisMode.");
							        break;
							        }
	
							        // Only successful points reach the dimensional vectors and the
							        // extremes, so these vectors can be shorter than VnD and the
							        // coefficient vectors.
							        if (bSuccess) {
							            vPower.addElement(new Double (P));
							            vTorque.addElement(new Double (Q));
							            vThrust.addElement(new Double (T));
							            vRPM.addElement(new Double (RPM));
							            vVelocity.addElement(new Double (V));
	
							            maxVnD	= Math.max(maxVnD,aVnD) ;
							            maxCp		= Math.max(maxCp,aCp) ;
							            maxCt		= Math.max(maxCt,aCt) ;
							            maxCs		= Math.max(maxCs,aCs) ;
							            // The first three points stay out of the Pc and Tc
							            // extremes, so clamped values at the start of the sweep do
							            // not stretch that axis.
							            if (i>2) {
							            	// the first points are left out of the Pc, Tc range
							            	maxPc 	= Math.max(maxPc,aPc) ;
							            	maxTc 	= Math.max(maxTc,aTc) ;
							            	minPc 	= Math.min(minPc,aPc) ;
							            	minTc 	= Math.min(minTc,aTc) ;
							            }
							            maxRPM 	= Math.max(maxRPM,RPM) ;
							            maxV 		= Math.max(maxV,V) ;
							            maxT		= Math.max(maxT,T) ;
							            maxP		= Math.max(maxP,P) ;
							            maxQ		= Math.max(maxQ,Q) ;
	
							            minCp		= Math.min(minCp,aCp) ;
							            minCt		= Math.min(minCt,aCt) ;
							            minCs		= Math.min(minCs,aCs) ;
							            minRPM	= Math.min(minRPM,RPM) ;
							            minV 		= Math.min(minV,V) ;
							            minT		= Math.min(minT,T) ;
							            minP		= Math.min(minP,P) ;
							            minQ		= Math.min(minQ,Q) ;
							        }
							    }
							    
							    vEta.setSize(nNewSize);
							    
							    // Axis.StepSize gives a tick step for each range, and UpperLimit
							    // rounds the maximum up to it. The minima are negated, rounded the
							    // same way and negated back, so they round outward too.
							    double stepVnD	= Axis.StepSize(maxVnD);
							    double stepCt	= Axis.StepSize(maxCt - minCt);
							    double stepCp	= Axis.StepSize(maxCp - minCp);
							    double stepCs	= Axis.StepSize(maxCs - minCs);
							    double stepPc	= Axis.StepSize(maxPc - minPc);
							    double stepTc	= Axis.StepSize(maxTc - minTc);
							    double stepT		= Axis.StepSize(maxT - minT);
							    double stepP		= Axis.StepSize(maxP - minP);
							    double stepQ		= Axis.StepSize(maxQ - minQ);
							    double stepV		= Axis.StepSize(maxV - minV);
							    double stepRPM	= Axis.StepSize(maxRPM - minRPM);
	
							    maxVnD	= Axis.UpperLimit(maxVnD,stepVnD);
							    maxCp		= Axis.UpperLimit(maxCp,stepCp);
							    maxPc		= Axis.UpperLimit(maxPc,stepPc);
							    maxCt		= Axis.UpperLimit(maxCt,stepCt);
							    maxCs		= Axis.UpperLimit(maxCs,stepCs);
							    maxV		= Axis.UpperLimit(maxV,stepV);
							    maxT		= Axis.UpperLimit(maxT,stepT);
							    maxP		= Axis.UpperLimit(maxP,stepP);
							    maxQ		= Axis.UpperLimit(maxQ,stepQ);
							    maxRPM	= Axis.UpperLimit(maxRPM,stepRPM);
	
							    minCp		= -Axis.UpperLimit(-minCp,stepCp);
							    minPc		= -Axis.UpperLimit(-minPc,stepPc);
							    minCt		= -Axis.UpperLimit(-minCt,stepCt);
							    minTc		= -Axis.UpperLimit(-minTc,stepTc);
							    minCs 		= -Axis.UpperLimit(-minCs,stepCs);
							    minV 		= -Axis.UpperLimit(-minV,stepV);
							    minT			= -Axis.UpperLimit(-minT,stepT);
							    minP			= -Axis.UpperLimit(-minP,stepP);
							    minQ			= -Axis.UpperLimit(-minQ,stepQ);
							    minRPM		= -Axis.UpperLimit(-minRPM,stepRPM);
	
							    // decide whether to output e.g. "kW" or "W"
							    double scaleP = 1.0, scaleT = 1.0, scaleQ = 1.0 ;
							    String prefixP="", prefixT="", prefixQ="";
							    if (maxP-minP > 1e6) {
							        scaleP = 1e6 ;
	                                maxP /= scaleP ;
	                                minP /= scaleP ;
							        prefixP = "M" ;
							    } else if (maxP-minP > 1000) {
							        scaleP = 1000 ;
	                                maxP /= scaleP ;
	                                minP /= scaleP ;
							        prefixP = "k" ;
							    } else if (maxP-minP<0.1) {
							        scaleP = 1e-3 ;
	                                maxP /= scaleP ;
	                                minP /= scaleP ;
							        prefixP = "m" ;
							    }
							    if (maxT-minT > 1e6) {
							        scaleT = 1e6 ;
	                                maxT /= scaleT ;
	                                minT /= scaleT ;
							        prefixT = "M" ;
							    } else if (maxT-minT > 1000) {
							        scaleT = 1000 ;
	                                maxT /= scaleT ;
	                                minT /= scaleT ;
							        prefixT = "k" ;
							    } else if (maxT-minT<0.1) {
							        scaleT = 1e-3 ;
	                                maxT /= scaleT ;
	                                minT /= scaleT ;
							        prefixT = "m" ;
							    }
							    if (maxQ-minQ > 1e6) {
							        scaleQ = 1e6 ;
	                                maxQ /= scaleQ ;
	                                minQ /= scaleQ ;
							        prefixQ = "M" ;
							    } else if (maxQ-minQ > 1000) {
							        scaleQ = 1000 ;
	                                maxQ /= scaleQ ;
	                                minQ /= scaleQ ;
							        prefixQ = "k" ;
							    } else if (maxQ-minQ<0.1) {
							        scaleQ = 1e-3 ;
	                                maxQ /= scaleQ ;
	                                minQ /= scaleQ ;
							        prefixQ = "m" ;
							    }
	
								// number of significant digits in power, thrust and torque depends on range of values
								int nPDigits = Math.max(1,(int) (5-Math.log10(maxP-minP)));
								int nTDigits = Math.max(1,(int) (5-Math.log10(maxT-minT)));
								int nQDigits = Math.max(1,(int) (5-Math.log10(maxQ-minQ)));
											
							    // initialize the table
								boolean AddToPlot = theAddToPlotsCB.getState() ;
							    if (AddToPlot && AnalysisPlots) {
							        addTableHeader(prefixP,prefixT,prefixQ);
							    } else {
							        theResultsTable.removeAll();
							        addTableHeader(prefixP,prefixT,prefixQ);
							        theResultsTable.setTabStep(-1);
							    }
	
								// define series label, depending on mode
							    String sLabel = (thePropeller.Name.length()>0)? thePropeller.Name+", " : "";
							    switch (AnalysisMode) {
							    case MODE_N_CONST:
							        // Lowering the maximum fraction digits below the minimum also
							        // lowers the minimum, so rpm and speed appear as whole
							        // numbers.
							        theFormat.setMaximumFractionDigits(0);
							        sLabel += "rpm = " + theFormat.format(RPM) + " 1/min";
							        break;
							    case MODE_P_CONST:
							        sLabel += "P = " + theFormat.format(P/scaleP) + " " + prefixP + "W";
							        break;
							    case MODE_T_CONST:
							        sLabel += "T = " + theFormat.format(T/scaleT) + " " + prefixT + "N";
							        break;
							    case MODE_Q_CONST:
							        sLabel += "Q = " + theFormat.format(Q/scaleQ) + " " + prefixQ + "Nm";
							        break;
							    case MODE_V_CONST:
							        theFormat.setMaximumFractionDigits(0);
							        sLabel += "v = " + theFormat.format(V) + " m/s";
							        break;
							    default:
							        sLabel = "*** ERROR ***";
							    }
	
							    // output data rows
							    for (int i=0; i<vEta.size(); ++i) {
							        StringBuffer sBuffer = new StringBuffer();
							        theFormat.setMinimumFractionDigits(3);
							        theFormat.setMaximumFractionDigits(3);
							        sBuffer.append(theFormat.format(VnD.elementAt(i).doubleValue()) + "\t");
							        sBuffer.append(theFormat.format(VnD.elementAt(i).doubleValue()/Math.PI) + "\t");
	
							        theFormat.setMinimumFractionDigits(6);
							        theFormat.setMaximumFractionDigits(6);
							        sBuffer.append(theFormat.format(Ct.elementAt(i).doubleValue()) + "\t");
							        sBuffer.append(theFormat.format(Cp.elementAt(i).doubleValue()) + "\t");
							        sBuffer.append(theFormat.format(Cs.elementAt(i).doubleValue()) + "\t");
							        sBuffer.append(theFormat.format(Tc.elementAt(i).doubleValue()) + "\t");
							        sBuffer.append(theFormat.format(Pc.elementAt(i).doubleValue()) + "\t");
	
							        theFormat.setMinimumFractionDigits(2);
							        theFormat.setMaximumFractionDigits(2);
							        // Efficiencies are stored as fractions and printed as
							        // percentages.
							        sBuffer.append(theFormat.format(vEta.elementAt(i).doubleValue()*100.) + "\t");
							        sBuffer.append(theFormat.format(EtaRel.elementAt(i).doubleValue()*100.) + "\t");
							        sBuffer.append(theFormat.format(vStalled.elementAt(i).intValue()));
							        // A Tc above 5 marks the row with " !" after the stalled
							        // percentage.
							        if (Tc.elementAt(i).doubleValue()>5) {
							            sBuffer.append(" !");
							        }

									sBuffer.append("\t");
							        
							        sBuffer.append(theFormat.format(vVelocity.elementAt(i).doubleValue()) + "\t");
							        
							        theFormat.setMinimumFractionDigits(0);
							        theFormat.setMaximumFractionDigits(0);
							        sBuffer.append(theFormat.format(vRPM.elementAt(i).doubleValue()) + "\t");
							        
							        theFormat.setMinimumFractionDigits(nPDigits);
							        theFormat.setMaximumFractionDigits(nPDigits);
	                                // Each dimensional value is divided by its scale so that it
	                                // matches the prefixed unit in the header.
	                                sBuffer.append(theFormat.format(vPower.elementAt(i).doubleValue()/scaleP) + "\t");
							        
							        theFormat.setMinimumFractionDigits(nTDigits);
							        theFormat.setMaximumFractionDigits(nTDigits);
	                                sBuffer.append(theFormat.format(vThrust.elementAt(i).doubleValue()/scaleT) + "\t");
							        
							        theFormat.setMinimumFractionDigits(nQDigits);
							        theFormat.setMaximumFractionDigits(nQDigits);
							        sBuffer.append(theFormat.format(vTorque.elementAt(i).doubleValue()/scaleQ));
							        
							        theResultsTable.addRow(sBuffer.toString()) ;
							    }
							    theResultsTable.setTabStep(-1);
	
							    // The table is laid out and repainted so that the new rows appear.
							    theResultsTable.invalidate();
							    theResultsTable.doLayout();
							    theResultsTable.repaint();
							    
							    // plot the polars
							    
							    if (AddToPlot && AnalysisPlots)
							    	m_Symbol = (m_Symbol+1)%9 ;
							    else
							    	m_Symbol = 0 ;
							    int nSymbol = 1 + m_Symbol ;
							    
							    // Axes, scales and legends are set only on a fresh run, so
							    // appended curves are drawn against the first run's scales.
							    if (!AddToPlot || !AnalysisPlots) {
							        theCoefficientsCtCp.removeAll();
							        theCoefficientsCtCp.setInsets(.1,.05,.05,.1);
									theCoefficientsCtCp.setLegendVisible(true);
							        theCoefficientsCtCp.setScale(0,maxVnD,Math.min(minCp,minCt),Math.max(maxCp,maxCt));
							        theCoefficientsCtCp.setAxis('x',"v/(nD)");
							        theCoefficientsCtCp.setAxis('y',"C\\_P\\^,C\\_T");
	
							        theCoefficientsPcTc.removeAll();
							        theCoefficientsPcTc.setInsets(.1,.05,.05,.1);
									theCoefficientsPcTc.setLegendVisible(true);
							        theCoefficientsPcTc.setScale(0,maxVnD,Math.min(minPc,minTc),Math.max(maxPc,maxTc));
							        theCoefficientsPcTc.setAxis('x',"v/(nD)");
							        theCoefficientsPcTc.setAxis('y',"P\\_C\\^,T\\_C");
							    }
							    // Appended curves carry no legend text, so the legend keeps one
							    // entry per curve type.
							    if (AddToPlot && AnalysisPlots) {
							        theCoefficientsCtCp.beginPolygon(Color.red,9);
							        theCoefficientsPcTc.beginPolygon(Color.red,9);
							    } else {
							        theCoefficientsCtCp.beginPolygon(Color.red,9,"C\\_P");
							        theCoefficientsPcTc.beginPolygon(Color.red,9,"P\\_C");
							    }
							    // After each point with more than 50% stalled the polyline is
							    // closed and a new one opened, so the curve is split there.
							    for (int i = 0; i < Cp.size(); ++i) {
							        theCoefficientsCtCp.addPoint(VnD.elementAt(i).doubleValue(),
							            Cp.elementAt(i).doubleValue());
							        theCoefficientsPcTc.addPoint(VnD.elementAt(i).doubleValue(),
							            Pc.elementAt(i).doubleValue());
							        if (vStalled.elementAt(i).intValue() > 50) {
							            theCoefficientsCtCp.endPolygon();
							            theCoefficientsCtCp.beginPolygon(Color.red,9);
							            theCoefficientsPcTc.endPolygon();
							            theCoefficientsPcTc.beginPolygon(Color.red,9);
							        }
							    }
							    theCoefficientsCtCp.endPolygon();
							    theCoefficientsPcTc.endPolygon();
	
							    if (AddToPlot && AnalysisPlots) {
							        theCoefficientsCtCp.beginPolygon(Color.blue,1);
							        theCoefficientsPcTc.beginPolygon(Color.blue,1);
							    } else {
							        theCoefficientsCtCp.beginPolygon(Color.blue,1,"C\\_T");
							        theCoefficientsPcTc.beginPolygon(Color.blue,1,"T\\_C");
							    }
							    for (int i = 0; i < Ct.size(); ++i) {
							        theCoefficientsCtCp.addPoint(VnD.elementAt(i).doubleValue(),
							        Ct.elementAt(i).doubleValue());
	
							        theCoefficientsPcTc.addPoint(VnD.elementAt(i).doubleValue(),
							        Tc.elementAt(i).doubleValue());
							        if (vStalled.elementAt(i).intValue() > 50) {
							            theCoefficientsCtCp.endPolygon();
							            theCoefficientsCtCp.beginPolygon(Color.blue,1);
							            theCoefficientsPcTc.endPolygon();
							            theCoefficientsPcTc.beginPolygon(Color.blue,1);
							        }
							    }
							    theCoefficientsCtCp.endPolygon();
							    theCoefficientsPcTc.endPolygon();
	
							    // design point
							    theCoefficientsCtCp.beginPolygon(Color.black,2);
							    theCoefficientsCtCp.setSymbolSize(8);
							    theCoefficientsCtCp.addPoint(thePropeller.getVnD(),thePropeller.CP);
							    theCoefficientsCtCp.addPoint(thePropeller.getVnD(),thePropeller.CT);
							    theCoefficientsCtCp.endPolygon();
							    theCoefficientsPcTc.beginPolygon(Color.black,2);
							    theCoefficientsPcTc.setSymbolSize(8);
							    theCoefficientsPcTc.addPoint(thePropeller.getVnD(),thePropeller.PC);
							    theCoefficientsPcTc.addPoint(thePropeller.getVnD(),thePropeller.TC);
							    theCoefficientsPcTc.endPolygon();
	
							    theCoefficientsCtCp.repaint();
							    theCoefficientsPcTc.repaint();
	
							    if (!AddToPlot || !AnalysisPlots) {
							        theEfficiency.removeAll();
							        theEfficiency.setInsets(.1,.05,.05,.1);
									theEfficiency.setLegendVisible(true);
							        // The efficiency axis is fixed at 0..1, matching the
							        // fractional values stored for Eta.
							        theEfficiency.setScale(0,maxVnD,0,1);
							        theEfficiency.setAxis('x',"v/(nD)");
							        theEfficiency.setAxis('y',GlobalSettings.sLCEta[GlobalSettings.ScreenCharset]);
							    }
	
							    if (AddToPlot && AnalysisPlots) {
							        theEfficiency.beginPolygon(Color.green.darker(), nSymbol);
							    } else {
							        theEfficiency.beginPolygon(Color.green.darker(), nSymbol,
							            GlobalSettings.sLCEta[GlobalSettings.ScreenCharset]);
							    }
	
							    for (int i = 0; i < vEta.size(); ++i) {
							        theEfficiency.addPoint(VnD.elementAt(i).doubleValue(),
							            vEta.elementAt(i).doubleValue());
							        if (vStalled.elementAt(i).intValue() > 50) {
							            theEfficiency.endPolygon();
	
							            theEfficiency.beginPolygon(Color.green.darker(), nSymbol);
							        }
							    }
							    theEfficiency.endPolygon();
	
							    if (AddToPlot && AnalysisPlots) {
							        // The possible-efficiency curve (η*) is drawn in black without
							        // the stall splits used for Eta.
							        theEfficiency.beginPolygon(Color.black, -1);
							    } else {
							        theEfficiency.beginPolygon(Color.black, -1,
							            GlobalSettings.sLCEta[GlobalSettings.ScreenCharset]+"*");
							    }
	
							    for (int i = 0; i < vEta.size(); ++i) {
							        theEfficiency.addPoint(VnD.elementAt(i).doubleValue(),
							            EtaRel.elementAt(i).doubleValue());
							    }
							    theEfficiency.endPolygon();
	
							    // Black design-point marker for the design efficiency.
							    theEfficiency.beginPolygon(Color.black,2);
							    theEfficiency.setSymbolSize(8);
							    theEfficiency.addPoint(thePropeller.getVnD(), thePropeller.Eta);
							    theEfficiency.endPolygon();
							    theEfficiency.repaint() ;
	
	
							    // With constant speed, every point shares one speed, so thrust,
							    // power, rpm and torque are plotted against rpm instead of against
							    // speed.
							    if (AnalysisMode == MODE_V_CONST) {	// const V
	
							        // rpm - T
							        UpdatePlot(theThrust, thePropeller.getRPM(), thePropeller.Thrust, vRPM, vThrust, vStalled,
							            minRPM, maxRPM, "rpmn [1/min]", minT, maxT, "T [" +prefixT+"N]", scaleT, AddToPlot, sLabel,
							            nSymbol);
	
							        // rpm - P
							        UpdatePlot(thePower, thePropeller.getRPM(), thePropeller.Power, vRPM, vPower, vStalled,
							            minRPM, maxRPM, "rpm [1/min]", minP, maxP, "P [" + prefixP + "W]", scaleP, AddToPlot,
							            sLabel, nSymbol);

							        // rpm - rpm
							        UpdatePlot(theRPM, thePropeller.getRPM(), thePropeller.getRPM(), vRPM, vRPM, vStalled,
							            minRPM, maxRPM, "rpm [1/min]", minRPM, maxRPM, "rpm [1/min]", 1, AddToPlot,
							            sLabel, nSymbol);
							        
							        // rpm - Q
							        UpdatePlot (theTorque, thePropeller.getRPM(), thePropeller.getTorque(), vRPM, vTorque, vStalled,
							            minRPM, maxRPM, "rpm [1/min]", minQ, maxQ, "Q [" + prefixQ + "Nm]", scaleQ, AddToPlot,
							            sLabel, nSymbol);
							    } else {
							        // In the other modes the four plots use flight speed on x and
							        // put the design point at the propeller's speed.
							        UpdatePlot(theThrust, thePropeller.V, thePropeller.Thrust, vVelocity, vThrust, vStalled,
							            minV, maxV, "v [m/s]", minT, maxT, "T [" +prefixT+"N]", scaleT, AddToPlot, sLabel, nSymbol);
	
							        UpdatePlot(thePower, thePropeller.V, thePropeller.Power, vVelocity, vPower, vStalled,
							            minV, maxV, "v [m/s]", minP, maxP, "P [" + prefixP + "W]", scaleP, AddToPlot, sLabel, nSymbol);
	
							        UpdatePlot(theRPM, thePropeller.V, thePropeller.getRPM(), vVelocity, vRPM, vStalled,
							            minV, maxV, "v [m/s]", minRPM, maxRPM, "rpm [1/min]", 1, AddToPlot, sLabel, nSymbol);
	
							        UpdatePlot(theTorque, thePropeller.V, thePropeller.getTorque(), vVelocity, vTorque, vStalled,
							            minV, maxV, "v [m/s]", minQ, maxQ, "Q [" + prefixQ + "Nm]", scaleQ, AddToPlot, sLabel, nSymbol);
							    }
							    // Set only after a complete run, so the next run with the checkbox
							    // ticked appends to these results.
							    AnalysisPlots = true ;
							    // Leaves the outer sweep loop once the results are shown.
							    break ;
									}
								}

				} catch (ParseException e) {
					// a field that does not parse ends the analysis, and the table says so
					theResultsTable.setText("Parse error on input data!");
					} catch (Exception e) {
						} 
			} finally {
				// Runs on every exit, including the parse and unit errors, so the status
				// line is reset after each analysis.
				theParent.setStatusMessage(GlobalSettings.getLocalString("Ready"));
			}
		}	// end if
	}

	/**
	 * Returns the first v/(nD) of the sweep and writes the rising and falling step sizes into
	 * dDeltaVnD, which must have at least two elements.
	 */
	private double defineVnDRange(Propeller thePropeller, double dDeltaVnD[]) {
		double dVnDStart;
		
		// Normal polars sweep from 0 with steps of 0.1 and then 0.02.
		if (thePropeller.getPolarsInverted()==false) {
	        dVnDStart = 0 ;
	        dDeltaVnD[0] = 0.1 ;
	        dDeltaVnD[1] = 0.02 ;
	    } else {
	        // inverted polars: step along v/(nD) and refine the step where CP turns negative
		    double dVnD = 0 ;
			double dVnDStep = 0.5;
			// The search walks up to v/(nD) 30. Where CP is negative it steps back and halves the
			// step, until a negative CP is found with a step below 0.01. For example, a sign
			// change between 2.0 and 2.5 is narrowed through steps of 0.25, 0.125 … 0.0078125. If
			// CP never turns negative, the loop ends at 30.
			for (; dVnD < 30.0; dVnD += dVnDStep) {
			    // These calls change the propeller's results; actionAnalyze sets it back to the
			    // design point afterwards.
			    thePropeller.performAnalysis(dVnD);
			    if (thePropeller.CP < 0.) {
			        if (dVnDStep < 0.01) break ;
			        dVnD -= dVnDStep;
			        dVnDStep /= 2.0;
			    }
			}
			
			dVnDStart  = dVnD ;
			
		    // Inverted polars then sweep from the found start with the finer steps of 0.02 and
		    // 0.01.
		    dDeltaVnD[0] = 0.02 ;
		    dDeltaVnD[1] = 0.01 ;
	    }
		return dVnDStart;
	}

	/**
	 * Adds the two caption rows, names and then units, in the 15-column order that actionAnalyze
	 * uses for each data row. The prefixes pick unit keys such as UNIT_POWER_kW; with empty
	 * prefixes the torque key becomes UNIT_TORQUE_NM, the label the torque mode checks for.
	 */
	private void addTableHeader(String prefixP, String prefixT, String prefixQ) {
		theResultsTable.addCaptionRow("v/(nD)\t"+
		        "v/("+GlobalSettings.sUCOmega[GlobalSettings.ScreenCharset] + "R)\t"+
		        "Ct"+"\t"+
		        "Cp"+"\t"+
		        "Cs"+"\t"+
		        "Tc"+"\t"+
		        "Pc"+"\t"+
		        GlobalSettings.sLCEta[GlobalSettings.ScreenCharset]+ "\t"+
		        GlobalSettings.sLCEta[GlobalSettings.ScreenCharset]+ "*"+"\t"+
		        GlobalSettings.getLocalString("stalled")+ "\t" +	
				   "v"+ "\t"+     
		        "rpm"+"\t"+
		        GlobalSettings.getLocalString("Power")+"\t"+
		        GlobalSettings.getLocalString("Thrust")+"\t"+
		        GlobalSettings.getLocalString("Torque"));

		theResultsTable.addCaptionRow(GlobalSettings.getUnitLabel("UNIT_NONE")+"\t"+
		        GlobalSettings.getUnitLabel("UNIT_NONE")+"\t"+
		        GlobalSettings.getUnitLabel("UNIT_NONE")+"\t"+
		        GlobalSettings.getUnitLabel("UNIT_NONE")+"\t"+
		        GlobalSettings.getUnitLabel("UNIT_NONE")+"\t"+
		        GlobalSettings.getUnitLabel("UNIT_NONE")+"\t"+
		        GlobalSettings.getUnitLabel("UNIT_NONE")+"\t"+
		        GlobalSettings.getUnitLabel("UNIT_PERCENT")+"\t"+
		        GlobalSettings.getUnitLabel("UNIT_PERCENT")+"\t"+
				GlobalSettings.getUnitLabel("UNIT_PERCENT") + "\t" +
		        GlobalSettings.getUnitLabel("UNIT_SPEED_MS")+"\t"+
		        GlobalSettings.getUnitLabel("UNIT_RPM")+"\t"+
		        GlobalSettings.getUnitLabel("UNIT_POWER_"+ prefixP+"W")+"\t"+
		        GlobalSettings.getUnitLabel("UNIT_FORCE_" + prefixT + "N")+"\t"+
		        GlobalSettings.getUnitLabel("UNIT_TORQUE_" + prefixQ + "NM"));
	}

	/**
	 * Draws one run's Y over X curve on thePlot and adds a design-point marker. The canvas is
	 * cleared and rescaled only on a fresh run. The Y data stay in base units, and the canvas gets
	 * the factor 1/scaleY together with limits already divided by scaleY.
	 */
	private void UpdatePlot(XYCanvas thePlot, double designPointX, double designPointY, Vector<Number> valuesX, Vector<Number> valuesY,
			Vector<Number> Stalled, double minX, double maxX, String xLabel, double minY, double maxY,
			String yLabel, double scaleY, boolean AddToPlot, String sLabel, int nSymbol) {
		if (!AddToPlot || !AnalysisPlots) {
			thePlot.removeAll();
			thePlot.setInsets(.1,.05,.05,.1);
			thePlot.setLegendVisible(true);
			thePlot.setScale(minX,maxX,minY,maxY);
			thePlot.setAxis('y',yLabel);
			thePlot.setAxis('x',xLabel);
			thePlot.setScalingFactor('y', 1./scaleY) ;
		}

		// When the previous legend entry already has this label, the new curve gets an empty
		// legend so the label is not listed twice.
		if (thePlot.getPolyLines().size()>0) {
			if (thePlot.getLastLegendEntry().equals(sLabel)) {
				thePlot.beginPolygon(Color.red,nSymbol, "");
			} else {
				thePlot.beginPolygon(Color.red,nSymbol, sLabel);
			}
		} else thePlot.beginPolygon(Color.red,nSymbol, sLabel);
				
		for (int i = 0; i < valuesX.size(); ++i) {
			double X = valuesX.elementAt(i).doubleValue();
			double Y = valuesY.elementAt(i).doubleValue();
			// Points where X and Y are both zero are skipped; in constant-speed mode these are the
			// points set to zero beyond 2.5 times the design rpm.
			if (X !=0. || Y !=0.) {
				// A point with more than 50% stalled starts a new polyline before it is added, so
				// the stalled point opens the next segment.
				if (Stalled.elementAt(i).intValue()>50) {
					thePlot.endPolygon();
					thePlot.beginPolygon(Color.red,nSymbol);
				}
				thePlot.addPoint(X,Y);
			} 
		}
		thePlot.endPolygon();

		// Design point as a black marker with symbol size 8, at the values the caller passes.
		thePlot.beginPolygon(Color.black,2);
		thePlot.setSymbolSize(8);
		thePlot.addPoint(designPointX,designPointY);
		thePlot.endPolygon();

		thePlot.repaint();
	}

    /**
     * Enables copying only when the clipboard is available, printing only when a printer is, and
     * saving only when file access is allowed.
     */
    public void checkSecurity() {
    	theCopyTextButton.setEnabled(MHPackageGlobals.isClipboardAvailable());
    	theCopyHTMLButton.setEnabled(MHPackageGlobals.isClipboardAvailable());
    	thePrintButton.setEnabled(MHPackageGlobals.isPrinterAvailable());
    	theSaveButton.setEnabled(MHPackageGlobals.isFileIOAllowed());
	}

}
