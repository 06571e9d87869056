/*
 * Runs a propeller design tool either as a browser applet or, through main, as a standalone window
 * that hosts the same applet panel. init reads its settings from applet parameters, system
 * properties or NAME=value command-line arguments via getParamOrProp. It then builds one shared
 * Propeller and lays out a toolbar of tab buttons over a CardLayout stack of eight cards.
 * actionPerformed flips cards by button identity, and windowClosing either clears or saves the
 * preferences that init restored. main must set theStatusLine and CommandLineArgs before calling
 * init, because status messages and parameter lookup during init depend on them.
 */
package MH.JavaProp;

import MH.AeroTools.Airfoils.Airfoil;
import MH.AeroTools.Util.ResourceLoader;
import MH.AeroTools.Util.SplashScreen;
import MH.AeroTools.Util.TabButton;
import MH.MHPackageGlobals;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Locale;

public class JavaProp extends Applet implements ActionListener, WindowListener
{
    /**
     * Raw arguments from main, searched by getParamOrProp as NAME=value pairs; stays null in
     * browser mode, which skips that lookup.
     */
    String[] CommandLineArgs = null;
    GlobalSettings theSettings;
    /**
     * Blade sections used when BladeElements is absent; one more than the default element count of
     * 20.
     */
    private final int BLADE_SECTIONS = 21;
    MHPackageGlobals theMHGlobals;
    /**
     * Single propeller model built in init; each card is given this applet, and onGeometryChanged
     * hands this propeller to the geometry card.
     */
    Propeller thePropeller;
    /**
     * Holds the cards under the string keys that actionPerformed passes to CardLayout.show; the
     * keys there must match the ones used when adding cards.
     */
    Panel theCardStack;
    CardLayout theCardLayout;
    DesignCard theDesignCard;
    AirfoilsCard theAirfoilsCard;
    GeometryCard theGeometryCard;
    ModifyCard theModifyCard;
    MultiAnalysisCard theMultiAnalysisCard;
    SingleAnalysisCard theSingleAnalysisCard;
    FlowFieldCard theFlowFieldCard;
    OptionsCard theOptionsCard;
    /**
     * Only created by main; in browser mode it stays null and setStatusMessage relies on
     * showStatus.
     */
    Label theStatusLine;
    TabButton theDesignButton;
    TabButton theAirfoilsButton;
    TabButton theGeometryButton;
    TabButton theModifyButton;
    TabButton theMultiAnalysisButton;
    TabButton theSingleAnalysisButton;
    TabButton theFlowFieldButton;
    TabButton theOptionsButton;

    // Construct the applet
    public JavaProp()
    {
        // jbInit is empty, so any failure here is only printed and construction continues.
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    //Main method
    public static void main(String[] args)
    {
        SplashScreen theSplash = null;
        boolean bShowSplash = true;
        ResourceLoader theLoader = new ResourceLoader();

        if (bShowSplash)
        {
            //Show the splash screen
            theSplash = new SplashScreen(theLoader.getImageResource("minisplash.jpg"));
            theSplash.setVisible(true);
        }

        JavaProp theApplet = new JavaProp();
        // Created before init so that messages set during init, such as the loading notice, have a
        // label to fall back on when no applet context exists.
        theApplet.theStatusLine = new Label("Ready.");
        theApplet.theStatusLine.setSize(200,20);
        // Must precede init, since getParamOrProp reads these arguments while init parses its
        // settings.
        theApplet.CommandLineArgs = args;
        theApplet.init();
        MainFrame theAppFrame = new MainFrame("JavaProp",theLoader.getImageResource("javaprop32.jpg"));
        theAppFrame.add("Center", theApplet);
        theAppFrame.add("South", theApplet.theStatusLine);
        theAppFrame.setSize(800,800);
        theAppFrame.addWindowListener(theApplet);
        //Get the screen dimension
        Dimension theScreen = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the frame: on a 1920x1080 screen an 800x800 frame lands at (560, 140).
        theAppFrame.setLocation((theScreen.width - theAppFrame.getSize().width) / 2,
                                (theScreen.height - theAppFrame.getSize().height) / 2);
        if (bShowSplash)
        {
            // The frame is shown before the splash is hidden and disposed, so the screen is not
            // left empty between them.
            theAppFrame.setVisible(true);
            theSplash.setVisible(false);
            theSplash.dispose();
        }
        // start has an empty body, so this call only keeps the usual applet life-cycle order.
        theApplet.start();
        theAppFrame.setVisible(true);
    }

    // Applet information
    @Override
    public String getAppletInfo()
    {
    	return ("JavaProp Applet\n" +
                           "Version " + GlobalSettings.RELEASE_VERSION + " - " + GlobalSettings.getReleaseDate() + "\n" +
                           "Copyright " + GlobalSettings.sCopyright[GlobalSettings.ScreenCharset] + " 2001-" +
                           GlobalSettings.RELEASE_YEAR + " Example Author");
    }

    // Parameter info for applet
    @Override
    public String[][] getParameterInfo()
    {
	// returns the param tags in HTML that will be replaced in Web pages
        // <PARAM NAME=... VALUE=... />
        String pinfo[][] =
        {  {"ToolbarColor", "#xxxxxx", "hex RGB color for toolbar"},
        	{"Country", "USA|GERMANY|FRANCE|CANADA|ITALY|SPAIN", "country for decimal separator (default: system settings)"},
			{"FontSize", "dd", "the font size used for screen display (default: 12pt)"},
	        {"ScreenCharset", "ASCII | Unicode", "symbol set used for screen display (default: Unicode)"},
    	    {"PrinterCharset", "ASCII | Unicode", "symbol set used for printer (default: Unicode)"},
            {"FileCharset", "ASCII | Unicode", "symbol set used for file and clipboard (default: Unicode)"},
	        {"BladeElements", "dd", "number of blade elements (default: 20)"}
        };
        // init also reads WorkDir and LocalizationCheck, which this table does not list.
        return pinfo;
    }

    //Initialize the applet
    @Override
    public void init()
    {
		// This 12 is overwritten below: a missing or empty FontSize gives 11.
		int FontSize = 12;
    	int BladeSections = BLADE_SECTIONS;
    	String BaseDir = "";

    	theSettings = new GlobalSettings();
    	theMHGlobals = new MHPackageGlobals();
    	setStatusMessage(GlobalSettings.getLocalString("LoadingApplet"));

    	//
    	// check parameters
        //
		String sParameter = getParamOrProp("ToolbarColor");
		// Color.decode expects a form such as #RRGGBB; text it cannot parse throws
		// NumberFormatException out of init.
		if (sParameter != null && sParameter.length() > 0)
		{
			setBackground(Color.decode(sParameter));
		}
 		sParameter = getParamOrProp("FontSize");
		if (sParameter != null && sParameter.length() > 0)
		{
			// A non-numeric value throws NumberFormatException here.
			FontSize = Integer.valueOf(sParameter).intValue();
		}
		else
		{
			FontSize = 11;
		}
        sParameter =getParamOrProp("LocalizationCheck");
        // Any value, even an empty one, starts the resource bundle check; only absence skips it.
        if (sParameter != null)
        {   // check the localized resource bundles for missing entries
            MHPackageGlobals.checkResources(this.getClass().getClassLoader(),"MH.JavaProp.Localized");
            MHPackageGlobals.checkResources(this.getClass().getClassLoader(),"MH.MHLocalized");
        }
		sParameter = getParamOrProp("Country");
		if (sParameter != null && sParameter.length() > 0)
		{
            // Matches are exact and case-sensitive; DUTCH is accepted too, and an unknown name
            // leaves the current locale as it is.
            if (sParameter.equals("USA"))
			{
				GlobalSettings.setLocale(Locale.US);
			}
			else if (sParameter.equals("GERMANY"))
			{
				GlobalSettings.setLocale(Locale.GERMANY);
			}
			else if (sParameter.equals("FRANCE"))
			{
				GlobalSettings.setLocale(Locale.FRANCE);
			}
			else if (sParameter.equals("CANADA"))
			{
				GlobalSettings.setLocale(Locale.CANADA_FRENCH);
			}
			else if (sParameter.equals("ITALY"))
			{	GlobalSettings.setLocale(Locale.ITALY);
            }
			else if (sParameter.equals("SPAIN"))
			{	GlobalSettings.setLocale(new Locale("es","ES"));
            }
			else if (sParameter.equals("DUTCH"))
			{	GlobalSettings.setLocale(new Locale("nl","NL"));
            }
		}
        // Runs even when Country is absent, so the package globals always get whatever locale
        // GlobalSettings holds.
        theMHGlobals.setLocale(GlobalSettings.theLocale);
        
        sParameter = getParamOrProp("ScreenCharset");
        // Only the exact text ASCII changes the setting, to SYM_ASCII; any other value keeps the
        // existing one. The next two settings follow the same rule.
        if (sParameter != null && sParameter.equals("ASCII"))
        {
            GlobalSettings.ScreenCharset = GlobalSettings.SYM_ASCII;
        }
        sParameter = getParamOrProp("PrinterCharset");
        if (sParameter != null && sParameter.equals("ASCII"))
        {
            GlobalSettings.PrinterCharset = GlobalSettings.SYM_ASCII;
        }
        sParameter = getParamOrProp("FileCharset");
        if (sParameter != null && sParameter.equals("ASCII"))
        {
            GlobalSettings.FileCharset = GlobalSettings.SYM_ASCII;
        }
        sParameter = getParamOrProp("BladeElements");
        if (sParameter != null && sParameter.length() > 0)
        {
        	// The parameter counts elements, and sections are one more: BladeElements=20 gives 21,
        	// matching BLADE_SECTIONS.
        	BladeSections = 1 + Integer.valueOf(sParameter).intValue();
        }
        else
		{
        	BladeSections = BLADE_SECTIONS;
        }
        sParameter = getParamOrProp("WorkDir");
        if (sParameter != null && sParameter.length() > 0)
        {
        	BaseDir = sParameter;
        }
        // initialize font
		setFont(new Font("SansSerif", Font.PLAIN, FontSize));

		//
		// create a default propeller
		//
		thePropeller = new Propeller(BladeSections);
		// Places four stations at dXi 0, 1/3, 2/3 and 1, each with a fresh airfoil from Init(1)
		// and an addAlfa value of 3.0.
		for (int i=0; i<4; i++)
		{
			double dXi = (double)i/3.0;
			Airfoil theAirfoil = new Airfoil("");
	        theAirfoil.Init(1);
			thePropeller.addAirfoil(dXi,theAirfoil);
			thePropeller.addAlfa(dXi,3.0);
		}
        // Set layout manager
		setLayout(new BorderLayout());

		//Create the tabs
		Panel theToolbar = new Panel(new FlowLayout(FlowLayout.CENTER,0,0));

		// One colour shared by every tab button and every card.
		Color BackColor = new Color(1.0F, 0.8F, 0.5F);
		// Each button gets a localized caption but a fixed setName; actionPerformed still tells
		// buttons apart by object reference, not by name.
		theDesignButton = new TabButton(GlobalSettings.getLocalString("Design"),BackColor);
        theDesignButton.setName("Design");
        theToolbar.add(theDesignButton);
        theDesignButton.addActionListener(this);
        // Design is the only tab marked active at start, matching the Design card, which is added
        // first and so shown first by CardLayout.
        theDesignButton.setActive(true);

        theAirfoilsButton = new TabButton(GlobalSettings.getLocalString("Airfoils"),BackColor);
        theAirfoilsButton.setName("Airfoils");
        theToolbar.add(theAirfoilsButton);
        theAirfoilsButton.addActionListener(this);

		theGeometryButton = new TabButton(GlobalSettings.getLocalString("Geometry"),BackColor);
        theGeometryButton.setName("Geometry");
        theToolbar.add(theGeometryButton);
        theGeometryButton.addActionListener(this);

        theModifyButton = new TabButton(GlobalSettings.getLocalString("Modify"),BackColor);
        theModifyButton.setName("Modify");
        theToolbar.add(theModifyButton);
        theModifyButton.addActionListener(this);

        theMultiAnalysisButton = new TabButton(GlobalSettings.getLocalString("MAnalysis"),BackColor);
        theMultiAnalysisButton.setName("MAnalysis");
        theToolbar.add(theMultiAnalysisButton);
        theMultiAnalysisButton.addActionListener(this);

        theSingleAnalysisButton = new TabButton(GlobalSettings.getLocalString("SAnalysis"),BackColor);
        theSingleAnalysisButton.setName("SAnalysis");
        theToolbar.add(theSingleAnalysisButton);
        theSingleAnalysisButton.addActionListener(this);

        theFlowFieldButton = new TabButton(GlobalSettings.getLocalString("FlowField"),BackColor);
        theFlowFieldButton.setName("FlowField");
        theToolbar.add(theFlowFieldButton);
        theFlowFieldButton.addActionListener(this);

        theOptionsButton = new TabButton(GlobalSettings.getLocalString("Options"),BackColor);
        theOptionsButton.setName("Options");
        theToolbar.add(theOptionsButton);
        theOptionsButton.addActionListener(this);

		this.add("North",theToolbar);
        // Create Cards
        theCardStack = new Panel();
        theCardLayout = new CardLayout();
        theCardStack.setLayout(theCardLayout);

    	// Each card is given this applet and the shared colour.
    	theDesignCard = new DesignCard(this,BackColor);
        theCardStack.add("Design",theDesignCard);

        theAirfoilsCard = new AirfoilsCard(this,BackColor);
        // BaseDir is empty unless WorkDir supplied a value.
        theAirfoilsCard.setBaseDir(BaseDir);
        theCardStack.add("Airfoils", theAirfoilsCard);

        theGeometryCard = new GeometryCard(this,BackColor);
        theCardStack.add("Geometry",theGeometryCard);

        theModifyCard = new ModifyCard(this,BackColor);
        theCardStack.add("Modify",theModifyCard);

        theMultiAnalysisCard = new MultiAnalysisCard(this,BackColor);
        // The key here is MultiAnalysis while the button's name is MAnalysis; actionPerformed uses
        // this card key.
        theCardStack.add("MultiAnalysis",theMultiAnalysisCard);

        theSingleAnalysisCard = new SingleAnalysisCard(this,BackColor);
        theCardStack.add("SingleAnalysis",theSingleAnalysisCard);

        theFlowFieldCard = new FlowFieldCard(this,BackColor);
        theCardStack.add("FlowField",theFlowFieldCard);


        theOptionsCard = new OptionsCard(this,BackColor);
        theCardStack.add("Options",theOptionsCard);
        this.add("Center", theCardStack);
        setStatusMessage(GlobalSettings.getLocalString("Ready"));
        // Lays out the toolbar and card stack now that all components are added.
        this.validate();

        //restore user preferences
        theDesignCard.restorePreferences();
        // Only four cards restore preferences; the same four save them in windowClosing.
        theOptionsCard.restorePreferences();
        theModifyCard.restorePreferences();
        theAirfoilsCard.restorePreferences();
    }


    //Start the applet
    @Override
    public void start()
    {
    }

    @Override
    public void windowClosing(WindowEvent e)
    {
        // Registered only by main, so this runs only in application mode. If the options card asks
        // to clear preferences, they are reset and nothing is saved; otherwise the four cards that
        // restored preferences in init save them.
        if (theOptionsCard.isClearPreferences())
        {
            GlobalSettings.resetPreferences();
        }
        else
        {
            //save user preferences
            theDesignCard.savePreferences();
            theAirfoilsCard.savePreferences();
            theModifyCard.savePreferences();
            theOptionsCard.savePreferences();
        }
        // Ends the JVM at once, so windowClosed plays no part in shutdown.
        System.exit(0);
    }

    @Override
    public void windowActivated(WindowEvent e)
    {
    }
    @Override
    public void windowClosed(WindowEvent e)
    {
    }

    @Override
    public void windowOpened(WindowEvent e)
    {
    }

	@Override
    public void windowDeactivated(WindowEvent e)
	{
	}

	@Override
    public void windowIconified(WindowEvent e)
	{
	}

	@Override
    public void windowDeiconified(WindowEvent e)
	{
	}

	@Override
    public void actionPerformed(ActionEvent e)
    {
		// Buttons are matched by reference; the first match wins, and a source that is none of the
		// tab buttons does nothing.
		Object theActor = e.getSource();
		if (theActor == theDesignButton)
		{
            theCardLayout.show(theCardStack,"Design");
        	theDesignCard.checkSecurity();
        }
		else if (theActor == theGeometryButton)
        {
            theCardLayout.show(theCardStack,"Geometry");
        	theGeometryCard.checkSecurity();
        }
		else if (theActor == theModifyButton)
        {
            // The Modify card is the only one shown without a checkSecurity call.
            theCardLayout.show(theCardStack,"Modify");
        }
		else if (theActor == theMultiAnalysisButton)
        {
            theCardLayout.show(theCardStack,"MultiAnalysis");
        	theMultiAnalysisCard.checkSecurity();
		}
		else if (theActor == theSingleAnalysisButton)
        {
            theCardLayout.show(theCardStack,"SingleAnalysis");
        	theSingleAnalysisCard.checkSecurity();
		}
        else if (theActor == theFlowFieldButton)
        {
            theCardLayout.show(theCardStack,"FlowField");
        	theFlowFieldCard.checkSecurity();
		}
		else if (theActor == theAirfoilsButton)
        {
            theCardLayout.show(theCardStack,"Airfoils");
			// Calls itemStateChanged directly with a synthetic ItemEvent of id 0 from the first
			// airfoil choice, so the card reacts as if that choice had changed when the tab opens.
			theAirfoilsCard.itemStateChanged(new ItemEvent(theAirfoilsCard.theAirfoilChoice[0],0,null,0));
		}
		else if (theActor == theOptionsButton)
        {
            theCardLayout.show(theCardStack,"Options");
        	theOptionsCard.checkSecurity();
		}
	}

    /**
     * Clears the active mark on all eight tab buttons; nothing in this class calls it.
     */
    public void DeselectTabButtons()
    {
        theDesignButton.setActive(false);
        theAirfoilsButton.setActive(false);
        theGeometryButton.setActive(false);
        theModifyButton.setActive(false);
        theMultiAnalysisButton.setActive(false);
        theSingleAnalysisButton.setActive(false);
        theFlowFieldButton.setActive(false);
        theOptionsButton.setActive(false);
    }

    /**
     * Hands the shared propeller to the geometry card so it can react to a change.
     */
    public void onGeometryChanged()
    {
        theGeometryCard.onGeometryChanged(thePropeller);
    }
  
    /**
     * Passes this applet to GlobalSettings.setGUILocale as the starting component for the locale
     * update.
     */
    public void onLocaleChanged()
    {
        //propagate the new setting to all components
        GlobalSettings.setGUILocale(this);
    }
  
    public void setStatusMessage(String Message)
    {
        // showStatus throws NullPointerException without an applet context, as in main, and the
        // message then goes to theStatusLine; if that is also null, the message is dropped.
        try
        {
        	showStatus(Message);
        }
        catch (java.lang.NullPointerException theException)
        {
        	//no applet context available: use the status line instead
        	if (theStatusLine != null)
        	{
                theStatusLine.setText(Message);
            }
        }
    }

	//
	// get parameter, global property or command line argument
	//
	private String getParamOrProp(String sParam)
	{
		// Lookup order is applet parameter, then system property only when getParameter threw (no
		// applet stub), then command-line arguments.
		String s = null;
		try
		{
			s = getParameter(sParam);
        }
		catch (NullPointerException e1)
		{	try
		{   //Application mode: first try to get property
			// A SecurityException here is ignored and s stays null.
			s = System.getProperty(sParam);
        }
		catch (SecurityException e)
		{
		}
		}
		catch (SecurityException e)
		{
		}
        //now try from command line arguments
        if (s == null && CommandLineArgs != null)
        {
            for (int i=0; i<CommandLineArgs.length; i++)
            {
                // The prefix is NAME= exactly and case-sensitive; for FontSize=14 the result is
                // "14", and only the first matching argument counts.
                if (CommandLineArgs[i].startsWith(sParam + "="))
                {
                	s = CommandLineArgs[i].substring(sParam.length()+1);
                	break;
                }
            }
        }
		// Returns null when no source had the name; an argument such as FontSize= gives an empty
		// string, which callers that test length treat as absent.
		return s;
	}

  //Component initialization
  private void jbInit()
  {
  }
}
