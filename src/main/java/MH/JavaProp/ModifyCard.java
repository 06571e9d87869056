/*
 * Builds a panel of nine numeric text fields that let the user shift, scale and taper the blade
 * angle and chord, reshape the root velocity profile and set the threading line and trailing-edge
 * thickness of the parent's propeller. Pressing the modify button parses the fields with the
 * current locale's number format, applies each value to the propeller in a fixed order and then
 * tells the parent the geometry changed. The defaults button only rewrites the field texts. The
 * same nine texts are written to and read from tagged files and preferences, and are rewritten
 * when the locale changes. Closing the frame the panel sits in puts the panel back into the
 * parent's card stack.
 */
package MH.JavaProp;

import MH.AeroTools.Util.LayoutPanel;
import MH.AeroTools.Util.MHButton;
import MH.AeroTools.Util.MHLabel;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.PrintWriter;
import java.text.NumberFormat;

/** Creates a Card Layout for Modifying Propeller Data.
 */
public class ModifyCard extends LayoutPanel implements
        ActionListener, //to catch the button press
        WindowListener  // handle window events
//=============================================================================
{
	/**
	 * Tag name that brackets this panel's block in saved files; readFromFile and saveToFile both
	 * use it.
	 */
	private static final String CardName = "ModifyCard";
    MHButton theDoItButton;
    MHButton theDefaultsButton;
    /**
     * Input fields, indexed by the IDX_ constants below; the same index also forms the preference
     * key, so reordering the constants changes which stored value lands in which field.
     */
    TextField[] theText;
    JavaProp theParent;
    /**
     * Frame the panel sits in while shown apart from the card stack; windowClosing needs it
     * non-null, then disposes it and resets it to null.
     */
    java.awt.Frame theFrame = null;
    /**
     * Kept as a field, unlike the other unit labels, because onLocaleChanged rebuilds its combined
     * unit-and-hint text.
     */
    MHLabel theTaperLabel;

    final static int IDX_ANGLE_DELTA 	=0;
    final static int IDX_ANGLE_MULTI 	=1;
    final static int IDX_CHORD_DELTA 	=2;
    final static int IDX_CHORD_MULTI 	=3;
    final static int IDX_CHORD_TAPER 	=4;
    final static int IDX_VV_ROOT 		=5;
    final static int IDX_RR_ROOT 		=6;
    final static int IDX_THREADING_LINE	=7;
    final static int IDX_TE_THICKNESS 	=8;
    /**
     * Number of fields; sizes theText, is written as Count by saveToFile and must match Count in
     * readFromFile.
     */
    final static int IDX_MAXFIELDS      =9;

    /**
     * Lays out one row per field: localized label in column 0, text field in column 1, unit label
     * in column 2, with the inherited nRow counter advanced after each row. Initial texts use
     * three fraction digits, so 0.5 shows as 0.500, or 0,500 in a locale with a comma separator.
     */
    ModifyCard( JavaProp theParent, Color BackColor) {
    	super( "Modify",
          	GlobalSettings.getLocalString("ModifyCard"),
    		3,
    		false);

        this.theParent = theParent;
        NumberFormat theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);
        theFormat.setMinimumFractionDigits(3);
    		theFormat.setMaximumFractionDigits(3);
    		theText = new TextField[IDX_MAXFIELDS];

        // Angle ---------------------------------------------------------------
        MHLabel theLabel = new MHLabel(GlobalSettings.getLocalString("MC_Angle_1")+":");
        theLabel.setName(":MC_Angle_1");
        addConstrained(theLabel, 0, nRow);
        theText[IDX_ANGLE_DELTA] = new TextField(theFormat.format(0.0),10);
        addConstrained(theText[IDX_ANGLE_DELTA], 1, nRow);
        theLabel = new MHLabel(GlobalSettings.getUnitLabel("UNIT_DEGREE"));
        theLabel.setName("UNIT_DEGREE");
        addConstrained(theLabel, 2, nRow);
        nRow++;
        theLabel = new MHLabel(GlobalSettings.getLocalString("MC_Angle_2")+":");
        theLabel.setName(":MC_Angle_2");
        addConstrained(theLabel, 0, nRow);
        theText[IDX_ANGLE_MULTI] = new TextField(theFormat.format(1.0),10);
        addConstrained(theText[IDX_ANGLE_MULTI], 1, nRow);
        theLabel = new MHLabel(GlobalSettings.getUnitLabel("UNIT_NONE"));
        theLabel.setName("UNIT_NONE");
        addConstrained(theLabel, 2, nRow);
        nRow++;
        // Chord ---------------------------------------------------------------
        theLabel = new MHLabel(GlobalSettings.getLocalString("MC_Chord_1")+":");
        theLabel.setName(":MC_Chord_1");
        addConstrained(theLabel, 0, nRow);
        theText[IDX_CHORD_DELTA] = new TextField(theFormat.format(0.0),10);
        addConstrained(theText[IDX_CHORD_DELTA], 1, nRow);
        theLabel = new MHLabel(GlobalSettings.getUnitLabel("UNIT_LENGTH_MM"));
        theLabel.setName("UNIT_LENGTH_MM");
        addConstrained(theLabel, 2, nRow);
        nRow++;
        theLabel = new MHLabel(GlobalSettings.getLocalString("MC_Chord_2")+":");
        theLabel.setName(":MC_Chord_2");
        addConstrained(theLabel, 0, nRow);
        theText[IDX_CHORD_MULTI] = new TextField(theFormat.format(1.0),10);
        addConstrained(theText[IDX_CHORD_MULTI], 1, nRow);
        theLabel = new MHLabel(GlobalSettings.getUnitLabel("UNIT_NONE"));
        theLabel.setName("UNIT_NONE");
        addConstrained(theLabel, 2, nRow);
        nRow++;
        theLabel = new MHLabel(GlobalSettings.getLocalString("MC_Chord_3")+":");
        theLabel.setName(":MC_Chord_3");
        addConstrained(theLabel, 0, nRow);
        theText[IDX_CHORD_TAPER] = new TextField(theFormat.format(1.0),10);
        addConstrained(theText[IDX_CHORD_TAPER], 1, nRow);
        theTaperLabel = new MHLabel(GlobalSettings.getUnitLabel("UNIT_NONE")+"     "+GlobalSettings.getLocalString("MC_Chord_4"));
        addConstrained(theTaperLabel, 2, nRow);
        nRow++;
        // Other parameters ----------------------------------------------------
        theLabel = new MHLabel(GlobalSettings.getLocalString("MC_Chord_5")+":");
        theLabel.setName(":MC_Chord_5");
        addConstrained(theLabel, 0, nRow);
        theText[IDX_VV_ROOT] = new TextField(theFormat.format(1.0),10);
        addConstrained(theText[IDX_VV_ROOT], 1, nRow);
        theLabel = new MHLabel(GlobalSettings.getUnitLabel("UNIT_NONE"));
        theLabel.setName("UNIT_NONE");
        addConstrained(theLabel, 2, nRow);
        nRow++;
        theLabel = new MHLabel(GlobalSettings.getLocalString("MC_Chord_6")+":");
        theLabel.setName(":MC_Chord_6");
        addConstrained(theLabel, 0, nRow);
        theText[IDX_RR_ROOT] = new TextField(theFormat.format(0.5),10);
        addConstrained(theText[IDX_RR_ROOT], 1, nRow);
        theLabel = new MHLabel(GlobalSettings.getUnitLabel("UNIT_NONE"));
        theLabel.setName("UNIT_NONE");
        addConstrained(theLabel, 2, nRow);
        nRow++;
        theLabel = new MHLabel(GlobalSettings.getLocalString("MC_Threading_Line")+":");
        theLabel.setName(":MC_Threading_Line");
        addConstrained(theLabel, 0, nRow);
        theText[IDX_THREADING_LINE] = new TextField(theFormat.format(33.0),10);
        addConstrained(theText[IDX_THREADING_LINE], 1, nRow);
        theLabel = new MHLabel(GlobalSettings.getUnitLabel("UNIT_PERCENT"));
        theLabel.setName("UNIT_PERCENT");
        addConstrained(theLabel, 2, nRow);
        nRow++;
        theLabel = new MHLabel(GlobalSettings.getLocalString("MC_TE_Thickness")+":");
        theLabel.setName(":MC_TE_Thickness");
        addConstrained(theLabel, 0, nRow);
        theText[IDX_TE_THICKNESS] = new TextField(theFormat.format(0.5), 10);
        addConstrained(theText[IDX_TE_THICKNESS], 1, nRow);
        theLabel = new MHLabel(GlobalSettings.getUnitLabel("UNIT_PERCENT"));
        theLabel.setName("UNIT_PERCENT");
        addConstrained(theLabel, 2, nRow);
        nRow++;
        // ---------------------------------------------------------------------
        Panel thePanel = new Panel();
        // An empty panel spans all three columns, leaving a blank row between the fields and the
        // button bar.
        addConstrained(thePanel, 0, nRow, 3);
        nRow++;
        // ---------------------------------------------------------------------
        thePanel = new Panel();
        thePanel.setLayout(new FlowLayout());
        addConstrained(thePanel,  0, nRow, 3);

        theDoItButton = new MHButton(GlobalSettings.getLocalString("MC_ModifyIt"));
        theDoItButton.setName("MC_ModifyIt");
        thePanel.add(theDoItButton);
        // Both buttons report to actionPerformed, which tells them apart by event source.
        theDoItButton.addActionListener(this);

        theDefaultsButton = new MHButton(GlobalSettings.getLocalString("MC_Defaults"));
        theDefaultsButton.setName("MC_Defaults");
        thePanel.add(theDefaultsButton);
        theDefaultsButton.addActionListener(this);

        thePanel.setBackground(GlobalSettings.CommandBarColor);

        nRow++;

        setBackground(BackColor);
        validate();//good to go
    }

    /**
     * The modify branch parses each field in turn and applies it at once. A field that fails to
     * parse leaves the changes from earlier fields in place and skips the rest; the geometry card
     * is then refreshed and the status line reports the parse error.
     */
    public void actionPerformed( java.awt.event.ActionEvent e) {
        Object theActor = e.getSource();

        double dDeltaAngle;
        double dAngleFactor;
        double dDeltaChord;
        double dChordFactor;
        double dChordTaper;
        double dU_Root,dR_Root;
        double dThreadingLine;
        double dTEThickness;

        if( theActor == theDoItButton )
        {
        	// Parsing follows the current locale, so a number typed with the other decimal
        	// separator may parse to a different value or fail; NumberFormat.parse also stops at
        	// the first character it cannot use, ignoring trailing text.
        	NumberFormat theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);
        	try {
                dDeltaAngle = theFormat.parse(theText[IDX_ANGLE_DELTA].getText()).doubleValue();
                // The offset is applied before the factor, and the chord steps below follow the
                // same order with taper last.
                theParent.thePropeller.incrementBladeAngle(dDeltaAngle);

                dAngleFactor = theFormat.parse(theText[IDX_ANGLE_MULTI].getText()).doubleValue();
                theParent.thePropeller.multiplyBladeAngle(dAngleFactor);

                // mm -> fraction of the radius
                dDeltaChord = theFormat.parse(theText[IDX_CHORD_DELTA].getText()).doubleValue();
                // Converts millimetres to metres, then to a fraction of the radius: 5 mm on a
                // propeller with Radius 0.5 gives 5 / 1000 / 0.5 = 0.01.
                dDeltaChord = dDeltaChord / 1000.0 / theParent.thePropeller.Radius;
                theParent.thePropeller.incrementChord(dDeltaChord);

                dChordFactor = theFormat.parse(theText[IDX_CHORD_MULTI].getText()).doubleValue();
                theParent.thePropeller.multiplyChord(dChordFactor);

                dChordTaper = theFormat.parse(theText[IDX_CHORD_TAPER].getText()).doubleValue();
                theParent.thePropeller.taperChord(dChordTaper);

                // Percent fields are passed on as fractions: 33 becomes 0.33.
                dThreadingLine = theFormat.parse(theText[IDX_THREADING_LINE].getText()).doubleValue() / 100.0;                
                theParent.thePropeller.setThreadingLine(dThreadingLine);

                dTEThickness = theFormat.parse(theText[IDX_TE_THICKNESS].getText()).doubleValue() / 100.0;
                theParent.thePropeller.setTEThickness(dTEThickness);

                dU_Root = theFormat.parse(theText[IDX_VV_ROOT].getText()).doubleValue();
                dR_Root = theFormat.parse(theText[IDX_RR_ROOT].getText()).doubleValue();

                // One velocity value per blade section.
                double U[] = new double[theParent.thePropeller.BladeSectionCount];

                // linear velocity increase from the root value up to 1.0 at dR_Root
                for(int i=0; i<theParent.thePropeller.BladeSectionCount; i++) {

                	// r runs from 0 up to (n-1)/n and never reaches 1.0; with 40 sections the last
                	// r is 0.975.
                	double r = ((double)i)/theParent.thePropeller.BladeSectionCount;
                    // Sections inside dR_Root ramp linearly from dU_Root at r = 0 toward 1.0: with
                    // dU_Root 0.4 and dR_Root 0.5, r = 0.25 gives 0.4 + 0.25/0.5 * 0.6 = 0.7. If
                    // dR_Root is zero or negative no r is below it, so every section gets 1.0 and
                    // the division never runs.
                    if(r<dR_Root) {
                    	U[i]=dU_Root + r/dR_Root * (1.0-dU_Root);
                    } else {
                    	U[i]=1.0;
                    }
                }
                theParent.thePropeller.setVelocityProfile(U);
                // Reached only after every field has parsed and been applied.
                theParent.onGeometryChanged();
            } catch( java.text.ParseException ex) {
            	// the user could not enter a valid number: the geometry card shows what was applied,
            	// the status line the error
            	theParent.onGeometryChanged();
            	theParent.setStatusMessage("Parse error on input data!");
            }
        } else if( theActor == theDefaultsButton ) {

        	// Sets the same values the constructor uses, but with one fraction digit, so 0.5 shows
        	// as 0.5 rather than 0.500; nothing reaches the propeller until the modify button is
        	// pressed.
        	NumberFormat theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);
        	theFormat.setMinimumFractionDigits(1);
        	theFormat.setMaximumFractionDigits(1);

        	theText[IDX_ANGLE_DELTA].setText(theFormat.format(0.0));
        	theText[IDX_ANGLE_MULTI].setText(theFormat.format(1.0));
        	theText[IDX_CHORD_DELTA].setText(theFormat.format(0.0));
        	theText[IDX_CHORD_MULTI].setText(theFormat.format(1.0));
        	theText[IDX_CHORD_TAPER].setText(theFormat.format(1.0));
        	theText[IDX_VV_ROOT].setText(theFormat.format(1.0));
        	theText[IDX_RR_ROOT].setText(theFormat.format(0.5));
        	theText[IDX_THREADING_LINE].setText(theFormat.format(33.0));
        	theText[IDX_TE_THICKNESS].setText(theFormat.format(0.5));

        }
    }

    /**
     * Refreshes the caption and the taper hint. It swaps any point or comma in each field for the
     * new locale's decimal separator, so 0,500 becomes 0.500 when the new separator is a point;
     * the values themselves are not reparsed.
     */
    public void onLocaleChanged() {

    	super.setCaption(GlobalSettings.getLocalString("ModifyCard"));
        java.text.DecimalFormatSymbols theFormat = new java.text.DecimalFormatSymbols(GlobalSettings.theLocale);
        char cDec = theFormat.getDecimalSeparator();
        String s;
        for( int i=0; i<IDX_MAXFIELDS; i++) {
			s = theText[i].getText();
			s=s.replace('.',cDec);
			s=s.replace(',',cDec);
			theText[i].setText(s);
		}
        theTaperLabel.setText(GlobalSettings.getUnitLabel("UNIT_NONE")+"     "+GlobalSettings.getLocalString("MC_Chord_4"));

    	GlobalSettings.setGUILocale(this);
    }

   	/**
   	 * Puts the panel back into the parent's card stack under its own name, shows that card and
   	 * marks the modify button active. It then removes this listener from the frame before
   	 * disposing it; theFrame must be non-null here.
   	 */
   	public void windowClosing(java.awt.event.WindowEvent e) {
    	theParent.theCardStack.add(getName(),this);
    	theParent.theCardStack.doLayout();
    	theParent.theCardLayout.show(theParent.theCardStack, getName());
        theParent.DeselectTabButtons();
        theParent.theModifyButton.setActive(true);
		theFrame.removeWindowListener( this);
        theFrame.dispose();
        theFrame = null;
    }

    /**
     * The other window events need no handling; only closing is acted on.
     */
    public void windowActivated(java.awt.event.WindowEvent e) {
    }

    public void windowClosed(java.awt.event.WindowEvent e) {
    }

    public void windowOpened(java.awt.event.WindowEvent e) {
    }
    /**
     *
     * Invoked when a window is no longer the active window.
     */

    public void windowDeactivated(java.awt.event.WindowEvent e) {
    }
    /**
     * Invoked when a window changes state from normal to minimized.
     */

    public void windowIconified(java.awt.event.WindowEvent e) {
    }
    /**
     * Invoked when a window changes state from minimized to normal.
     */

    public void windowDeiconified(java.awt.event.WindowEvent e) {
    }

    
    
    /**
	 * read ModifyCard data from a file.
	 */
    public void readFromFile(BufferedReader in)
	{
    	// Reads only when the block opens with this panel's tag. A Count other than IDX_MAXFIELDS
    	// keeps all current texts, and endTag is still called in both cases.
    	int i;
    	if (this.beginTag(in,ModifyCard.CardName)) {
    		i = Integer.valueOf(readTagged(in,"Count")).intValue();
    		if(i==IDX_MAXFIELDS) {
    			// Fields are read in the same order saveToFile writes them.
    			theText[IDX_ANGLE_DELTA	].setText(readTagged(in,		"AngleDelta"));
    			theText[IDX_ANGLE_MULTI	].setText(readTaggedDouble(in,"AngleScale"));
    			theText[IDX_CHORD_DELTA ].setText(readTaggedDouble(in,"ChordDelta"));
    			theText[IDX_CHORD_MULTI	].setText(readTaggedDouble(in,"ChordScale"));
    			theText[IDX_CHORD_TAPER	].setText(readTaggedDouble(in,"ChordTaper"));
    			theText[IDX_VV_ROOT		].setText(readTaggedDouble(in,"VelocityRoot"));
    			theText[IDX_RR_ROOT		].setText(readTaggedDouble(in,"RadiusRoot"));
    			theText[IDX_THREADING_LINE].setText(readTaggedDouble(in,"ThreadingLine"));
    			theText[IDX_TE_THICKNESS].setText(readTaggedDouble(in,"ThicknessTE"));
    		} else {
    			System.err.println("Cannot read data for " + CardName + ": number of fields probably from older version.");
    		}
    		endTag(in,CardName);
    	}
	}

    /**
	 * Write ModifyCard data to a file.
	 */
	public void saveToFile(PrintWriter out)
	{
		// Writes Count before the fields so readFromFile can reject a block with a different
		// number of fields; texts are written as they stand in the fields.
		out.println("   <"+CardName+">");
        this.saveTagged(out, "Count", 			Integer.toString(IDX_MAXFIELDS));
        this.saveTagged(out, "AngleDelta", 		theText[IDX_ANGLE_DELTA].getText());
        this.saveTagged(out, "AngleScale", 		theText[IDX_ANGLE_MULTI].getText());
        this.saveTaggedDouble(out, "ChordDelta", 		theText[IDX_CHORD_DELTA].getText());
        this.saveTaggedDouble(out, "ChordScale", 		theText[IDX_CHORD_MULTI].getText());
        this.saveTaggedDouble(out, "ChordTaper", 		theText[IDX_CHORD_TAPER].getText());
        this.saveTaggedDouble(out, "VelocityRoot", 	theText[IDX_VV_ROOT].getText());
        this.saveTaggedDouble(out, "RadiusRoot", 		theText[IDX_RR_ROOT].getText());
        this.saveTaggedDouble(out, "ThreadingLine",	theText[IDX_THREADING_LINE].getText());
        this.saveTaggedDouble(out, "ThicknessTE", 		theText[IDX_TE_THICKNESS].getText());
		out.println("   </"+CardName+">");
	}

    /**
     * Loads each text stored under modify.text(j), leaving fields with no stored value unchanged.
     * Only the threading line is pushed to the propeller at once, converted from percent to a
     * fraction. Any exception, including a parse failure, is swallowed, and texts already set stay
     * set.
     */
    public void restorePreferences() {
        try {
            java.util.prefs.Preferences p = GlobalSettings.getPreferences();
			for(int j=0;j<theText.length;j++) {
			    String s = p.get("modify.text("+j+")",null);
			    if(s!=null) {
			    	theText[j].setText(s);
			    }
			}
			NumberFormat theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);
			double dThreadingLine = theFormat.parse(theText[IDX_THREADING_LINE].getText()).doubleValue() / 100.0;			
			theParent.thePropeller.setThreadingLine(dThreadingLine);
		} catch(Exception e) {
            // preferences not available or invalid: ignore
        }
    }

    /**
     * Stores every field text under modify.text(j), with j the array index, the key scheme
     * restorePreferences reads back; failures are ignored.
     */
    public void savePreferences() {
        try {
        	java.util.prefs.Preferences p = GlobalSettings.getPreferences();
    		for(int j=0;j<theText.length;j++) {
    			p.put("modify.text("+j+")",theText[j].getText());
    		}
		} catch(Exception e) {
            // preferences not available: ignore
        }
    }


} //eof /*ModifyCard*/
