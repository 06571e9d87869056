/*
 * Builds and runs the propeller design-point form: it lays out input fields for name, blade count,
 * RPM, diameter, spinner diameter, speed, a power/thrust/torque target and shroud settings, plus a
 * results table and command buttons. Pressing the design button parses the fields, configures the
 * parent's shared Propeller, runs a propeller or windmill design followed by an analysis, and then
 * fills the results table and tells the geometry card to refresh. The unit label beside the target
 * field encodes the selected design mode, and both the design action and file saving read that
 * label's text. The same fields are also written to and read from the document file and the user
 * preferences, and can be copied to the clipboard with the results.
 */
package MH.JavaProp;

import MH.AeroTools.Util.LayoutPanel;
import MH.AeroTools.Util.MHButton;
import MH.AeroTools.Util.MHCheckbox;
import MH.AeroTools.Util.MHLabel;
import MH.AeroTools.Util.TextTable;
import MH.MHPackageGlobals;

import java.awt.Choice;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.HeadlessException;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.PrintWriter;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.prefs.Preferences;

/**
 *
 * Panel with fields for design point specification
 * 
 */
public class DesignCard extends LayoutPanel implements ItemListener, ActionListener {
  private static final String CardName = "DesignCard";
  private MHButton theDesignButton;
  private MHButton theCopyTextButton;
  private MHButton theCopyHTMLButton;
  /**
   * Target selector whose item order is fixed: index 0 is power, 1 is thrust and 2 is torque;
   * UpdateParameterUnit, readFromFile and the preference code all rely on this order.
   */
  private Choice   theDesignParamChoice; 
  /**
   * Its displayed text, not the choice index, is what actionDesign and saveToFile compare against
   * to decide the mode, so it must be kept in step with the choice through UpdateParameterUnit.
   */
  MHLabel          theUnitLabel;
  /**
   * Input fields addressed by the IDX_ constants below; each holds locale-formatted text that is
   * parsed only when a design or parameter transfer happens.
   */
  TextField        theText[];
  TextTable        theResultsTable;
  MHCheckbox       theShroudCB; 
  MHCheckbox       theSquareTipCB; 
  MHCheckbox       theOpenHubCB; 

  /**
   * Owner frame that supplies the shared Propeller and the options, airfoils and geometry cards
   * this panel writes to.
   */
  private JavaProp theParent;        

  /**
   * Slot numbers into theText; they also become the j in the "design.text(j)" preference keys, so
   * renumbering them would mix up values already stored in user preferences.
   */
  static final int IDX_PROPNAME       = 0;
  static final int IDX_BLADECOUNT     = 1;
  static final int IDX_RPM            = 2;
  static final int IDX_DIAMETER       = 3;
  static final int IDX_VELOCITY       = 4;
  static final int IDX_POWERTHRUST    = 5;
  static final int IDX_DIASPINNER     = 6;
  static final int IDX_SHROUDCHORD    = 7;
  static final int IDX_SHROUDANGLE    = 8;
  /**
   * Equals the length of theText; saveToFile writes this plus 2 (that is, 11) as its count, and
   * readFromFile accepts only that exact count.
   */
  private static final int IDX_MAXFIELDS = 9;

  // Create the panel

	DesignCard (JavaProp parent, Color BackColor) {
		// Each row below follows the same pattern: a label in column 0, the field in column 1 and
		// a unit label in column 2 at row nRow, then nRow is advanced.
		super ( "Design", GlobalSettings.getLocalString("DesignParams") , 3, false );
    // Formatter for the default values so they appear with the current locale's decimal separator
    // and exactly three decimals, e.g. 0.35 shows as "0.350" or "0,350".
    NumberFormat theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);
    theFormat.setMinimumFractionDigits(3);
    theFormat.setMaximumFractionDigits(3);
    
    theParent = parent;
    
    theText = new TextField[IDX_MAXFIELDS];  // Set number of fields on design card
      
    MHLabel theLabel = new MHLabel ( GlobalSettings.getLocalString("PropName")+":" );
    // The name mirrors the lookup key the text came from, with a leading colon matching the colon
    // appended to the text.
    theLabel.setName    ( ":PropName" );
    addConstrained (theLabel, 0, nRow);
    theText[IDX_PROPNAME] = new TextField("", 10);
    addConstrained(theText[IDX_PROPNAME], 1, nRow);
    nRow++;

    theLabel = new MHLabel( GlobalSettings.getLocalString("BladeCount")+":" );
    theLabel.setName    ( ":BladeCount" );
    addConstrained (theLabel, 0, nRow);
    theText[IDX_BLADECOUNT] = new TextField("2", 10);
    addConstrained(theText[IDX_BLADECOUNT], 1, nRow); 
    theLabel = new MHLabel ( GlobalSettings.getUnitLabel("UNIT_NONE") );
    theLabel.setName    ( "UNIT_NONE" );
    addConstrained(theLabel,2, nRow);   
    nRow++;
    
    theLabel = new MHLabel ( GlobalSettings.getLocalString("RPM")+":" );
    theLabel.setName    ( ":RPM" );
    addConstrained (theLabel, 0, nRow);
    theText[IDX_RPM] = new TextField("12000", 10);
    addConstrained(theText[IDX_RPM], 1, nRow);
    theLabel = new MHLabel ( GlobalSettings.getUnitLabel("UNIT_RPM") );
    theLabel.setName    ( "UNIT_RPM" );
    addConstrained (theLabel, 2, nRow);
    nRow++;

    theLabel = new MHLabel ( GlobalSettings.getLocalString("Dia")+":" );
    theLabel.setName    ( ":Dia" );
    addConstrained (theLabel, 0, nRow);
    // Default diameter 0.35 m; with the defaults of 12000 RPM and 60 m/s this gives v/(nD) = 60 /
    // (200 * 0.35), about 0.857.
    theText[IDX_DIAMETER] = new TextField( theFormat.format ( 0.35 ), 10) ;
    addConstrained (theText[IDX_DIAMETER], 1, nRow);
    theLabel = new MHLabel ( GlobalSettings.getUnitLabel("UNIT_LENGTH_M") );
    theLabel.setName    ( "UNIT_LENGTH_M" );
    addConstrained (theLabel, 2, nRow);
    nRow++;

    theLabel = new MHLabel ( GlobalSettings.getLocalString("Dsp")+":" );
    theLabel.setName    ( ":Dsp" );
    addConstrained (theLabel, 0, nRow);
    theText[IDX_DIASPINNER] = new TextField( theFormat.format ( 0.0 ), 10) ;
    addConstrained (theText[IDX_DIASPINNER], 1, nRow);
    theLabel = new MHLabel ( GlobalSettings.getUnitLabel("UNIT_LENGTH_M") );
    theLabel.setName    ( "UNIT_LENGTH_M" );
    addConstrained (theLabel, 2, nRow);
    nRow++;

    theLabel = new MHLabel ( GlobalSettings.getLocalString("Velo")+":" );
    theLabel.setName    ( ":Velo" );
    addConstrained (theLabel, 0, nRow);
    theText[IDX_VELOCITY] = new TextField( theFormat.format ( 60.0 ), 10) ;
    addConstrained (theText[IDX_VELOCITY], 1, nRow);
    theLabel = new MHLabel ( GlobalSettings.getUnitLabel("UNIT_SPEED_MS") );
    theLabel.setName    ( "UNIT_SPEED_MS" );
    addConstrained (theLabel, 2, nRow);
    nRow++;

    // Items are added in power, thrust, torque order so that the index mapping used throughout the
    // class holds.
    theDesignParamChoice = new Choice();
    theDesignParamChoice.add( GlobalSettings.getLocalString("P")+":" );
    theDesignParamChoice.add( GlobalSettings.getLocalString("T")+":" );
    theDesignParamChoice.add( GlobalSettings.getLocalString("Q")+":" );
    addConstrained (theDesignParamChoice, 0, nRow);
    // A positive value here requests a propeller design; zero or negative switches actionDesign to
    // a windmill design and setParameters to inverted polars.
    theText[IDX_POWERTHRUST] = new TextField("2000", 10);
    addConstrained (theText[IDX_POWERTHRUST], 1, nRow);
    // Starts on the power unit because the choice initially selects its first item, which is
    // power.
    theUnitLabel = new MHLabel ( GlobalSettings.getUnitLabel("UNIT_POWER_W") );
    theUnitLabel.setName    ( "UNIT_POWER_W" );
    addConstrained (theUnitLabel, 2, nRow);
    // The listener is attached after the unit label exists, since a selection change immediately
    // rewrites that label.
    theDesignParamChoice.addItemListener(this);
    nRow++;

    theLabel = new MHLabel ( GlobalSettings.getLocalString("ShroudChord")+":" );
    theLabel.setName    ( ":ShroudChord" );
    addConstrained (theLabel, 0, nRow);
    theText[IDX_SHROUDCHORD] = new TextField( theFormat.format ( 60.0 ), 10) ;
    addConstrained (theText[IDX_SHROUDCHORD], 1, nRow);
    theLabel = new MHLabel ( GlobalSettings.getUnitLabel("UNIT_NONE") );
    theLabel.setName    ( "UNIT_NONE" );
    addConstrained (theLabel, 2, nRow);
    nRow++;
    
    theLabel = new MHLabel ( GlobalSettings.getLocalString("ShroudAngle")+":" );
    theLabel.setName    ( ":ShroudAngle" );
    addConstrained (theLabel, 0, nRow);
    theText[IDX_SHROUDANGLE] = new TextField( theFormat.format ( 60.0 ), 10) ;
    addConstrained (theText[IDX_SHROUDANGLE], 1, nRow);
    theLabel = new MHLabel ( GlobalSettings.getUnitLabel("UNIT_DEGREE") );
    theLabel.setName    ( "UNIT_DEGREE" );
    addConstrained (theLabel, 2, nRow);
    nRow++;
    
    theShroudCB = new MHCheckbox ( GlobalSettings.getLocalString("Shroud") );
    theShroudCB.setName("Shroud");
    addConstrained ( theShroudCB, 0, nRow );
    theSquareTipCB = new MHCheckbox ( GlobalSettings.getLocalString("SquareTip") );
    theSquareTipCB.setName("SquareTip");
    addConstrained ( theSquareTipCB, 1, nRow );
    theOpenHubCB = new MHCheckbox ( GlobalSettings.getLocalString("OpenHub") );
    theOpenHubCB.setName("OpenHub");
    addConstrained ( theOpenHubCB, 2, nRow );
    nRow++;

    // An empty panel spanning all three columns serves as a spacer row.
    Panel thePanel = new Panel();
    addConstrained( thePanel, 0, nRow,3 );
    nRow++;

    theResultsTable = new TextTable();
    // The tab step is the pixel width of a sample string in the parent's font, so the columns line
    // up with values of about that many characters.
    theResultsTable.setTabStep( parent.getFontMetrics(parent.getFont()).stringWidth ( " XXXXXXXXXXXXXXX " ) );
    theResultsTable.setAlignment( 1 );
    // Seven blank tab-separated rows reserve the same number of rows that onDesignChanged later
    // fills, so the layout has its final height before the first design.
    theResultsTable.addRow(" \t \t \t ");
    theResultsTable.addRow(" \t \t \t ");
    theResultsTable.addRow(" \t \t \t ");
    theResultsTable.addRow(" \t \t \t ");
    theResultsTable.addRow(" \t \t \t ");
    theResultsTable.addRow(" \t \t \t ");
    theResultsTable.addRow(" \t \t \t ");
    addConstrained( theResultsTable, 0, nRow,3 );
    nRow++;

    thePanel = new Panel();
    addConstrained( thePanel, 0, nRow,3 );
    nRow++;

    theLabel = new MHLabel ( GlobalSettings.getLocalString("Rem1") );
    theLabel.setName    ( "Rem1" );
    addConstrained ( theLabel, 0, nRow, 3 );
    nRow++;

    thePanel = new Panel();
    addConstrained( thePanel, 0, nRow,3 );
    nRow++;

    thePanel = new Panel();
    // The buttons share one flow-layout row that spans all three grid columns.
    thePanel.setLayout(new FlowLayout());
    addConstrained ( thePanel, 0, nRow, 3 );
    
		theDesignButton = new MHButton(GlobalSettings.getLocalString("DesignIt"));
    theDesignButton.setName ( "DesignIt" ); 
		thePanel.add(theDesignButton);
		theDesignButton.addActionListener(this);

		theCopyTextButton = new MHButton(GlobalSettings.getLocalString("CopyText"));
    theCopyTextButton.setName ( "CopyText" ); 
		thePanel.add(theCopyTextButton);
		theCopyTextButton.addActionListener(this);

		theCopyHTMLButton = new MHButton(GlobalSettings.getLocalString("CopyHTML"));
    theCopyHTMLButton.setName ( "CopyHTML" ); 
		thePanel.add(theCopyHTMLButton);
		theCopyHTMLButton.addActionListener(this);

		thePanel.setBackground ( GlobalSettings.CommandBarColor );

    nRow++;
    
    // validate lays out the components after all of them have been added.
    setBackground ( BackColor );
    validate();

  }
  
  /** Callback when the design parameter choice changes
   * @param e ItemEvent
   */  
	public void itemStateChanged(ItemEvent e) {
    Object theActor=e.getSource(); // Who initiated?
    if ( theActor == theDesignParamChoice ) {
      // Only the choice registers this listener, so other sources are ignored; the unit label is
      // rewritten so that later text comparisons pick up the new mode.
      UpdateParameterUnit();
    }
  }
  
  /**
   * Maps the selected index to a unit: 0 gives watts, 1 gives newtons, and anything else,
   * including torque, gives newton-metres. It sets both the visible text and the name holding the
   * unit key.
   */
  private void UpdateParameterUnit () {
      if ( theDesignParamChoice.getSelectedIndex()==0 ) {
        theUnitLabel.setText( GlobalSettings.getUnitLabel("UNIT_POWER_W") );
        theUnitLabel.setName( "UNIT_POWER_W" );
      } else if ( theDesignParamChoice.getSelectedIndex()==1 ) {
        theUnitLabel.setText( GlobalSettings.getUnitLabel("UNIT_FORCE_N") );
        theUnitLabel.setName( "UNIT_FORCE_N" );
      } else {
        theUnitLabel.setText( GlobalSettings.getUnitLabel("UNIT_TORQUE_NM") );
        theUnitLabel.setName( "UNIT_TORQUE_NM" );
      }
  }

  /**
   * Callback from Locale change, used to update labels 
   */

  public void onLocaleChanged() {
    // Relocalizes the caption, rewrites numeric text for the new decimal separator, rebuilds the
    // choice texts and then lets GlobalSettings relabel the components.
    super.setCaption ( GlobalSettings.getLocalString("DesignParams") );
    DecimalFormatSymbols theFormat = new DecimalFormatSymbols(GlobalSettings.theLocale);
    // Only the decimal separator of the new locale is used; both '.' and ',' are mapped onto it.
    char cDec = theFormat.getDecimalSeparator();
    
    // promote number translation
    for ( int i=0; i < IDX_MAXFIELDS; i++ ) {
      // The name field is skipped because it is free text, not a number.
      if ( i != IDX_PROPNAME ) {
        String s = theText[i].getText();
        // Both separators are replaced with the new one, so "0.350" becomes "0,350" under a comma
        // locale and "0,350" becomes "0.350" under a point locale.
        s = s.replace('.', cDec );
        s = s.replace(',', cDec );
        theText[i].setText( s );      
      }
    }

    // promote number translation
    String s = theResultsTable.getHTML();
    // The same character swap is applied to the whole HTML of the results table, so the numbers
    // already displayed switch separator without a new design run.
    s = s.replace('.', cDec );
    s = s.replace(',', cDec );
    theResultsTable.setHTML( s );

    
    // Refresh choices - messy, delete them all an refill, keeping the current selection for the Power/Torque choice
    int i = theDesignParamChoice.getSelectedIndex();
    // removeAll resets the selection, which is why the index was saved first and is reselected
    // after the localized texts are added back.
    theDesignParamChoice.removeAll();
    theDesignParamChoice.add( GlobalSettings.getLocalString("P")+":" );
    theDesignParamChoice.add( GlobalSettings.getLocalString("T")+":" );
    theDesignParamChoice.add( GlobalSettings.getLocalString("Q")+":" );
    theDesignParamChoice.select(i);
    
    // Refresh units
    UpdateParameterUnit();
    
    // Runs last so that the labels, whose names hold their lookup keys, are refreshed after the
    // choice and unit label have been rebuilt.
    GlobalSettings.setGUILocale(this);
  }

  /**
   * Rebuilds the seven result rows from the propeller's computed values; it is called by
   * actionDesign after a successful design and analysis.
   */
  public void onDesignChanged( Propeller thePropeller ) {
    StringBuffer sBuffer;
    // A single formatter is reused for every value, so each setMaximumFractionDigits call below
    // sets the precision for the values that follow it, until the next call.
    NumberFormat theFormat= NumberFormat.getInstance(GlobalSettings.theLocale);
    sBuffer = new StringBuffer();
    theResultsTable.removeAll();
    theResultsTable.setTabStep( getFontMetrics(getFont()).stringWidth ( " XXXXXXXXXXXXXX " ) );
    // Row 1 is the propeller's own description; row 2 holds the advance ratio v/(nD) and v/(Omega
    // R).
    theResultsTable.addRow(thePropeller.whatIsIt());
    theResultsTable.addRow( "v/(nD)\t"+theFormat.format(thePropeller.getVnD())+"\t"+"v/("+GlobalSettings.sUCOmega[GlobalSettings.ScreenCharset] + "R)\t"+theFormat.format(thePropeller.getLamda()) );        
    sBuffer.setLength(0);
    // Eta is a fraction and is shown as a percentage, e.g. 0.82 becomes "82 %".
    sBuffer.append(GlobalSettings.getLocalString("Efficiency") + " "+ GlobalSettings.sLCEta [GlobalSettings.ScreenCharset]+"\t"+
                   theFormat.format(thePropeller.Eta*100.0)   + " %\t");
    sBuffer.append(GlobalSettings.getLocalString("LOAD") + "\t");
    
    // The load class comes from the thrust coefficient TC: above 1.0 is high, above 0.25 up to 1.0
    // is medium, and 0.25 or below is low; for example, 0.4 reads as medium.
    if ( thePropeller.TC > 1.0 ) {
      sBuffer.append(GlobalSettings.getLocalString("HIGH") );
    } else if ( thePropeller.TC > 0.25 ) {
      sBuffer.append(GlobalSettings.getLocalString("MEDIUM") );
    } else {
      sBuffer.append(GlobalSettings.getLocalString("LOW") ); 
    }
    theResultsTable.addRow(sBuffer.toString());
    theFormat.setMaximumFractionDigits(2);
    sBuffer.setLength(0);
    sBuffer.append(GlobalSettings.getLocalString("T") + "\t"+
                   theFormat.format(thePropeller.Thrust)+ " " + GlobalSettings.getLocalString("UNIT_FORCE_N"));
    theFormat.setMaximumFractionDigits(4);
    sBuffer.append("\tCt\t"+theFormat.format(thePropeller.CT));
    theResultsTable.addRow(sBuffer.toString());
    
    sBuffer.setLength(0);
    theFormat.setMaximumFractionDigits(2);
    sBuffer.append(GlobalSettings.getLocalString("P") + "\t");
    // The threshold is 1000.9 W, so 1500 W reads "1.5 kW" while 1000.5 W stays in watts.
    if ( thePropeller.Power > 1000.9 ) { // above 1000 W, give result in kW
      sBuffer.append(theFormat.format(thePropeller.Power/1000.0)+ " " + GlobalSettings.getLocalString("UNIT_POWER_kW") );     
    } else {
      sBuffer.append(theFormat.format(thePropeller.Power)+ " " + GlobalSettings.getLocalString("UNIT_POWER_W") );     
    }
    theFormat.setMaximumFractionDigits(4);
    sBuffer.append("\tCp\t"+theFormat.format(thePropeller.CP));
    theResultsTable.addRow(sBuffer.toString());

    sBuffer.setLength(0);
    theFormat.setMaximumFractionDigits(2);
    sBuffer.append(GlobalSettings.getLocalString("Q") + "\t");
    // Torque uses the same 1000.9 cut-over: 2500 Nm is shown as "2.5 kNm".
    if ( thePropeller.getTorque() > 1000.9 ) { // above 1000 Nm, give result in kNm
      sBuffer.append(theFormat.format(thePropeller.getTorque()/1000.0)+ " " + GlobalSettings.getLocalString("UNIT_TORQUE_kNM") );     
    } else {
      sBuffer.append(theFormat.format(thePropeller.getTorque())+ " " + GlobalSettings.getLocalString("UNIT_TORQUE_NM") );     
    }
    theFormat.setMaximumFractionDigits(4);
    sBuffer.append("\tCs\t"+theFormat.format(thePropeller.CS));
    theResultsTable.addRow(sBuffer.toString());
            
    sBuffer.setLength(0);
    theFormat.setMaximumFractionDigits(1);      
    // The blade angle is reported at 75% of the radius with one decimal place.
    sBuffer.append(GlobalSettings.sLCBeta[GlobalSettings.ScreenCharset]+" at 75%R\t"+theFormat.format(thePropeller.getBladeAngle())+ GlobalSettings.getLocalString("UNIT_DEGREE"));
    // Pitch below 1 m is shown in whole millimetres, e.g. 0.2534 m reads "253 mm"; 1 m or more is
    // shown in metres with two decimals.
    if ( thePropeller.getBladePitch() < 1.0 ) { //if less than 1 m, give result in mm
      theFormat.setMaximumFractionDigits(0);
      sBuffer.append("\t" + GlobalSettings.getLocalString("Pitch")+" H\t" + theFormat.format(1000.0*thePropeller.getBladePitch())+" "+ GlobalSettings.getLocalString("UNIT_LENGTH_MM"));     
    } else {
      theFormat.setMaximumFractionDigits(2);
      sBuffer.append("\t" + GlobalSettings.getLocalString("Pitch")+" H\t" + theFormat.format(thePropeller.getBladePitch())+" "+ GlobalSettings.getLocalString("UNIT_LENGTH_M"));     
    }
    theResultsTable.addRow(sBuffer.toString());    
    // The table is invalidated and repainted so that the new rows show up after its content was
    // replaced.
    theResultsTable.invalidate();
    theResultsTable.repaint();
  }

  /**
   * Collect user's action and perform it
   */
  public void actionPerformed(ActionEvent ev) {
    // Dispatches on which of the three buttons raised the event; events from any other source do
    // nothing.
    Object theActor=ev.getSource(); // Who initiated?
    if ( theActor == theCopyTextButton ) {
      actionCopyText();
    } else
    if ( theActor == theCopyHTMLButton ) {
      actionCopyHTML();
    } else
    if ( theActor == theDesignButton ) {
      actionDesign();
    }
  }
  
  /**
   * Design button pressed. Set up the propeller from the input fields, perform the design and show the results.
   */
  protected void actionDesign() {
    // Grouping is switched off so the parser does not treat grouping separators as part of a
    // number; parse reads the leading numeric part and throws ParseException only when the text
    // does not start with a number.
    NumberFormat theFormat= NumberFormat.getInstance(GlobalSettings.theLocale);
    theFormat.setGroupingUsed(false);
    
    double RPM, Diameter, VMS, Power, Thrust, DiaSpinner, ShroudChord, ShroudAngle;
    int nBlades;
    boolean Shrouded, SquareTips, OpenHub;
    
    try {
      // intValue truncates, so "2.7" gives 2 blades.
      nBlades=theFormat.parse(theText[IDX_BLADECOUNT].getText()).intValue();
      RPM=theFormat.parse(theText[IDX_RPM].getText()).doubleValue();
      Diameter=theFormat.parse(theText[IDX_DIAMETER].getText()).doubleValue();
      DiaSpinner=theFormat.parse(theText[IDX_DIASPINNER].getText()).doubleValue();
      VMS=theFormat.parse(theText[IDX_VELOCITY].getText()).doubleValue();
      // Both targets start at zero and only one is set below, so the design receives either a
      // power or a thrust target, never both.
      Power=0.0; Thrust=0.0;
      SquareTips = theSquareTipCB.getState(); 
      OpenHub = theOpenHubCB.getState(); 
      Shrouded = theShroudCB.getState(); 
      ShroudChord=theFormat.parse(theText[IDX_SHROUDCHORD].getText()).doubleValue();
      ShroudAngle=theFormat.parse(theText[IDX_SHROUDANGLE].getText()).doubleValue();
      // All fields on this card are parsed before the propeller is modified, so a parse failure
      // here leaves the propeller as it was.
      double dDesignValue=theFormat.parse(theText[IDX_POWERTHRUST].getText()).doubleValue();
      
      // The mode is taken from the unit label's text. Torque is turned into power with P = Q * 2 *
      // pi * RPM / 60; for example, 1 Nm at 12000 RPM gives about 1256.6 W.
      if ( theUnitLabel.getText().equals( GlobalSettings.getUnitLabel("UNIT_POWER_W")) ) {
        Power = dDesignValue;
      } else if ( theUnitLabel.getText().equals( GlobalSettings.getUnitLabel("UNIT_TORQUE_NM"))) {
        Power = dDesignValue * 2.0 * Math.PI * RPM /60.0;
      } else {
        Thrust = dDesignValue;
      }
      
      // Modify the parent's propeller, based on what's on the screen
      Propeller thePropeller = theParent.thePropeller;
      
      thePropeller.BladeCount=nBlades;
      if ( Shrouded ) {
        thePropeller.addShroud(ShroudChord,ShroudAngle);
      } else {
        thePropeller.removeShroud();
      }
      thePropeller.hasSquareTips = SquareTips;
      thePropeller.hasOpenHub = OpenHub;
      // The spinner is stored as a ratio to the diameter, e.g. 0.05 / 0.35 is about 0.143; a zero
      // diameter gives an infinite or NaN ratio, since this is double division.
      thePropeller.rRSpinner = DiaSpinner/Diameter;

      thePropeller.Name=theText[IDX_PROPNAME].getText();
    
      // Set options
      theParent.theOptionsCard.setParameters(thePropeller);
      // Set airfoils
      theParent.theAirfoilsCard.setParameters(thePropeller);

      // When script recording is active, Java source lines that rebuild this propeller are
      // appended. Numbers are concatenated with Java's default conversion, so they always use '.'
      // whatever the screen locale is.
      if ( GlobalSettings.isRecording() ) {
        GlobalSettings.addToScript("// import MH.JavaProp.Propeller;");
        GlobalSettings.addToScript( "double RPM = " + RPM+";" );
        GlobalSettings.addToScript( "double Power = " + Power+"; // set either Thrust" );
        GlobalSettings.addToScript( "double Thrust = " + Thrust+"; // or Power" );
        GlobalSettings.addToScript( "int BladeCount = " + nBlades+";" );
        GlobalSettings.addToScript( "double Density = " + thePropeller.Density+";" );
        GlobalSettings.addToScript( "double KinematicViscosity = " + thePropeller.KinematicViscosity+";" );
        GlobalSettings.addToScript( "double SpeedOfSound = " + thePropeller.SpeedOfSound+";" );
        GlobalSettings.addToScript( "boolean Shrouded = " + Shrouded+";" );
        GlobalSettings.addToScript( "boolean SquareTips = " + SquareTips+";" );
        GlobalSettings.addToScript( "boolean OpenHub = " + OpenHub+";" );
        GlobalSettings.addToScript( "double DiameterSpinner = " + DiaSpinner+";" );
        GlobalSettings.addToScript( "double Diameter = " + Diameter+";" );
        GlobalSettings.addToScript( "double VMS = " + VMS+";" );
        GlobalSettings.addToScript( "String Name = \"" + theText[IDX_PROPNAME].getText()+"\";" );
        // The recorded script uses a fixed count of 25 blade sections and a single default airfoil
        // instead of the airfoils card's settings.
        GlobalSettings.addToScript( "int BladeSections = 25;" );
        GlobalSettings.addToScript( "Propeller thePropeller = new Propeller(BladeSections);" );
        GlobalSettings.addToScript( "thePropeller.BladeCount = BladeCount;" );
        GlobalSettings.addToScript( "thePropeller.Density = Density;" );
        GlobalSettings.addToScript( "thePropeller.KinematicViscosity = KinematicViscosity;" );
        GlobalSettings.addToScript( "thePropeller.SpeedOfSound = SpeedOfSound;" );
        GlobalSettings.addToScript( "if ( Shrouded ) {" );
        GlobalSettings.addToScript( "   thePropeller.addShroud("+ShroudChord+","+ShroudAngle+");" );
        GlobalSettings.addToScript( "} else {" );
        GlobalSettings.addToScript( "   thePropeller.removeShroud();" );
        GlobalSettings.addToScript( "}" );
        GlobalSettings.addToScript( "thePropeller.rRSpinner = DiameterSpinner / Diameter;" );
        GlobalSettings.addToScript( "thePropeller.Name = Name;" );
        GlobalSettings.addToScript( "thePropeller.hasSquareTips = SquareTips;" );
        GlobalSettings.addToScript( "thePropeller.hasOpenHub = OpenHub;" );
        GlobalSettings.addToScript( "thePropeller.removeAirfoils();" );
        GlobalSettings.addToScript( "Airfoil theAirfoil = new Airfoil ();" );
        GlobalSettings.addToScript( "theAirfoil.Init ( 1 );" );
        GlobalSettings.addToScript( "thePropeller.addAirfoil ( 0.0, theAirfoil );" );        
      }
      

      int RetVal;
      // A positive target selects a propeller design with Omega = 2 * pi * RPM / 60 and radius D /
      // 2; at 12000 RPM that is about 1256.6 rad/s. Zero or a negative value selects a windmill
      // design, which takes no power or thrust.
      if ( dDesignValue > 0.0 ) {
        RetVal = thePropeller.performPropellerDesign(VMS, 2*Math.PI * (RPM/60), Diameter/2,Power, Thrust );                 
        if ( GlobalSettings.isRecording() ) {
          GlobalSettings.addToScript( "int retDesign = thePropeller.performPropellerDesign( VMS, 2*Math.PI * (RPM/60), Diameter/2,Power, Thrust );" );
        }
      } else {
        RetVal = thePropeller.performWindmillDesign (VMS, 2*Math.PI * (RPM/60), Diameter/2 );
        if ( GlobalSettings.isRecording() ) {
          GlobalSettings.addToScript( "int retDesign = thePropeller.performWindmillDesign( VMS, 2*Math.PI * (RPM/60), Diameter/2 );" );
        }
      }
      
      // On success the analysis is run at the advance ratio v/(nD), 60 / (200 * 0.35), about 0.857
      // with the defaults, before this card and the geometry card are refreshed from the result.
      if ( RetVal == Propeller.RET_SUCCESS ) {
        thePropeller.performAnalysis( VMS / (RPM/60 * Diameter ));
        this.onDesignChanged(thePropeller);
        theParent.theGeometryCard.onGeometryChanged(thePropeller);
        if ( GlobalSettings.isRecording() ) {
          GlobalSettings.addToScript( "int retAnalysis = thePropeller.performAnalysis( VMS/ ( RPM/60 * Diameter ) );" );
        }        
      } else {
        // oops, return something without geometry: 
        String s_Failed = GlobalSettings.getLocalString("DC_Fail1") + ": ";
        // RET_CL_TOO_LOW has its own message; any other failure gets the second message.
        if ( Propeller.RET_CL_TOO_LOW==RetVal ) {
          s_Failed += GlobalSettings.getLocalString("DC_Fail2");
        } else {
          s_Failed += GlobalSettings.getLocalString("DC_Fail3");
        }
        s_Failed += ".";
        theResultsTable.removeAll();
        // The table is reduced to one caption row, with the tab step widened to the message width
        // plus 20 pixels so the text is not wrapped into a column.
        theResultsTable.setTabStep( 20+getFontMetrics(getFont()).stringWidth ( s_Failed ) );
        theResultsTable.addCaptionRow(s_Failed);
      }
     
    } catch ( ParseException theException ) {
      // A parse failure is reported in the geometry card's table; the results table keeps whatever
      // it showed before.
      theParent.theGeometryCard.theGeometryTable.setText("Parse error on input data!");
    } 
  }
  /**
   * Copy results as HTML, exchanging the Letters as required.
   */private void actionCopyHTML()
  throws HeadlessException {
    // Greek letters are stored in the table in the screen character set; each is replaced by its
    // file character-set form before the HTML goes to the clipboard.
    String s = theResultsTable.getHTML();    
    s = TextTable.replaceAll(s, GlobalSettings.sLCEta[GlobalSettings.ScreenCharset]   , GlobalSettings.sLCEta[GlobalSettings.FileCharset]   );    
    s = TextTable.replaceAll(s, GlobalSettings.sLCBeta[GlobalSettings.ScreenCharset]  , GlobalSettings.sLCBeta[GlobalSettings.FileCharset]  );    
    s = TextTable.replaceAll(s, GlobalSettings.sUCOmega[GlobalSettings.ScreenCharset] , GlobalSettings.sUCOmega[GlobalSettings.FileCharset] );
    // No clipboard owner is passed, so this card is not told when other content replaces the
    // copied text.
    Clipboard theClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    theClipboard.setContents(new StringSelection(s),null);    
  }
  /**
   * Copy results as text, exchanging the Letters as required.
   */ private void actionCopyText()
    throws HeadlessException {
      NumberFormat theFormat= NumberFormat.getInstance(GlobalSettings.theLocale);
      theFormat.setGroupingUsed(false);
      // The plain-text results get the same Greek-letter swap as the HTML copy, and are then
      // appended below a block of input parameters.
      String s = theResultsTable.getText();    
      s = TextTable.replaceAll(s, GlobalSettings.sLCEta[GlobalSettings.ScreenCharset]   , GlobalSettings.sLCEta[GlobalSettings.FileCharset]   );    
      s = TextTable.replaceAll(s, GlobalSettings.sLCBeta[GlobalSettings.ScreenCharset]  , GlobalSettings.sLCBeta[GlobalSettings.FileCharset]  );    
      s = TextTable.replaceAll(s, GlobalSettings.sUCOmega[GlobalSettings.ScreenCharset] , GlobalSettings.sUCOmega[GlobalSettings.FileCharset] );
      
      // Create combined text from parameters and results
      String sBuffer = "";
      
      // Diameter
      sBuffer+=GlobalSettings.getLocalString("Dia")+"\t"+theText[IDX_DIAMETER].getText()+"\t"+" m"+GlobalSettings.sLineTerminator;
      // Spinner diameter
      sBuffer+=GlobalSettings.getLocalString("Dsp")+"\t"+theText[IDX_DIASPINNER].getText()+"\t"+" m"+GlobalSettings.sLineTerminator;
      // RPM
      sBuffer+=GlobalSettings.getLocalString("RPM")+"\t"+theText[IDX_RPM].getText()+"\t"+" 1/min"+GlobalSettings.sLineTerminator;
      // VMS
      sBuffer+=GlobalSettings.getLocalString("Velo")+"\t"+theText[IDX_VELOCITY].getText()+"\t"+" m/s"+GlobalSettings.sLineTerminator;
      // Blade count
      sBuffer+=GlobalSettings.getLocalString("BladeCount")+"\t"+theText[IDX_BLADECOUNT].getText()+GlobalSettings.sLineTerminator;
      // Solidity
      theFormat.setMaximumFractionDigits(4);
      // Solidity and activity factor are read from the parent's current propeller, so they reflect
      // the last design, not necessarily the values now in the fields.
      sBuffer+=GlobalSettings.getLocalString("Solidity")+"\t"+theFormat.format(theParent.thePropeller.getSolidity())+GlobalSettings.sLineTerminator;
      // AF
      theFormat.setMaximumFractionDigits(1);
      sBuffer+=GlobalSettings.getLocalString("ActivityFactor")+"\t"+theFormat.format(theParent.thePropeller.getActivityFactor())+GlobalSettings.sLineTerminator;
      // Square tips?
      if ( theSquareTipCB.getState()) {
        sBuffer+= GlobalSettings.getLocalString("SquareTip") + GlobalSettings.sLineTerminator;
      }
      // Shroud?
      if ( theShroudCB.getState()) {
        sBuffer+= GlobalSettings.getLocalString("Shroud") + GlobalSettings.sLineTerminator;
      }
      // Open hub?
      if ( theOpenHubCB.getState()) {
        sBuffer+= GlobalSettings.getLocalString("OpenHub") + GlobalSettings.sLineTerminator;
      }
      sBuffer+=s;
      
		  // Finally copy this to the clipboard
      Clipboard theClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
      theClipboard.setContents(new StringSelection(sBuffer),null);
  }
  /**
   * Checks clipboard availability, set corresponding buttons accordingly
   */
  public void checkSecurity() {
  		// Both copy buttons follow the same availability check, so they are always enabled or
  		// disabled together.
  		theCopyTextButton.setEnabled(MHPackageGlobals.isClipboardAvailable() );
  		theCopyHTMLButton.setEnabled(MHPackageGlobals.isClipboardAvailable() );
  }
  /**
   * saves the card to the document file
   * 
   * @param out PrintWriter to save to
   */
  public void saveToFile (PrintWriter out) {

    // Writes one tagged value per line inside a DesignCard block. Numeric fields go through
    // saveTaggedDouble, while the name and blade count are stored as plain text.
    out.println( "   <DesignCard>");
    // The count written here, 11, is the version check that readFromFile compares against.
    saveTagged( out, "Count", Integer.toString(IDX_MAXFIELDS+2) );
    saveTagged( out, "Name", theText[IDX_PROPNAME].getText() );
    saveTagged( out, "Blades", theText[IDX_BLADECOUNT].getText() );
    saveTaggedDouble( out, "RPM", theText[IDX_RPM].getText() );
    saveTaggedDouble( out, "Diameter", theText[IDX_DIAMETER].getText() );
    saveTaggedDouble( out, "Velocity", theText[IDX_VELOCITY].getText() );
    saveTaggedDouble( out, "PowerThrust", theText[IDX_POWERTHRUST].getText() );
    saveTaggedDouble( out, "Spinner", theText[IDX_DIASPINNER].getText() );
    // The design mode is saved as the word Power, Thrust or Torque, chosen by comparing the unit
    // label text; any label other than watts or newtons is saved as Torque.
    if ( theUnitLabel.getText().equals( GlobalSettings.getUnitLabel("UNIT_POWER_W")) ) {
      saveTagged( out, "Design", "Power" );
    } else if ( theUnitLabel.getText().equals( GlobalSettings.getUnitLabel("UNIT_FORCE_N"))) {
      saveTagged( out, "Design", "Thrust" );
    } else {
      saveTagged( out, "Design", "Torque" );
    }
    if ( theShroudCB.getState() ) {
      saveTagged( out, "Shrouded", "Yes" );
    } else {
      saveTagged( out, "Shrouded", "No" );
    }
    if ( theSquareTipCB.getState() ) {
      saveTagged( out, "SquareTip", "Yes" );
    } else {
      saveTagged( out, "SquareTip", "No" );
    }
    if ( theOpenHubCB.getState() ) {
      saveTagged( out, "OpenHub", "Yes" );
    } else {
      saveTagged( out, "OpenHub", "No" );
    }
    out.println( "   </DesignCard>");
    
  }

  /**
   * reads the card from the document file
   * 
   * @param in BufferedReader to read from
   */
  public void readFromFile (BufferedReader in) {
    
    // Reads the block only if it starts here. The count must equal IDX_MAXFIELDS + 2, and the tags
    // are then read in the same order saveToFile wrote them.
    if ( beginTag ( in, "DesignCard")) {
      
      int i = Integer.valueOf(readTagged(in,"Count")).intValue();
      if ( i == IDX_MAXFIELDS+2 ) {
        theText[IDX_PROPNAME].setText( readTagged( in, "Name") );
        theText[IDX_BLADECOUNT].setText( readTagged( in, "Blades") );
        theText[IDX_RPM].setText( readTaggedDouble( in, "RPM") );
        theText[IDX_DIAMETER].setText( readTaggedDouble( in, "Diameter") );
        theText[IDX_VELOCITY].setText( readTaggedDouble( in, "Velocity") );
        theText[IDX_POWERTHRUST].setText( readTaggedDouble( in, "PowerThrust") );
        theText[IDX_DIASPINNER].setText( readTaggedDouble( in, "Spinner") );
        String s= readTagged( in, "Design");
        // "Power" selects item 0 and "Thrust" item 1; any other word selects torque at item 2.
        // UpdateParameterUnit then brings the unit label in line with the selection.
        theDesignParamChoice.select( s.equals("Power")?0:s.equals("Thrust")?1:2);
        UpdateParameterUnit();

        s = readTagged( in, "Shrouded" );
        theShroudCB.setState ( s.equals("Yes") );
        s = readTagged( in, "SquareTip" );
        theSquareTipCB.setState ( s.equals("Yes") );
        s = readTagged( in, "OpenHub" );
        theOpenHubCB.setState ( s.equals("Yes") );
        
        try {
          Propeller thePropeller = theParent.thePropeller;
          // The loaded values are pushed straight into the parent's propeller; a parse error is
          // reported in the geometry card instead of being thrown to the caller.
          setParameters(thePropeller);

        } catch ( ParseException theException ) {
          theParent.theGeometryCard.theGeometryTable.setText("Parse error on input data!");
        }
      } else {
        // When the count does not match, no fields are changed, but endTag still runs so the
        // reader moves past this block.
        System.err.println("Cannot read data for DesignCard: number of parameters probably from older version.");
      }
      
      // Closes the block in both branches, which leaves the reader positioned after the DesignCard
      // section.
      endTag ( in, "DesignCard");
    }
  }
  
  /**
   * reads the V and Omega etc. from the input fields and sets these in the specified Propeller
   * 
   * @param thePropeller Propeller to set values to
   */
  public void setParameters( Propeller thePropeller ) throws ParseException {
    // Modify the propeller, based on what's on the screen
    NumberFormat theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);
    // All numeric fields except the shroud values are parsed before any assignment, so a bad entry
    // among them throws before the propeller changes.
    theFormat.setGroupingUsed(false);

    // Set to whatever was entered
    int nBlades=theFormat.parse(theText[IDX_BLADECOUNT].getText()).intValue();
    boolean Shrouded = theShroudCB.getState(); 
    boolean SquareTips = theSquareTipCB.getState();
    boolean OpenHub = theOpenHubCB.getState(); 
    double RPM=theFormat.parse(theText[IDX_RPM].getText()).doubleValue();
    double Diameter=theFormat.parse(theText[IDX_DIAMETER].getText()).doubleValue();
    double DiaSpinner=theFormat.parse(theText[IDX_DIASPINNER].getText()).doubleValue();
    double VMS=theFormat.parse(theText[IDX_VELOCITY].getText()).doubleValue();
    // The target value is parsed only for its sign; its magnitude is not used here.
    double PTQ=theFormat.parse(theText[IDX_POWERTHRUST].getText()).doubleValue();
    
    // Set to whatever was entered
    thePropeller.BladeCount      = Math.abs(nBlades);      // a negative count is taken as positive
    thePropeller.V               = VMS;
    // Converts RPM to angular speed in rad/s and diameter to radius, e.g. 12000 RPM gives 2 * pi *
    // 200, about 1256.6, and 0.35 m gives a radius of 0.175 m.
    thePropeller.Omega           = 2.0 * Math.PI * (RPM/60.0);
    thePropeller.Radius          = Diameter/2.0;
    thePropeller.rRSpinner       = DiaSpinner/Diameter;
    if ( Shrouded ) {
      // The shroud fields are parsed only when the shroud box is ticked, so bad text there throws
      // only in that case, after the earlier fields have already been assigned.
      thePropeller.addShroud(theFormat.parse(theText[IDX_SHROUDCHORD].getText()).doubleValue(),
                             theFormat.parse(theText[IDX_SHROUDANGLE].getText()).doubleValue());
    } else {
      thePropeller.removeShroud();
    }
    thePropeller.hasSquareTips = SquareTips;
    thePropeller.hasOpenHub = OpenHub;
    
    thePropeller.Name=theText[IDX_PROPNAME].getText();
    // Set inverted if the design value is entered as negative number
    thePropeller.setPolarsInverted ( PTQ < 0.0 );

  }
  /**
   * restores parameters
   */
  public void restorePreferences() {
    // Any exception, such as a non-numeric mode, ends the restore quietly; values restored before
    // that point are kept.
    try {
      Preferences p = GlobalSettings.getPreferences();
      for ( int j = 0; j < theText.length; j++ ) {
        // A missing key returns null, and that field then keeps its current text.
        String s = p.get ("design.text("+j+")", null );
        if ( null != s ) {
          theText[j].setText(s);
        }
      }
      // The stored mode is the choice index, defaulting to 0 (power); the unit label is refreshed
      // afterwards so its text matches the selection.
      theDesignParamChoice.select( Integer.parseInt ( p.get("design.mode", "0") ) );
      UpdateParameterUnit();
      // The check boxes are stored as "1" or "0"; any other stored text, or a missing key, leaves
      // the box unticked.
      theSquareTipCB.setState( p.get("design.squaretip", "0").equals("1") );
      theShroudCB.setState( p.get("design.shrouded", "0").equals("1") );
      theOpenHubCB.setState( p.get("design.openhub", "0").equals("1") );
    } catch (Exception ignoreForNow) {      
    }
  }
  /**
   * saves parameters
   */
  public void savePreferences() {
    // Every field is stored under its index in theText, and the mode under its choice index. Any
    // exception is swallowed, so preferences already written remain.
    try {
      Preferences p = GlobalSettings.getPreferences();
      for ( int j = 0; j < theText.length; j++ ) {
        p.put ("design.text("+j+")", theText[j].getText() );
      }
      // The index is stored rather than the localized text, so the saved mode does not depend on
      // the language in use.
      p.put("design.mode", Integer.toString ( theDesignParamChoice.getSelectedIndex() ) );
      p.put("design.squaretip", ( theSquareTipCB.getState() ? "1" : "0" ) );
      p.put("design.shrouded", ( theShroudCB.getState() ? "1" : "0" ) );
      p.put("design.openhub", ( theOpenHubCB.getState() ? "1" : "0" ) );
    } catch (Exception ignoreForNow ) {      
    }
  }
}
