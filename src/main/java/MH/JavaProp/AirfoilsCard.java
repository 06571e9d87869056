/*
 * Builds a panel where the user picks an airfoil and an angle of attack for each of a fixed number
 * of stations spaced evenly along the blade, with a polar plot of the selected station. Any
 * selection change, focus change or key release in a station rebuilds all of the propeller's
 * airfoils and angles from the controls, notifies the geometry card and redraws the plot. A
 * zero-drag checkbox sets the drag factor of every airfoil to zero. The same control values are
 * written to and read from a tagged file and from user preferences.
 */
package MH.JavaProp;

import MH.AeroTools.Airfoils.Airfoil;
import MH.AeroTools.Airfoils.PolarCanvas;
import MH.AeroTools.Util.LayoutPanel;
import MH.AeroTools.Util.MHCheckbox;
import MH.AeroTools.Util.MHLabel;

import java.awt.Choice;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.PrintWriter;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.prefs.Preferences;

public class AirfoilsCard extends LayoutPanel implements ItemListener, KeyListener, FocusListener
{
	private static final String CardName = "AirfoilsCard";
	
	/**
	 * Fixed at construction from the size of the propeller's airfoil list; every array and loop
	 * below depends on it.
	 */
	private int nAFStations;			// no of airfoil stations
	Choice theAirfoilChoice[];			// airfoil selector per station
	/**
	 * The station last touched by the user; the zero-drag checkbox uses it to decide which polar
	 * to redraw.
	 */
	private int m_selectedStation;
	private	TextField theText[];		// angle of attack
	private PolarCanvas theCanvas;

	private MHCheckbox theZeroDragCB;

	private JavaProp m_parent;
	
	/**
	 * Directory handed to every Airfoil that is built here; it stays empty until setBaseDir is
	 * called.
	 */
	private String m_BaseDir = "";
	
	AirfoilsCard(JavaProp theParent, Color BackColor) 
	{

		super("Airfoils", GlobalSettings.getLocalString("SelectAirfoil"), 4, false);
		
		NumberFormat theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);
		theFormat.setMinimumFractionDigits(2);
		theFormat.setMaximumFractionDigits(3);

		m_parent = theParent;
		nAFStations = theParent.thePropeller.theAirfoilStrak.size();
		theAirfoilChoice = new Choice[nAFStations];
		theText = new TextField[nAFStations];

				
		for (int Section=0; Section<nAFStations; Section++) 
		{
			// Stations are spread evenly from hub to tip; with 4 stations this gives r/R = 0, 1/3,
			// 2/3 and 1.
			double dXi = (double)Section/(double)(nAFStations-1);
				
				MHLabel theLabel = new MHLabel("r/R = "+theFormat.format(dXi)+
													":");
				// Each station takes three rows: the airfoil selector, the angle of attack field,
				// and a coloured separator.
				addConstrained(theLabel, 0, nRow);

				theAirfoilChoice[Section] = new Choice();
				FillAirfoilChoice(theAirfoilChoice[Section]);
				addConstrained(theAirfoilChoice[Section], 1, nRow,2);
				theAirfoilChoice[Section].addItemListener(this);
				theAirfoilChoice[Section].addFocusListener(this);
				// The initial selection is matched by name against the airfoil the propeller
				// already holds at this station.
				theAirfoilChoice[Section].select(theParent.thePropeller.theAirfoilStrak.getAirfoil(Section).getName());
				
				nRow++;
				theLabel = new MHLabel(GlobalSettings.getLocalString("AOA")+":"); 
				theLabel.setName(":AOA");
				theLabel.setAlignment(Label.RIGHT);	
				addConstrained(theLabel, 0, nRow);

				double dAngle = theParent.thePropeller.theAlfaStrak.getValue(dXi);
				theText[Section] = new TextField(theFormat.format(dAngle),10);
				addConstrained(theText[Section], 1, nRow);
				theText[Section].addKeyListener(this);
				theText[Section].addFocusListener(this);

				theLabel = new MHLabel(GlobalSettings.getUnitLabel("UNIT_DEGREE"));
				addConstrained(theLabel, 2, nRow);

				nRow++;
				Panel thePanel = new Panel();
				thePanel.setBackground(new Color(0.9f, 0.7f, 0.4f));
				addConstrained(thePanel, 0, nRow, 3);
    
    			nRow++;
 			}	// for (int Section ...
			
			// large polar canvas on the right
			theCanvas = new PolarCanvas();
			theCanvas.setSize(200, 100);
			// The canvas sits in column 4 and spans all station rows (three per station) plus the
			// rows that follow.
			addConstrained(theCanvas, 4, 1, 1, nAFStations*3+3);
			nRow++;
			
			// beneath the selectors
			theZeroDragCB = new MHCheckbox(GlobalSettings.getLocalString("ZERO_DRAG"));
			theZeroDragCB.setName("ZERO_DRAG");
			addConstrained(theZeroDragCB, 0, nRow);
			theZeroDragCB.addItemListener(this);
			nRow++;
    
    		// empty line
			Panel thePanel = new Panel();
			addConstrained(thePanel, 0, nRow, 4);
     		nRow++;
     		
			// command bar
			thePanel = new Panel();
			thePanel.setLayout(new FlowLayout());
			addConstrained(thePanel, 0, nRow, 4);
			thePanel.setBackground(GlobalSettings.CommandBarColor);
						 
     		nRow++;
    
    		setBackground(BackColor);
    
    		// The plot starts with the hub airfoil.
    		theCanvas.setAirfoil(theParent.thePropeller.theAirfoilStrak.getAirfoil(0));
    
		}
		
		/**
		 * Rebuilds every selector list from the new directory.
		 */
		public void setBaseDir(String BaseDir)
		{
			m_BaseDir = BaseDir;
			for (int Section=0; Section<nAFStations; Section++) 
			{
				FillAirfoilChoice(theAirfoilChoice[Section]);
			}
		}

	private void FillAirfoilChoice(Choice theChoice)
	{
		Airfoil theAirfoil = new Airfoil(m_BaseDir);
		theChoice.removeAll();
		// Airfoils are numbered from 1 and the list stops at the first number that fails to load
		// (at most 99). Choice index k therefore stands for airfoil number k+1, which
		// UpdatePolarView and setParameters rely on.
		for (int i=1; i<100 && theAirfoil.Init(i); i++)
				theChoice.add(theAirfoil.getName());
	}

	public void itemStateChanged(ItemEvent e) 
	{
		Object theActor = e.getSource();
		// Toggling zero drag rebuilds every station's airfoil, then redraws the last selected
		// station.
		if (theActor == theZeroDragCB)
		{
			setParameters(m_parent.thePropeller);
			UpdatePolarView(m_selectedStation);
		}

		for (int i=0; i<nAFStations; i++)
		{
			if (theActor == theAirfoilChoice[i])
			{
				m_selectedStation = i;
				UpdatePolarView(i);
				break;
			}
		}
	}
	
	public void focusGained(FocusEvent e) 
	{
		Object theActor = e.getSource();
		for (int i=0; i<nAFStations; i++)
		{
			if (theActor == theText[i] || theActor == theAirfoilChoice[i])
			{
				m_selectedStation = i;
				UpdatePolarView(i);
				break;
			}
		}
	}
	
	public void focusLost(FocusEvent e) 
	{
		
	}

	public void keyPressed(KeyEvent e)
	{
	}

	/**
	 * Every key release in an angle field rebuilds the propeller at once, so the plot follows
	 * typing.
	 */
	public void keyReleased(KeyEvent e)
	{
		Object theActor = e.getSource();
		for (int i=0; i<nAFStations; i++)
		{
			if (theActor == theText[i])
			{
				m_selectedStation=i;
				UpdatePolarView(i);
				break;
			}
		}
	}

	public void keyTyped(KeyEvent e)
	{
	}

	
	/**
	 * Calls setParameters first, which rebuilds all stations, then builds this station's airfoil
	 * again and stores it at its r/R. The plot marks lift and drag at the entered angle; text that
	 * cannot be parsed is treated as 0°.
	 */
	private void UpdatePolarView(int nStation)
	{

		setParameters(m_parent.thePropeller);

		NumberFormat theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);

			int nAirfoilNo = theAirfoilChoice[nStation].getSelectedIndex()+1;
			double AlfaDeg;
			try
			{
				AlfaDeg = theFormat.parse(theText[nStation].getText()).doubleValue();
			}
			catch (ParseException theException)
			{
				AlfaDeg = 0;
			}
				
			Airfoil theAirfoil = new Airfoil(m_BaseDir);
			theAirfoil.Init(nAirfoilNo);
			if (theZeroDragCB.getState() == true)
				theAirfoil.setCdFactor(0.0);
			double dXi = (double)nStation/(double)(nAFStations-1);
			m_parent.thePropeller.addAirfoil(dXi, theAirfoil);
			m_parent.thePropeller.addAlfa(dXi, AlfaDeg);
			m_parent.theGeometryCard.onGeometryChanged(m_parent.thePropeller);
			
			theCanvas.setAirfoil(theAirfoil);
			theCanvas.setClMark(AlfaDeg, theAirfoil.getCl(AlfaDeg));
			theCanvas.setCdMark(AlfaDeg, theAirfoil.getCd(AlfaDeg));
			
			// The subtitle shows when the propeller's airfoil list reports that it is inverted.
			if (m_parent.thePropeller.theAirfoilStrak.isInverted())
				theCanvas.SubTitle = "(upside down)";
			else
				theCanvas.SubTitle = "";

			// Requests a repaint within 10 ms.
			theCanvas.repaint(10);
	}

	/**
	 * Both '.' and ',' are replaced by the new locale's decimal separator, so the fields still
	 * parse afterwards; for example "2,5" becomes "2.5" under a US locale.
	 */
	public void onLocaleChanged()
	{
			// translate
			super.setCaption(GlobalSettings.getLocalString("SelectAirfoil"));

			DecimalFormatSymbols theFormat = new DecimalFormatSymbols(GlobalSettings.theLocale);
			char cDec = theFormat.getDecimalSeparator();

			for (int i=0; i<nAFStations; i++)
			{
				String s = theText[i].getText();
				s = s.replace('.', cDec);
				s = s.replace(',', cDec);
				theText[i].setText(s);
			}

			for (int Section=0; Section<nAFStations; Section++) 
			{
				// refilling clears the selection, so the station's airfoil is selected again
				int nSelected = theAirfoilChoice[Section].getSelectedIndex();
				FillAirfoilChoice(theAirfoilChoice[Section]);
				theAirfoilChoice[Section].select(nSelected);
			}

			GlobalSettings.setGUILocale(this);
	}


	// file IO
	//--------

	public void saveToFile(PrintWriter out)
	{
		// Writes Count, then one AirfoilIndex (the 0-based choice index) and AngleOfAttack pair
		// per station, then ZeroDrag; readFromFile expects this same order.
		out.println("   <AirfoilsCard>");
		saveTagged(out, "Count", Integer.toString(nAFStations));
		for (int i=0; i<nAFStations; i++)
		{
			saveTagged(out, "AirfoilIndex", Integer.toString(theAirfoilChoice[i].getSelectedIndex()));
			saveTaggedDouble(out, "AngleOfAttack", theText[i].getText());
		}
		if (theZeroDragCB.getState())
			saveTagged(out, "ZeroDrag", "Yes");
		else
			saveTagged(out, "ZeroDrag", "No");
		out.println("   </AirfoilsCard>");
	}
	
	public void readFromFile(BufferedReader in)
	{
		if (this.beginTag(in,"AirfoilsCard"))
		{
			int i = Integer.valueOf(readTagged(in, "Count")).intValue();
			// Station values are applied only when the stored count equals this card's station
			// count.
			if (i==nAFStations)
			{
				for (int nStation=0; nStation<i; nStation++)
				{
					int j = Integer.valueOf(this.readTagged(in,"AirfoilIndex")).intValue();
					// A stored index beyond the available list is clamped to the last airfoil.
					theAirfoilChoice[nStation].select(Math.min(theAirfoilChoice[nStation].getItemCount()-1,j));
					theText[nStation].setText(readTaggedDouble(in, "AngleOfAttack"));
					// Each station is pushed into the propeller as soon as it is read.
					UpdatePolarView(nStation);
				}
			}
			else
			{	// station count does not match this card
				System.err.println("Cannot read data for AirfoilsCard: number of airfoils probably from older version.");
			}
			String s = readTagged(in, "ZeroDrag");
			if (s.equals("Yes"))
				theZeroDragCB.setState(true);
			else
				theZeroDragCB.setState(false);
			// setState fires no event, so the stations are pushed again with the flag read last
			UpdatePolarView(m_selectedStation);
			this.endTag(in, "AirfoilsCard");
		}
	}
	

	public void restorePreferences()
	{
		try
		{
		Preferences p = GlobalSettings.getPreferences();
		NumberFormat theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);
		theFormat.setMinimumFractionDigits(1);
	
		// Zero drag is stored as "1" or "0"; any other value counts as off.
		theZeroDragCB.setState(p.get("airfoil.zerodrag","0").equals("1"));

			for (int j=0; j<nAFStations; j++)
			{
				// Without stored values, station j gets choice index j and an angle of 3.0 in the
				// locale's form ("3,0" in German), as setParameters parses it. Any
				// exception abandons the remaining stations without a message.
				int d = Integer.parseInt(p.get("airfoil.index("+j+")",Integer.toString(j)));
				theAirfoilChoice[j].select(d);
				theText[j].setText(p.get("airfoil.alfa("+j+")",theFormat.format(3.0)));
				UpdatePolarView(j);
			}
		}
		catch (Exception e) 
		{
		}
	}
	
	public void savePreferences()
	{
		try
		{ 
		Preferences p = GlobalSettings.getPreferences();

		// Keys use the station index, e.g. "airfoil.index(2)", and match those read in
		// restorePreferences.
		p.put("airfoil.zerodrag", theZeroDragCB.getState()?"1":"0");
		
		for (int j=0; j<nAFStations; j++)
		{
			p.put("airfoil.index("+j+")",Integer.toString(theAirfoilChoice[j].getSelectedIndex()));
			p.put("airfoil.alfa("+j+")",theText[j].getText());
		}
		}
		catch (Exception e) 
		{
		}
		}
	/**
	 * Clears the propeller's airfoils and angles of attack, then adds one of each per station from
	 * the current controls. Unparsable angles become 0°. The geometry card is notified once, at
	 * the end.
	 */
	public void setParameters(Propeller thePropeller)
	{
	  NumberFormat theFormat = NumberFormat.getInstance(GlobalSettings.theLocale);

	  	thePropeller.removeAirfoils();
	  	thePropeller.removeAnglesOfAttack();
		for (int nStation=0; nStation<nAFStations; nStation++)
		{
			double dXi = (double)nStation/(double)(nAFStations-1);
			int nAirfoilNo = theAirfoilChoice[nStation].getSelectedIndex()+1;
				double AlfaDeg;
				try
				{
					AlfaDeg = theFormat.parse(theText[nStation].getText()).doubleValue();
				}
				catch (ParseException theException)
				{
					AlfaDeg = 0;
				}
				
			Airfoil theAirfoil = new Airfoil(m_BaseDir);
			theAirfoil.Init(nAirfoilNo);
			if (theZeroDragCB.getState() == true)
				theAirfoil.setCdFactor(0.0);
			m_parent.thePropeller.addAirfoil(dXi, theAirfoil);
			m_parent.thePropeller.addAlfa(dXi, AlfaDeg);
		
		}
		m_parent.theGeometryCard.onGeometryChanged(m_parent.thePropeller);
	}

	

}
