/*
 * Shows the current propeller's blade geometry as a text table and as three XYCanvas plots: a
 * front planform, a side view with the airfoil sections, and pitch over diameter. Two tab buttons
 * switch between the plots through a CardLayout. onGeometryChanged rebuilds the table and all
 * plots from theParent.thePropeller, and both the import path and readFromFile call it after they
 * change the propeller. actionPerformed sends the command buttons to clipboard copy, file export,
 * printing and coordinate import. saveToFile and readFromFile store the blade count, then every
 * Beta value, then every Chord value, and the reader depends on that order.
 */
package MH.JavaProp;

import MH.AeroTools.Airfoils.DoublePoint;
import MH.AeroTools.Plot.XYCanvas;
import MH.AeroTools.Util.LayoutPanel;
import MH.AeroTools.Util.MHButton;
import MH.AeroTools.Util.MHLabel;
import MH.AeroTools.Util.MessageBox;
import MH.AeroTools.Util.MyFilter;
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
import java.awt.HeadlessException;
import java.awt.Panel;
import java.awt.Point;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.StringTokenizer;

/**
 * A layout panel that listens to its own buttons; every row is placed with addConstrained at the
 * inherited row counter nRow, which the constructor advances after each row.
 */
public class GeometryCard extends LayoutPanel implements ActionListener
{
	/**
	 * Used only to name this card in the console message when a stored geometry block cannot be
	 * read.
	 */
	final static String CardName = "GeometryCard";

	MHButton theCopyTextButton;
	MHButton theCopyHTMLButton;
	MHButton thePrintButton;
	MHButton theSaveButton;
	MHButton theImportButton;
	
	/**
	 * Holds a caption row, a unit row and one data row per blade section, all written by
	 * onGeometryChanged.
	 */
	ScrolledTable theGeometryTable;
	
	TabButton theViewsButton;
	TabButton thePitchButton;

    /**
     * Holds the two cards "Views" and "Pitch"; these names must match the strings passed to
     * theCardLayout.show.
     */
    Panel     theCardStack;
	CardLayout 	theCardLayout; 

	XYCanvas theTopView;
	XYCanvas theSideView;
	XYCanvas thePitch;
	
	/**
	 * Supplies thePropeller, whose arrays are read and written here, and theDesignCard, which the
	 * import path calls.
	 */
	JavaProp theParent;
	
	/**
	 * Base plot size; the table gets 2*CanvasWidth by CanvasHeight (560 x 200), each of the
	 * stacked front and side views gets 560 x 100, and the pitch plot gets 560 x 200.
	 */
	private final static int CanvasHeight = 200;
	private final static int CanvasWidth  = 280;

	/**
	 * Builds the rows from top to bottom: the table, the tab bar, the card stack, an empty spacer
	 * row and the command bar.
	 */
	GeometryCard(JavaProp pParent, Color BackColor)
	{
		super("Geometry",
		      GlobalSettings.getLocalString("PropGeo"),
		      3, false);
		theParent = pParent;

		theGeometryTable = new ScrolledTable();
		theGeometryTable.setSize(2*CanvasWidth, CanvasHeight);
		theGeometryTable.removeAll();	
		theGeometryTable.setAlignment(1);
		// The table spans three columns and two rows, so nRow is advanced twice.
		addConstrained(theGeometryTable, 0, nRow, 3, 2);
	    nRow++;
	    nRow++;

		// Buttons
		Panel thePanel = new Panel(new FlowLayout(FlowLayout.CENTER, 0,0));
		MHLabel theLabel = new MHLabel(GlobalSettings.getLocalString("show")+":");
		theLabel.setName(":show");
		thePanel.add(theLabel);
	    theViewsButton = new TabButton(GlobalSettings.getLocalString("TopSideViews")); 
	    theViewsButton.setName("TopSideViews");
		// Starts active because the "Views" card is shown first, a few lines below.
		theViewsButton.setActive(true);
		thePanel.add(theViewsButton);
		theViewsButton.addActionListener(this);			

	    thePitchButton  = new TabButton(GlobalSettings.getLocalString("PitchOverDiameter")); 
	    thePitchButton.setName("PitchOverDiameter");
		thePanel.add(thePitchButton);
		thePitchButton.addActionListener(this);	
		// The blank label pads the tab row after the second tab.
		thePanel.add(new MHLabel("        "));
	    
	    addConstrained(thePanel, 0, nRow, 3);
	    nRow++;

	    // Graphics
	    theCardStack = new Panel();
	    theCardLayout = new CardLayout();
	    theCardStack.setLayout(theCardLayout);

	    // Two grid rows stack the front and side views, each with half the canvas height.
	    thePanel = new Panel(new GridLayout(2,1));
	    theTopView  = new XYCanvas();
	    theTopView.setPreferredSize(2*CanvasWidth,CanvasHeight/2);
	    theTopView.setCaption(GlobalSettings.getLocalString("FrontView"));
	    theTopView.setName("FrontView");
	    thePanel.add(theTopView);
	    
	    theSideView = new XYCanvas();
	    theSideView.setPreferredSize(2*CanvasWidth,CanvasHeight/2);
	    theSideView.setCaption(GlobalSettings.getLocalString("SideView"));
	    theSideView.setName("SideView");
	    thePanel.add(theSideView);
	    theCardStack.add("Views", thePanel);
	    
	    thePanel = new Panel(new GridLayout(1,1));
	    thePitch = new XYCanvas();
	    thePitch.setPreferredSize(2*CanvasWidth,CanvasHeight);
	    thePitch.setCaption(GlobalSettings.getLocalString("PitchOverDiameter"));
	    thePitch.setName("PitchOverDiameter");
	    thePanel.add(thePitch);
	    theCardStack.add("Pitch", thePanel);
	    
	    addConstrained(theCardStack, 0, nRow, 4, 1, 0.0,2.0);
	    // Selects the same card that the initially active Views tab stands for.
	    theCardLayout.show(theCardStack, "Views");
	    nRow++;

	    // An empty panel acts as a spacer row between the plots and the command bar.
	    thePanel = new Panel();
	    addConstrained(thePanel, 0, nRow, 3);
	    nRow++;

	    // Command buttons
	    thePanel = new Panel();
	    thePanel.setLayout(new FlowLayout());
	    // The bar is placed before its buttons are added; AWT lays out its children when validate
	    // runs at the end.
	    addConstrained(thePanel, 0, nRow, 3);
	    	    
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

	    theImportButton = new MHButton(GlobalSettings.getLocalString("Import"));  
	    theImportButton.setName("Import");
	    thePanel.add(theImportButton);
	    theImportButton.addActionListener(this);
	    thePanel.setBackground(GlobalSettings.CommandBarColor);
	    nRow++;

	    setBackground(BackColor);	    
	    validate();
	}

	/**
	 * Shows a wait cursor while the chosen action runs on the event thread and restores the
	 * default cursor afterwards; the tab branches only switch the visible card.
	 */
	public void actionPerformed(ActionEvent e) 
	{
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		Object theActor = e.getSource();
		if (theActor == theViewsButton)
		{
			theCardLayout.show(theCardStack, "Views");
		}
		else if (theActor == thePitchButton)
		{
			theCardLayout.show(theCardStack, "Pitch");
		}
		else if (theActor == theCopyTextButton)
	    {
	    	String s = theGeometryTable.getText();	      
	        // Replaces the sLCAlfa and sLCBeta symbols of the screen charset with their
	        // FileCharset versions, so the copied text uses the same symbols as a saved text file.
	        s = TextTable.replaceAll(s, 
	        		GlobalSettings.sLCAlfa[GlobalSettings.ScreenCharset],
	        		GlobalSettings.sLCAlfa[GlobalSettings.FileCharset]);
	        s = TextTable.replaceAll(s, 
	        		GlobalSettings.sLCBeta[GlobalSettings.ScreenCharset],
	        		GlobalSettings.sLCBeta[GlobalSettings.FileCharset]);
	        
	        Clipboard theClipboard = 
	        	Toolkit.getDefaultToolkit().getSystemClipboard();
	        // A null owner means this panel is not notified when other content replaces the
	        // clipboard.
	        theClipboard.setContents(new StringSelection(s), null);
	    }
		else if (theActor == theCopyHTMLButton)
	    {
	    	// Same as the text copy, but takes the table as HTML.
	    	String s = theGeometryTable.getHTML();	      
	        s = TextTable.replaceAll(s, 
	        		GlobalSettings.sLCAlfa[GlobalSettings.ScreenCharset],
	        		GlobalSettings.sLCAlfa[GlobalSettings.FileCharset]);
	        s = TextTable.replaceAll(s, 
	        		GlobalSettings.sLCBeta[GlobalSettings.ScreenCharset],
	        		GlobalSettings.sLCBeta[GlobalSettings.FileCharset]);
	        
	        Clipboard theClipboard = 
	        	Toolkit.getDefaultToolkit().getSystemClipboard();
	        theClipboard.setContents(new StringSelection(s), null);
	    }
		else if (theActor == theImportButton)
		{
			importGeometry();
		}
		else if (theActor == thePrintButton)
		{
			printGeometry();
		}
		else if (theActor == theSaveButton)
		{
			exportGeometry();
		}
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Asks for a target file and picks the output format from its extension; if the dialog is
	 * cancelled, getFile returns null and nothing is written.
	 */
	private void exportGeometry() throws HeadlessException {
		try
		{
		    // Create filter and file dialog ...
			String[] extension = {".txt", ".dxf", ".iges", ".igs", ".xml", ".x3d"};
			MyFilter theFilter = new MyFilter(extension,
			                                  GlobalSettings.getLocalString("Geometry"));
			// A new, unshown Frame serves only as the dialog's parent.
			FileDialog theDialog = new FileDialog(new Frame(),
			                                      GlobalSettings.getLocalString("SaveGeo")
			                                      +" - ("
			                                      +theFilter.getFileExtensionString()
			                                      +")",
			                                      FileDialog.SAVE);
			theDialog.setFilenameFilter(theFilter);
			theDialog.setVisible(true);
			
			String s = theDialog.getFile();
			// the dialog's owner frame is released with the dialog
			theDialog.getOwner().dispose();
			if (s != null)
			{
				// It's safe to create the file...
				s = theDialog.getDirectory() + s;
				// The file is created under the name as typed, before the format is chosen.
				PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(s)));
				// Lowercasing only affects the extension test, so "Prop.IGS" is matched as ".igs"
				// and written with toIGES.
				s = s.toLowerCase();
				
				String sBuffer;
				if (s.endsWith(".dxf"))
				{
					sBuffer = theParent.thePropeller.toDXF3D();
				}
				else if (s.endsWith(".iges") || s.endsWith(".igs"))
				{
					sBuffer = theParent.thePropeller.toIGES();
				}
				else if (s.endsWith(".xml"))
				{
					sBuffer = theParent.thePropeller.toXML();
				}
				else if (s.endsWith(".x3d"))
				{
					sBuffer = theParent.thePropeller.toX3D();
				}
				else
				{	
					// Any other extension, ".txt" included, gets the table text with the same
					// charset substitution as Copy Text.
					sBuffer = theGeometryTable.getText();	      
					sBuffer = TextTable.replaceAll(sBuffer, 
							GlobalSettings.sLCAlfa[GlobalSettings.ScreenCharset],
							GlobalSettings.sLCAlfa[GlobalSettings.FileCharset]);
					sBuffer = TextTable.replaceAll(sBuffer, 
							GlobalSettings.sLCBeta[GlobalSettings.ScreenCharset],
							GlobalSettings.sLCBeta[GlobalSettings.FileCharset]);
				}
				out.print(sBuffer);
				// Closing flushes the BufferedWriter; without it the output could stay incomplete.
				out.close();
			}
		}
		catch (IOException ex) {
			theParent.setStatusMessage(ex.getMessage());
		}
	}

	/**
	 * Prints two pages: the first holds a header, the diameter and pitch line and the table, and
	 * the second holds the three plots scaled to the page. Toolkit.getPrintJob returns null when
	 * the user cancels the print dialog, so the next call throws the NullPointerException that is
	 * caught at the end.
	 */
	private void printGeometry() throws HeadlessException {
		try
		{
			int x,y;
			
	    	// Print the globals ...
			Frame theFrame = new Frame("PrintFrame");
			
			PrintJob thePrinter =
			      Toolkit.getDefaultToolkit().getPrintJob(theFrame, 
			                                              GlobalSettings.getLocalString("Geometry"), 
			                                              null);
			theFrame.dispose();
			NumberFormat theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);				
			theFormat.setGroupingUsed(false);
			Propeller thePropeller = theParent.thePropeller;
			Font theFont = new Font(GlobalSettings.getLocaleFontName(true), Font.PLAIN, 9);
			Graphics g = thePrinter.getGraphics();
			x = GlobalSettings.LEFT_BORDER;
			y = 40;
			// PrintHeader returns the y position below the header, where the text continues.
			y = GlobalSettings.PrintHeader(g, 
							    		   thePrinter.getPageDimension(), 
							    		   x,y, 
							    		   "Propeller Geometry " + thePropeller.Name);
			g.setFont(theFont);
			FontMetrics fm = g.getFontMetrics();
			theFormat.setMinimumFractionDigits(1);
			theFormat.setMaximumFractionDigits(1);						
			// Radius is multiplied by 2000 to print the diameter in millimetres, so a Radius of
			// 0.15 prints as 300.0 mm; the blade pitch is multiplied by 1000 the same way.
			g.drawString(GlobalSettings.getLocalString("Dia") 
					     +" = " +theFormat.format(thePropeller.Radius*2000.0) + " mm" 
					     +"     " +GlobalSettings.getLocalString("Pitch")
					     +" H = " +theFormat.format(thePropeller.getBladePitch() * 1000.0) + "mm",
					     x, y);
			y += fm.getHeight();
			
			// Geometry
			y += 5; 
			String s = theGeometryTable.getHTML();


			// Switches the beta symbol to the printer charset only while printing; the steps below
			// restore the symbol, the font and the tab step, so the table on screen looks the same
			// afterwards.
			s = TextTable.replaceAll(s, 
					GlobalSettings.sLCBeta[GlobalSettings.ScreenCharset],
					GlobalSettings.sLCBeta[GlobalSettings.PrinterCharset]);
	        theGeometryTable.setHTML(s);

	        Font savedFont = theGeometryTable.getFont();
	        int savedTabStep = theGeometryTable.getTabStep();

	        theGeometryTable.setFont(theFont);
	        // The tab step is the width of " _000.0000_ " in the 9 point print font, so every
	        // column fits a number with four decimals.
	        theGeometryTable.setTabStep(
	        		theGeometryTable.getFontMetrics(theGeometryTable.getFont()).stringWidth(" _000.0000_ "));
			// Returns the size of the printed table, which is used to move y below it.
			Dimension theSize = theGeometryTable.RenderImage(new Point(x,y), g);

			theGeometryTable.setFont(savedFont);
	        theGeometryTable.setTabStep(savedTabStep);
	        
	        s = TextTable.replaceAll(s, 
					GlobalSettings.sLCBeta[GlobalSettings.PrinterCharset],
					GlobalSettings.sLCBeta[GlobalSettings.ScreenCharset]);
	        theGeometryTable.setHTML(s);
			
			y += 10+theSize.height;				
			GlobalSettings.PrintFooter(g, thePrinter.getPageDimension());
			// Disposing this Graphics ends the first page; the next getGraphics call starts the
			// second.
			g.dispose();

			// Draw the Graphics ...
			g = thePrinter.getGraphics();
			x = GlobalSettings.LEFT_BORDER;
			y = 50;
			y = GlobalSettings.PrintHeader(g, 
			 			    		   thePrinter.getPageDimension(), 
			    		               x,y, 
			    		               "Propeller Geometry " + thePropeller.Name);
			y += 10;
			g.setFont(theFont);
			// The smaller of the two ratios keeps the aspect ratio. For a 612 x 792 page and a 560
			// x 100 top view, min(512/560, 592/100) gives 0.914, so the view prints at 512 x 91.
			double dScale = Math.min((double)(thePrinter.getPageDimension().width-100) / theTopView.getSize().width,
					                 (double)(thePrinter.getPageDimension().height-200) / theTopView.getSize().height);
			theSize = theTopView.getSize();
			// Dimension fields are ints; the compound assignment casts the scaled value back and
			// truncates it.
			theSize.width  *= dScale;
			theSize.height *= dScale;
			// The plots start at x = 50 instead of the text margin x.
			Rectangle theRect = new Rectangle(50,y,theSize.width, theSize.height);
			theTopView.setInvalid();
			theTopView.RenderImage(g, theRect, false);
			theTopView.setInvalid();
			y += theSize.height + 5;
			// Each next plot moves down by the scaled height plus 5 points; the pitch plot then
			// gets 1.5 times that height.
			theRect.y += theSize.height + 5;
			theSideView.setInvalid();
			theSideView.RenderImage(g, theRect, false);
			theSideView.setInvalid();
			y += theSize.height + 5;
			theRect.y += theSize.height + 5;
			theRect.height *= 1.5;
			thePitch.setInvalid();
			thePitch.RenderImage(g, theRect, false);
			thePitch.setInvalid();
			y += theSize.height + 5;
			GlobalSettings.PrintFooter(g, thePrinter.getPageDimension());			
			thePrinter.finalize();
		}
		catch (NullPointerException theError)
		{
			// No print job available
		}
	}

	/**
	 * Opens a modal ImportForm and, only if the dialog's name is still "OK" when it closes, parses
	 * the pasted coordinates into the propeller. The name is set to "OK" just before the dialog is
	 * shown, and the check after it reads that name again.
	 */
	private void importGeometry() 
	{
		// First create a dummy frame of the right size so that the modal dialog 
		// really appears in the middle of the JavaProp app.
		// Otherwise, it may appear somewhere in the Java AWT Emulation ...
		Frame f = new Frame();
		// Gives the dummy parent frame the size and position of the main window.
		f.setSize(theParent.getWidth(), theParent.getHeight());
		f.setLocation(theParent.getLocationOnScreen());
		// The form takes this font when it is built: changing a TextArea's font after pack()
		// overflows the stack in the X11 toolkit.
		f.setFont(getFont());
		
		ImportForm theDialog = new ImportForm(f, GlobalSettings.getLocalString("ImportGeo"),  getBackground());
		theDialog.setFont(getFont());
		theDialog.setModal(true);
		theDialog.setName("OK");
		theDialog.setVisible(true);

		if (theDialog.getName().equals("OK"))
		{	
			// Fixed capacity of the radius, chord and beta arrays; input beyond it is cut off
			// below.
			final int MAXPOINTS = 250;
			double[] dRadius = new double[MAXPOINTS]; 
			double[] dChord  = new double[MAXPOINTS];
			double[] dBeta   = new double[MAXPOINTS];
			
			// Turns CRLF into LF and every comma into a dot, so a line like "0,5 0,12 30" parses
			// as 0.5, 0.12 and 30; columns can therefore be split only by spaces or tabs.
			String sBuffer = theDialog.theCoordinates.getText().replaceAll("\r\n", "\n").replaceAll(",", ".");						
		    StringTokenizer sl = new StringTokenizer(sBuffer, "\n", false);
			
			int nLines = 0;
			while (sl.hasMoreElements())
			{
				String sLine = (String)sl.nextElement();				
				StringTokenizer st = new StringTokenizer(sLine, " \t", false);

				try
				{
					// Only lines with three or more tokens count, and tokens after the third are
					// ignored. If a later token fails to parse, the values already written stay in
					// the arrays, but nLines is not advanced, so the next good line overwrites
					// them.
					if (st.countTokens() > 2)
					{
						dRadius[nLines] = Double.parseDouble(st.nextToken());
						dChord[nLines]  = Double.parseDouble(st.nextToken());
						dBeta [nLines]  = Double.parseDouble(st.nextToken());
						nLines++;
						// After 250 points an error box is shown and reading stops; the points
						// read so far are still used.
						if (nLines == MAXPOINTS)
						{
				     		MessageBox theMessage = new MessageBox(new Frame(), 
                            		                             GlobalSettings.getLocalString("Error"),
                                    		                     GlobalSettings.getLocalString("IF_TooManyPts"));
				    		theMessage.setVisible(true);
							break;
						}
					}
				}
				catch (NumberFormatException e)
				{ 
					// Ignore: Many non-geometry comment lines are expected ...
				}
			}

			// At least two rows are needed for interpolation; zero or one row only shows the parse
			// warning.
			if (nLines > 1)
			{
			    // Ok, so we have some data.
				theParent.theDesignCard.actionDesign();
				Propeller thePropeller = theParent.thePropeller;
				thePropeller.interpolateGeometry(dRadius, dChord, dBeta, nLines);

				// Ugly: hop into the design card and extract the diameter, since this alone has
				// to be changed ...
				try 
				{
					NumberFormat theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);				
					theFormat.setGroupingUsed(false);
					// The design card's diameter field holds the diameter in the locale's number
					// format, so it is parsed and halved to get Radius.
					thePropeller.Radius = theFormat.parse(theParent.theDesignCard.theText[DesignCard.IDX_DIAMETER].getText()).doubleValue() / 2.0;
				} 	
				catch (ParseException e) 
				{
					// ignore, does not happen anyway ... setting a field in the design card
					// always parses correctly.
				}
					
				// Update GUI, additional data came in
				onGeometryChanged(thePropeller);

				// Run analysis
				thePropeller.performAnalysis(thePropeller.getVnD());
				theParent.theDesignCard.onDesignChanged(thePropeller);
			} 
			else
			{
	     		MessageBox theMessage = new MessageBox(new Frame(), 
                            		                   GlobalSettings.getLocalString("Warning"),
                                    		           GlobalSettings.getLocalString("IF_ParseErr"));
	    		theMessage.setVisible(true);
			}
		}
		// The dialog and the dummy frame are disposed on every path, including cancel and parse
		// failure.
		theDialog.dispose();
		f.dispose();
	}

	/**
	 * Rebuilds the table, the front view, the side view and the pitch plot from the propeller's
	 * Chord, Beta and ThreadLoc arrays, with BladeSectionCount evenly spaced stations from hub to
	 * tip.
	 */
	public void onGeometryChanged(Propeller thePropeller)
	{
		if (!thePropeller.isValid)
		{
			// Don't update, calculation has not yet yielded valid results ...
			return;
		}
		NumberFormat theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);				
		theFormat.setGroupingUsed(false);
		StringBuffer sBuffer;
		int i;

		// The tab step is the width of a sample number string in this panel's font, so every
		// column is wide enough for four decimals.
		int nTabStep = getFontMetrics(getFont()).stringWidth(" _000.0000_ ");
		theGeometryTable.removeAll();	
		// There are nine columns: r/R, c/R, the beta symbol, H/D, r, c, H, t and the airfoil name;
		// each data row and each spinner row below fills all nine.
		theGeometryTable.addCaptionRow("r/R\tc/R\t" 
				                                    + GlobalSettings.sLCBeta[GlobalSettings.ScreenCharset]
				                                    + "\tH/D\tr\tc\tH\tt\t"
				                                    + GlobalSettings.getLocalString("Airfoil"));
		theGeometryTable.setTabStep(nTabStep);
		
		double dScaleFactor;
		int LengthDigits;
		// A Radius below 2.0 uses millimetres with one decimal, otherwise metres with three
		// decimals. With Radius 0.15, r at xi 0.5 shows as 75.0 mm; with Radius 2.5 it shows as
		// 1.250 m.
		if (thePropeller.Radius<2.0)
		{
			dScaleFactor = 1000.0;
			LengthDigits = 1;
			theGeometryTable.addCaptionRow(GlobalSettings.getUnitLabel("UNIT_NONE") + "\t" +   
					                       GlobalSettings.getUnitLabel("UNIT_NONE") + "\t" +
					                       GlobalSettings.getUnitLabel("UNIT_DEGREE") + "\t" +
					                       GlobalSettings.getUnitLabel("UNIT_NONE") + "\t" +
					                       GlobalSettings.getUnitLabel("UNIT_LENGTH_MM") + "\t" +						                       
					                       GlobalSettings.getUnitLabel("UNIT_LENGTH_MM") + "\t" +
					                       GlobalSettings.getUnitLabel("UNIT_LENGTH_MM") + "\t" +						                       
					                       GlobalSettings.getUnitLabel("UNIT_LENGTH_MM") + "\t" +						                       
					                       GlobalSettings.getUnitLabel("UNIT_NONE"));
		}
		else
		{
			dScaleFactor = 1.0;
			LengthDigits = 3;
    		theGeometryTable.addCaptionRow(GlobalSettings.getUnitLabel("UNIT_NONE") + "\t" +   
                                           GlobalSettings.getUnitLabel("UNIT_NONE") + "\t" +
                                           GlobalSettings.getUnitLabel("UNIT_DEGREE") + "\t" +
                                           GlobalSettings.getUnitLabel("UNIT_NONE") + "\t" +
                                           GlobalSettings.getUnitLabel("UNIT_LENGTH_M") + "\t" +						                       
                                           GlobalSettings.getUnitLabel("UNIT_LENGTH_M") + "\t" +
                                           GlobalSettings.getUnitLabel("UNIT_LENGTH_M") + "\t" +						                       
                                           GlobalSettings.getUnitLabel("UNIT_LENGTH_M") + "\t" +						                       
                                           GlobalSettings.getUnitLabel("UNIT_NONE"));
		}
	    for (i = 0; i < thePropeller.BladeSectionCount; i++)
		{
	    	sBuffer = new StringBuffer();
	    	// Stations are evenly spaced, so 21 sections give r/R steps of 0.05.
	    	double dXi = (double)i / (double)(thePropeller.BladeSectionCount-1); 
			// The shared NumberFormat is reset for each group of columns: four decimals for the
			// ratios, one for beta and H/D, and LengthDigits for the lengths. This order must stay
			// as it is when columns are added.
			theFormat.setMinimumFractionDigits(4);
			theFormat.setMaximumFractionDigits(4);						
	    	sBuffer.append(theFormat.format(dXi));
	    	sBuffer.append("\t");

	    	// Stations inside the spinner radius get a placeholder row.
	    	if (dXi>=thePropeller.rRSpinner)
			{
	    		sBuffer.append(theFormat.format(thePropeller.Chord[i]));
	    		sBuffer.append("\t");

	    		theFormat.setMinimumFractionDigits(1);
	    		theFormat.setMaximumFractionDigits(1);						
				sBuffer.append(theFormat.format(Math.toDegrees(thePropeller.Beta[i])));						
		    	sBuffer.append("\t");
	
				// H/D is tan(beta)*pi*xi, which follows from H = 2*pi*r*tan(beta) and D = 2R. For
				// beta 30 degrees at xi 0.5 this gives 0.577*3.1416*0.5 = 0.907.
				sBuffer.append(theFormat.format(Math.tan(thePropeller.Beta[i])*Math.PI*dXi));
		    	sBuffer.append("\t");

				theFormat.setMinimumFractionDigits(LengthDigits);
				theFormat.setMaximumFractionDigits(LengthDigits);						
				sBuffer.append(theFormat.format(dXi*thePropeller.Radius * dScaleFactor));
		    	sBuffer.append("\t");
		    	
				sBuffer.append(theFormat.format(thePropeller.Chord[i]*thePropeller.Radius * dScaleFactor));
		    	sBuffer.append("\t");

				sBuffer.append(theFormat.format(Math.tan(thePropeller.Beta[i])*2.0*Math.PI*dXi*thePropeller.Radius * dScaleFactor));
		    	sBuffer.append("\t");
		    	
				// getThickness gives thickness relative to chord, which is turned into a length by
				// multiplying with the chord ratio and the radius.
				sBuffer.append(theFormat.format(thePropeller.getThickness(dXi) 
											    * thePropeller.Chord[i]
			                                    * thePropeller.Radius * dScaleFactor));
		    	sBuffer.append("\t");
	
				sBuffer.append(thePropeller.getAirfoilName(dXi));
			}
	    	else
			{
	    		// "Spinner" plus seven dashes fills the eight columns after r/R.
	    		sBuffer.append(GlobalSettings.getLocalString("Spinner") + "\t-\t-\t-\t-\t-\t-\t-");
			}
	    	theGeometryTable.addRow(sBuffer.toString());
		}

	    // Force refresh ...
	    theGeometryTable.invalidate();
	    theGeometryTable.repaint();
	
	    
	    // Draw planform
	    theTopView.setScale(-0.2, 1.2);
	    theTopView.removeAll();
    	// The spinner is drawn only when its radius is above 1e-5, as a 41-point circle with 40
    	// steps of 9 degrees; the last point returns to the start.
    	if (thePropeller.rRSpinner > 1.0e-5)
	    {
        	double dStep = 2.0 * Math.PI / 40.0;
        	double dPhi = 0;
    		theTopView.beginPolygon(Color.black);
        	for (i = 0; i < 41; i++)
        	{
        		double x = thePropeller.rRSpinner * Math.cos(dPhi);
        		double y = thePropeller.rRSpinner * Math.sin(dPhi);
        		theTopView.addPoint(x,y);
        		dPhi += dStep;
        	}
        	theTopView.endPolygon();
        	
        	// Center hole
        	theTopView.beginPolygon(Color.black, 3);
        	theTopView.addPoint(0,0);
           	theTopView.endPolygon();
	    }                	
	    
		// The blade outline starts on the axis at the spinner radius. It goes outward along the
		// edge at chord*ThreadLoc*cos(beta), comes back along -chord*(1-ThreadLoc)*cos(beta), and
		// closes at the start. With chord 0.1, ThreadLoc 0.25 and beta 30 degrees, the two edges
		// lie at 0.022 and -0.065.
		theTopView.beginPolygon(Color.black);
		theTopView.addPoint(thePropeller.rRSpinner, 0);
		
	    for (i = 0; i < thePropeller.BladeSectionCount; i++)
	    {
	    	double x = i/(double)(thePropeller.BladeSectionCount-1);
	    	if (x>=thePropeller.rRSpinner)
			{
		    	double y = thePropeller.Chord[i] * thePropeller.ThreadLoc[i] * Math.cos(thePropeller.Beta[i]);		    	
		    	theTopView.addPoint(x,y);
			}
	    }
    	for (i = thePropeller.BladeSectionCount-1; i >= 0; i--)
    	{
	    	double x = i/(double)(thePropeller.BladeSectionCount-1);
	    	if (x>=thePropeller.rRSpinner)
			{
		    	double y = -thePropeller.Chord[i] * (1.0-thePropeller.ThreadLoc[i]) * Math.cos(thePropeller.Beta[i]);		    	
		    	theTopView.addPoint(x,y);
			}
    	}
		theTopView.addPoint(thePropeller.rRSpinner, 0);

		theTopView.endPolygon();

		// A red line across the chord at each station outside the spinner.
		for (i = 0; i < thePropeller.BladeSectionCount; i++)
		{
	    	double x = i/(double)(thePropeller.BladeSectionCount-1);
	    	if (x>=thePropeller.rRSpinner)
			{
		    	double y0 = thePropeller.Chord[i] * thePropeller.ThreadLoc[i] * Math.cos(thePropeller.Beta[i]);
		    	double y1 = -thePropeller.Chord[i] * (1.0-thePropeller.ThreadLoc[i]) * Math.cos(thePropeller.Beta[i]);
	
		    	theTopView.beginPolygon(Color.red);
		    	theTopView.addPoint(x,y0);
		    	theTopView.addPoint(x,y1);
		    	theTopView.endPolygon();
			}
		}
		// A red reference line along the blade axis from the spinner to the tip.
		theTopView.beginPolygon(Color.red);
		theTopView.addPoint(thePropeller.rRSpinner, 0);
		theTopView.addPoint(1.0, 0);
		theTopView.endPolygon();
		
		// Airfoil placement
		double yLo = theTopView.yAxis.getMin();
		double yHi = theTopView.yAxis.getMax();
		for (i = 0; i < thePropeller.theAirfoilStrak.size(); i++)
	    {
			double x = thePropeller.theAirfoilStrak.getPosition(i);
	    	// The label shows the airfoil number, not its name
	    	String s = GlobalSettings.getLocalString("Airfoil") +" " +(i+1);				
	    	theTopView.beginPolygon(Color.blue);
			theTopView.addPoint(x, 0.8*yLo);
			theTopView.addPoint(x, 0.8*yHi);
	    	theTopView.endPolygon();
	    	theTopView.addLabel(s, x, 0.95*yLo, 10.0, 1, Color.blue);
	    }
	    theTopView.repaint();

	    
	    // Draw SideView
	    theSideView.setScale(-0.2, 1.2);
	    theSideView.removeAll();
    	if (thePropeller.rRSpinner > 1.0e-5)
	    {
			// A symmetric spinner profile scaled by rRSpinner, with its nose at 2*rRSpinner and
			// its base at -rRSpinner.
			theSideView.beginPolygon(Color.black);
			theSideView.addPoint(0, 2.0*thePropeller.rRSpinner);
			theSideView.addPoint(-0.5*thePropeller.rRSpinner, 1.6*thePropeller.rRSpinner);
			theSideView.addPoint(-0.8*thePropeller.rRSpinner, 1.1*thePropeller.rRSpinner);
			theSideView.addPoint(-1.0*thePropeller.rRSpinner, 0.3*thePropeller.rRSpinner);
			theSideView.addPoint(-1.0*thePropeller.rRSpinner,-1.0*thePropeller.rRSpinner);
			theSideView.addPoint(0,-1.0*thePropeller.rRSpinner);
			theSideView.addPoint(1.0*thePropeller.rRSpinner,-1.0*thePropeller.rRSpinner);
			theSideView.addPoint(1.0*thePropeller.rRSpinner, 0.3*thePropeller.rRSpinner);
			theSideView.addPoint(0.8*thePropeller.rRSpinner, 1.1*thePropeller.rRSpinner);
			theSideView.addPoint(0.5*thePropeller.rRSpinner, 1.6*thePropeller.rRSpinner);
			theSideView.addPoint(0, 2.0*thePropeller.rRSpinner);
			theSideView.endPolygon();
			
			// Center hole
        	theSideView.beginPolygon(Color.black, 3);
        	theSideView.addPoint(0,0);
        	theSideView.endPolygon();
	    }                	

    	theSideView.beginPolygon(Color.black);
		theSideView.addPoint(thePropeller.rRSpinner, 0);
		
	    for (i = 0; i < thePropeller.BladeSectionCount; i++)
	    {
	    	double x = i/(double)(thePropeller.BladeSectionCount-1);
	    	if (x>=thePropeller.rRSpinner)
			{
		    	double y = thePropeller.Chord[i] * thePropeller.ThreadLoc[i] * Math.sin(thePropeller.Beta[i]);		    	
		    	theSideView.addPoint(x,y);
		    	
			}
	    }
    	for (i = thePropeller.BladeSectionCount-1; i >= 0; i--)
    	{
	    	double x = i/(double)(thePropeller.BladeSectionCount-1);
	    	if (x>=thePropeller.rRSpinner)
			{
		    	double y = -thePropeller.Chord[i] * (1.0-thePropeller.ThreadLoc[i]) * Math.sin(thePropeller.Beta[i]);		    	
		    	theSideView.addPoint(x,y);
		    	
			}
    	}
		theSideView.addPoint(thePropeller.rRSpinner, 0);

		theSideView.endPolygon();

	    for (i = 0; i < thePropeller.BladeSectionCount; i++)
	    {
	    	double x = i/(double)(thePropeller.BladeSectionCount-1);
	    	if (x>=thePropeller.rRSpinner)
			{
		    	// setStation must come before getShape, because the strak returns the shape for
		    	// the last station that was set.
		    	thePropeller.theAirfoilStrak.setStation(x);
		    	DoublePoint[] pt = thePropeller.theAirfoilStrak.getShape();
		    	
		    	theSideView.beginPolygon(Color.red);
		    	for (int iPt = 0; iPt < pt.length; iPt++)
		    	{

		    		// Shifts each airfoil point so that ThreadLoc is the origin, mirrors the chord
		    		// direction, rotates it by beta and scales it by the chord. The section is
		    		// drawn around the origin, not at station x, so all sections overlap at the
		    		// hub.
		    		double xx = (-(pt[iPt].dX - thePropeller.ThreadLoc[i]) * Math.cos(thePropeller.Beta[i])
		    		             -(pt[iPt].dY - 0.0)                        * Math.sin(thePropeller.Beta[i]));
		    		xx *= thePropeller.Chord[i];
		    		double yy = (-(pt[iPt].dX - thePropeller.ThreadLoc[i]) * Math.sin(thePropeller.Beta[i])
		    		             +(pt[iPt].dY - 0.0)                       * Math.cos(thePropeller.Beta[i]));
		    		yy *= thePropeller.Chord[i];
		    		
		    		theSideView.addPoint(xx,yy);
		    	}
		    	theSideView.endPolygon();

		    	
		    	// The red chord line at station x, as in the front view but using sin(beta).
		    	double y0 = thePropeller.Chord[i] * thePropeller.ThreadLoc[i] * Math.sin(thePropeller.Beta[i]);
		    	double y1 = -thePropeller.Chord[i] * (1.0-thePropeller.ThreadLoc[i]) * Math.sin(thePropeller.Beta[i]);
	
		    	theSideView.beginPolygon(Color.red);
		    	theSideView.addPoint(x,y0);
		    	theSideView.addPoint(x,y1);
		    	theSideView.endPolygon();
			}
		}
		theSideView.beginPolygon(Color.red);
		theSideView.addPoint(thePropeller.rRSpinner, 0);
		theSideView.addPoint(1.0, 0);
		theSideView.endPolygon();

		theSideView.repaint(10);

		
	    // Pitch distribution
		double dMaxPitch = 1.0;
		thePitch.removeAll();
	    thePitch.setInsets(0.1, 0.05, 0.05, 0.10);
	    thePitch.setLegendVisible(true);
	    thePitch.setScale(0.0, 1.0, 0.0, dMaxPitch);
	    final double dStepX = 0.10;
	    final double dStepY = 0.25;
	    thePitch.setAxis('x', 0.5, dStepX, 1, "r/R");
	    thePitch.setAxisVisible('x', true);
	    thePitch.setGridVisible('x', true);
	    thePitch.setAxis('y', 0.5, dStepY, 1, "H/D");
	    thePitch.setAxisVisible('y', true);
	    thePitch.setGridVisible('y', true);
	    
	    
	    thePitch.beginPolygon(Color.red);
	    // Starts at i = 1, so the hub station xi = 0 is never plotted.
	    for (i = 1; i < thePropeller.BladeSectionCount; i++)
	    {
	    	double dXi = (double)i / (double)(thePropeller.BladeSectionCount-1);
	    	if (dXi >= thePropeller.rRSpinner)
	    	{
	    	    double pitch = Math.tan(thePropeller.Beta[i])*Math.PI*dXi;
	    	    thePitch.addPoint(dXi, pitch);
	        	if (pitch > dMaxPitch)
	    		{
	    			dMaxPitch += 0.5; 
	    		}
	    	}
	    }
	    thePitch.endPolygon();
	    // The scale is set again after the loop, because dMaxPitch is only known once every point
	    // has been checked.
	    thePitch.setScale(0.0, 1.0, 0.0, dMaxPitch);
	    thePitch.repaint(10);
	    validate();
	}

	/**
	 * Writes Count, then every Beta value in radians as stored, then every Chord value, each
	 * through saveTagged; readFromFile reads them back in exactly this order.
	 */
	public void saveToFile(PrintWriter out) 
	{
		Propeller thePropeller = theParent.thePropeller;
		out.println("   <GeometryCard>");
		saveTagged(out, "Count", Integer.toString(thePropeller.BladeSectionCount));
	
		int i;
		for (i = 0; i < thePropeller.BladeSectionCount; i++)
		{
			// Double.toString keeps enough digits for Double.valueOf to restore the same value.
			saveTagged(out, "beta", Double.toString(thePropeller.Beta[i]));
		}
		for (i = 0; i < thePropeller.BladeSectionCount; i++)
		{	
			saveTagged(out, "chord", Double.toString(thePropeller.Chord[i]));
		}
		out.println("   </GeometryCard>");
	}
	
	public void readFromFile(BufferedReader in) 
	{
		Propeller thePropeller = theParent.thePropeller;
		if (beginTag(in, "GeometryCard"))
		{
			// read number of blade sections
			int i = Integer.valueOf(readTagged(in, "Count"));
			// The array sizes could have been changed, if we're reading old files ....
			// Ignore then ....
			if (i == thePropeller.BladeSectionCount)
			{
	    		for (i = 0; i < thePropeller.BladeSectionCount; i++)
				{
					thePropeller.Beta[i] = Double.valueOf(readTagged(in, "beta")).doubleValue();
				}
				for (i = 0; i < thePropeller.BladeSectionCount; i++)
				{
					thePropeller.Chord[i] = Double.valueOf(readTagged(in, "chord")).doubleValue();
				}
		    	// Refreshes the table and the plots from the values just loaded.
		    	onGeometryChanged(thePropeller);
			}
			else
			{
				System.err.println("Cannot read data for " + CardName+
						           ": number of blade elements probably from older version.");
			}
			endTag(in, "GeometryCard");
		}
	}

	/**
	 * Updates the caption and rewrites the table's decimal separators. Every '.' and every ',' in
	 * the HTML text becomes the locale's separator, so numbers convert whichever locale came
	 * before.
	 */
	public void onLocaleChanged()
	{
		super.setCaption(GlobalSettings.getLocalString("PropGeo"));
		DecimalFormatSymbols theFormat = new DecimalFormatSymbols(GlobalSettings.theLocale);
		char cDec = theFormat.getDecimalSeparator();
		
		// Translate the geometry table. For this we have no real way other than some rough text manipulation
		String s = theGeometryTable.getHTML();
		s = s.replace('.', cDec);			
		s = s.replace(',', cDec);			
		theGeometryTable.setHTML(s);

		GlobalSettings.setGUILocale(this);
	}

	/**
	 * Enables each command button by platform permission; Import is tied to clipboard
	 * availability, not to file access.
	 */
	public void checkSecurity ()
	{
		theCopyTextButton.setEnabled(MHPackageGlobals.isClipboardAvailable());
		theCopyHTMLButton.setEnabled(MHPackageGlobals.isClipboardAvailable());
		thePrintButton.setEnabled(MHPackageGlobals.isPrinterAvailable());
		theSaveButton.setEnabled(MHPackageGlobals.isFileIOAllowed());		
		theImportButton.setEnabled(MHPackageGlobals.isClipboardAvailable());
	}
}
