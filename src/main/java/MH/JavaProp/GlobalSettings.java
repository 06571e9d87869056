/*
 * Holds the program's shared static settings: release data, symbol tables in ASCII and Unicode
 * forms, the current locale with its resource bundle, line terminators and a user preferences
 * node. The constructor loads the bundle, reads the system line separator and keeps a run counter
 * in the preferences that drives an expiry message. getLocalString creates an instance on first
 * use if no bundle is loaded yet. setLocale swaps the bundle, and setGUILocale then walks a
 * container tree, replacing each named component's text with its localized string and using a font
 * chosen by getLocaleFontName. PrintHeader and PrintFooter draw page decorations in that font and
 * restore the caller's font afterwards.
 */
package MH.JavaProp;

import MH.AeroTools.Plot.XYCanvas;
import MH.AeroTools.Util.MHButton;
import MH.AeroTools.Util.MHCheckbox;
import MH.AeroTools.Util.MHLabel;
import MH.AeroTools.Util.MessageBox;
import MH.AeroTools.Util.ScrolledTable;
import MH.AeroTools.Util.TabButton;
import MH.AeroTools.Util.TextTable;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Label;
import java.awt.TextField;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

public class GlobalSettings
	{
	// last modification/release date of the software
	public static final String RELEASE_VERSION = "1.71";
	public static int RELEASE_YEAR = 2023;
	public static int RELEASE_MONTH = 2;
	// Calendar counts from 0..11
	public static int RELEASE_DAY = 1;
	// Calendar counts from 1..31

	// constants for localized text output
	public final static int SYM_ASCII = 0;
	/**
	 * Index into every two-element symbol array below: element 0 is the plain-text spelling and
	 * element 1 is the Unicode character.
	 */
	public final static int SYM_UNICODE = 1;

	// ASCII and Unicode variants of special symbols, indexed by SYM_ASCII / SYM_UNICODE
	public final static String[] sLCAlfa = { "alfa", "\u03B1" };
	public final static String[] sLCBeta = { "beta", "\u03B2" };
	public final static String[] sLCDelta = { "delta", "\u03B4" };
	public final static String[] sUCDelta = { "Delta", "\u0394" };
	public final static String[] sLCRho = { "rho", "\u03C1" };
	public final static String[] sLCEta = { "eta", "\u03B7" };
	public final static String[] sLCLamda = { "lamda", "\u03BB" };
	public final static String[] sLCNu = { "nu", "\u03BD" };
	public final static String[] sUCOmega = { "Omega", "\u03A9" };
	public final static String[] sCopyright = { "(c)", "\u00A9" };

	public final static String sCopyRightString =
		"Copyright \u00A9 2001-" + RELEASE_YEAR
			+ " Alex Sample";
	private static final String CREATED_BY_JAVAPROP =
		"Created by JavaProp "
			+ GlobalSettings.sCopyright[GlobalSettings.PrinterCharset]
			+ " 2001-"
			+ RELEASE_YEAR
			+ " Alex Sample";

	// screen characters
	public static int ScreenCharset = SYM_UNICODE;
	// printer characters
	public static int PrinterCharset = SYM_UNICODE;
	// filename/foldername characters
	public static int FileCharset = SYM_UNICODE;
	//
	public static Locale theLocale = Locale.getDefault();

	// default color for CommandBar is brown
	public static Color CommandBarColor = new Color(0.8F, 0.6F, 0.4F);

	/**
	 * Stays "\n" when the system properties cannot be read, because the constructor then skips the
	 * assignment.
	 */
	public static String sLineTerminator = "\n";
	// the line terminator for String which are also put onto the clipboard text
	public static String sClipboardLineTerminator = "\n";

	/**
	 * Cache for getLocaleFontName: the language the screen font was last resolved for (empty
	 * after printing), and the name of the font last resolved. The empty start value never equals a language code, so the first call always resolves
	 * a font.
	 */
	private static String m_CurrentLanguage = "";
	private static String m_LocaleFontName = "";

	/** ResourceBundle for localized strings */
	private static ResourceBundle m_ResourceBundle;

	/**
	 * Name of the user preferences node that holds the two keys below.
	 */
	private static final String m_ApplicationKey = "JavaProp";
	private static final String m_ExpireCountKey = "ExpiredMessageCount";
	private static final String m_VersionKey = "Version";

	public final static int LEFT_BORDER = 90;

	// Constructor
	GlobalSettings()
		{
		// load messages in present locale
		try
			{
			// Looks up the bundle for the current locale, falling back to the base bundle when
			// none matches.
			m_ResourceBundle = ResourceBundle.getBundle("MH.JavaProp.Localized", theLocale);
			}
		// if the specific locale is not available use the default bundle
		catch (MissingResourceException mrException)
			{
			m_ResourceBundle = ResourceBundle.getBundle("MH.JavaProp.Localized");
			}

		// try to detect the OS' line separator
		try
			{
			Properties props = System.getProperties();
			sLineTerminator = props.getProperty("line.separator");

			// On Windows the clipboard gets a bare LF; elsewhere it gets the system line separator
			// read above.
			if (props.getProperty("os.name").startsWith("Windows"))
				sClipboardLineTerminator = "\n";
			else
				sClipboardLineTerminator = GlobalSettings.sLineTerminator;
			}
		// an insufficient security schema prevents access to the system properties
		catch (SecurityException e)
			{
			// applets and other applications with insufficient run-time priviledges should not care...
			// do nothing
			}

		// trial version: open message box if the product has expired...
		// i.e. if 2 years have passed since its creation
		try
			{
			Calendar theReleaseDate = Calendar.getInstance(GlobalSettings.theLocale);
			// Month is zero-based here, as the Calendar fields require.
			theReleaseDate.set(RELEASE_YEAR, RELEASE_MONTH, RELEASE_DAY);

			// add X months
			final int versionMonths = 24;
			// The expiry point is the release date plus 24 months; every run after it goes through
			// the counter branch below.
			theReleaseDate.add(Calendar.MONTH, versionMonths);

			// get current date
			Calendar theCurrentDate = Calendar.getInstance(GlobalSettings.theLocale);

			if (theCurrentDate.after(theReleaseDate))
				{
				// show expiration message only every 10 runs
				try
					{
					// we are running a new version => reset the expiration count
					if (!getPreferences().get(GlobalSettings.m_VersionKey, "").equals(RELEASE_VERSION))
						{
						// A stored version that differs from this release restarts the count, so
						// the first run of a new release shows the message.
						getPreferences().putInt(m_ExpireCountKey, 0);
						}

					// Worked values: a stored 0 gives 1 and shows the message, a stored 9 gives 10
					// % 10 = 0 and stays silent, and the run after that gives 1 again. So the
					// message appears once every ten runs.
					int nCount = (getPreferences().getInt(m_ExpireCountKey, 0) + 1) % 10;
					if (nCount == 1)
						{
						MessageBox theDialog =
							new MessageBox(
								new Frame(),
								getLocalString("Warning"),
								getLocalString("Expired"));

						theDialog.setVisible(true);
						}
					// Both values are written back on every run, so the count advances even when
					// no message is shown.
					getPreferences().putInt(m_ExpireCountKey, nCount);
					getPreferences().put(m_VersionKey, RELEASE_VERSION);
					}
				// an insufficient security schema prevents access to the preferences
				catch (SecurityException e)
					{
					// applets and other applications with insufficient run-time priviledges should not care...
					// do nothing
					}
				}
			else
				{
				try
					{
					Preferences prefs = Preferences.userRoot();
					// Before expiry the counter is kept at 0 in the same node that getPreferences
					// returns.
					prefs.node(m_ApplicationKey).putInt(m_ExpireCountKey, 0);

					getPreferences().put(m_VersionKey, RELEASE_VERSION);
					}
				// an insufficient security schema prevents access to the preferences
				catch (SecurityException e)
					{
					// applets and other applications with insufficient run-time priviledges should not care...
					// do nothing
					}
				}
			}
			// should not happen, only report it
		catch (Exception e)
			{
			// Any other failure during the date or preferences work is only printed, so
			// construction still completes.
			System.out.println("Warning: GlobalSettings(): Exception" + e.toString());
			}
		}

	/**
	 * Formats the release date as a long date in the current locale.
	 */
	public static String getReleaseDate()
		{
		DateFormat df = DateFormat.getDateInstance(DateFormat.LONG, GlobalSettings.theLocale);
		Calendar theReleaseDate = Calendar.getInstance(GlobalSettings.theLocale);
		theReleaseDate.set(RELEASE_YEAR, RELEASE_MONTH, RELEASE_DAY);
		return df.format(theReleaseDate.getTime());
		}

	/**
	 * Returns the application's node under the user root, which the Preferences API creates if it
	 * is absent.
	 */
	public static Preferences getPreferences()
		{
		return Preferences.userRoot().node(m_ApplicationKey);
		}

	public static void resetPreferences()
		{
		try
			{
			// Removes all keys of the application node; any failure is ignored.
			Preferences.userRoot().node(m_ApplicationKey).clear();
			}
		catch (Exception e)
			{
			}
		}

	/**
	 * Set the global language/locale.
	 * 
	 * @param theNewLocale the new Locale
	 */
	public static void setLocale(Locale theNewLocale)
		{
		// Only the locale and the bundle change here; components already on screen keep their text
		// until setGUILocale is called on them.
		theLocale = theNewLocale;

		// obtain new messages in present locale; use default if English is needed which is the 
		//default in the messages file
		try
			{
			m_ResourceBundle = ResourceBundle.getBundle("MH.JavaProp.Localized", theLocale);
			}
			// if the specific locale is not availble use the default locale
		catch (MissingResourceException e)
			{
			m_ResourceBundle = ResourceBundle.getBundle("MH.JavaProp.Localized");
			}
		}
	
	/**
	 * Get the global language/locale
	 * @return the current Locale
	 */
	public static Locale getLocale()
		{
		return theLocale;
		}

	/**
	 * Returns null for a missing key or a null key. If no bundle is loaded yet, it runs the
	 * constructor first, with that constructor's preference writes and possible message box.
	 */
	public static String getLocalString(String sKey)
		{
		if (m_ResourceBundle == null)
			{
			new GlobalSettings();
			}

		String sContent;
		try
			{
			sContent = m_ResourceBundle.getString(sKey);
			}
			// if the key does not exist then MissingResourceException
		catch (MissingResourceException e)
			{
			sContent = null;
			}
			// if sKey is null then NullPointerException
		catch (NullPointerException e)
			{
			sContent = null;
			}

		return sContent;
		}

	public static String getUnitLabel(String key)
		{
		String s = getLocalString(key);
		// A missing key yields "[ ? ]"; a key mapped to "mm" yields "[mm]".
		return "[" + (s == null ? " ? " : s) + "]";
		}

	/**
	 * Draws the caption at the left and a short date and time at the right, then a rule under
	 * them. Returns the y position 20 units below the header for the next content.
	 */
	public static int PrintHeader(
		Graphics g,
		Dimension PageDimension,
		int xPos,
		int yPos,
		String Caption)
		{
		// store current font to restore it at the end of the method
		Font savedFont = g.getFont();
		Font theFont = new Font(getLocaleFontName(true), Font.PLAIN, 9);
		g.setFont(theFont);

		g.drawString(Caption, xPos, yPos);

		String Today =
			DateFormat.getDateInstance(DateFormat.SHORT, GlobalSettings.theLocale).format(
				Calendar.getInstance().getTime());
		String Now =
			DateFormat.getTimeInstance(DateFormat.SHORT, GlobalSettings.theLocale).format(
				Calendar.getInstance().getTime());

		String sLabel = Today + " / " + Now;
		theFont = new Font(getLocaleFontName(true), Font.PLAIN, 10);
		g.setFont(theFont);

		// Right-aligned so the date text ends 30 units before the page's right edge, where the
		// rule also ends.
		g.drawString(
			sLabel,
			PageDimension.width - 30 - g.getFontMetrics().stringWidth(sLabel),
			yPos);

		// draw a separator line below the header
		g.drawLine(xPos, yPos + 4, PageDimension.width - 30, yPos + 4);
		g.setFont(savedFont);
		return yPos + 20;
		}

	public static void PrintFooter(Graphics g, Dimension PageDimension)
		{
		// store current font to restore it at the end of the method
		Font savedFont = g.getFont();
		Font theFont = new Font(getLocaleFontName(true), Font.PLAIN, 9);
		g.setFont(theFont);
		// The constant was built before PrinterCharset was set, so the sign is taken now.
		String sCreatedBy = CREATED_BY_JAVAPROP.replace(sCopyright[SYM_ASCII], sCopyright[PrinterCharset]);
		// Centered horizontally, 25 units above the bottom of the page.
		g.drawString(
			sCreatedBy,
			(PageDimension.width - g.getFontMetrics().stringWidth(sCreatedBy)) / 2,
			PageDimension.height - 25);
		g.setFont(savedFont);
		}

	public static String getLocaleFontName(boolean isPrinting)
		{
		// Printing always resolves the font again; screen use resolves it only when the locale's
		// language has changed since the last call.
		if (isPrinting || (!m_CurrentLanguage.equals(GlobalSettings.theLocale.getLanguage())))
			{
			// a printing font is not kept for the screen: the next screen call resolves again
			m_CurrentLanguage = isPrinting ? "" : GlobalSettings.theLocale.getLanguage();
			// Chinese text needs a font with CJK glyphs: the first plain font that can draw a
			// sample Chinese character wins, and the preset Unicode font name is kept if none can.
			if (GlobalSettings.theLocale.getLanguage().equals("zh"))
				{
				m_LocaleFontName = "Arial Unicode MS";
				char sampleChineseCharacter = '\u4F60';
				// scan all fonts for a Chinese character
				GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
				Font[] allFonts = env.getAllFonts();
				if (allFonts != null)
					for (int i = 0; i < allFonts.length; i++)
						if (allFonts[i].canDisplay(sampleChineseCharacter))
							if (allFonts[i].isPlain())
								{
								m_LocaleFontName = allFonts[i].getName();
								break;
								}
				}
			else
				{
				// Other languages use the Unicode font for printing and the logical SansSerif font
				// on screen.
				m_LocaleFontName = (isPrinting) ? "Arial Unicode MS" : "SansSerif";
				}
			}

		return m_LocaleFontName;
		}

	// set the locale for all components
	public static void setGUILocale(Container theContainer)
		{
		int ComponentCount = theContainer.getComponentCount();

		// Only the font family changes; the container's own font size is kept.
		Font theFont =
			new Font(
				GlobalSettings.getLocaleFontName(false),
				Font.PLAIN,
				theContainer.getFont().getSize());
		theContainer.setFont(theFont);

		for (int i = 0; i < ComponentCount; i++)
			{
			Component c = theContainer.getComponent(i);
			String ClassName = c.getClass().getName();

			// get the name set in the GUI editor
			String sName = c.getName(), sAppend;
			String sLabel;
			// Components without a name keep their text but are still invalidated below.
			if (sName != null)
				{
				// A leading ":" is stripped before lookup and appended to the result, so a name
				// ":Span" shows the "Span" string followed by a colon.
				if (sName.startsWith(":"))
					{
					sAppend = ":";
					sName = sName.substring(1);
					sLabel = getLocalString(sName);
					}
				else if (sName.startsWith("UNIT_"))
					{
					sAppend = "";
					// Names starting with "UNIT_" are shown as a bracketed unit label.
					sLabel = getUnitLabel(sName);
					}
				else
					{
					sAppend = "";
					sLabel = getLocalString(sName);
					}

				/*
				 * TextField results in a call to public void setText(String). Button results in
				 * a call to public void setLabel(String). Label results in a call to public void
				 * setText(String).
				 */
				if (ClassName.equals("java.awt.Label"))
					{
					// Class names are compared exactly, so subclasses of these types fall through
					// untouched; a null label leaves the existing text in place.
					if (sLabel != null)
						((Label) c).setText(sLabel + sAppend);
					}
				else if (ClassName.equals("java.awt.TextField"))
					{
					if (sLabel != null)
						((TextField) c).setText(sLabel + sAppend);
					}
				else if (ClassName.equals("java.awt.Button"))
					{
					if (sLabel != null)
						((Button) c).setLabel(sLabel + sAppend);
					}
				else if (ClassName.equals("MH.AeroTools.Util.MHButton"))
					{
					if (sLabel != null)
						((MHButton) c).setLabel(sLabel + sAppend);
					}
				else if (ClassName.equals("MH.AeroTools.Util.MHLabel"))
					{
					if (sLabel != null)
						((MHLabel) c).setText(sLabel + sAppend);
					}
				else if (ClassName.equals("java.awt.Checkbox"))
					{
					if (sLabel != null)
						((Checkbox) c).setLabel(sLabel + sAppend);
					}
				else if (ClassName.equals("MH.AeroTools.Util.MHCheckbox"))
					{
					if (sLabel != null)
						((MHCheckbox) c).setLabel(sLabel + sAppend);
					}
				else if (ClassName.equals("MH.AeroTools.Util.TabButton"))
					{
					if (sLabel != null)
						((TabButton) c).setCaption(sLabel + sAppend);
					}
				else if (ClassName.equals("MH.AeroTools.Plot.XYCanvas"))
					{
					if (sLabel != null)
						((XYCanvas) c).setCaption(sLabel + sAppend);
					((XYCanvas) c).onLocaleChanged();
					}
				else if (ClassName.equals("MH.AeroTools.Util.TextTable"))
					{
					((TextTable) c).onLocaleChanged();
					}
				else if (ClassName.equals("MH.AeroTools.Util.ScrolledTable"))
					{
					((ScrolledTable) c).onLocaleChanged();
					}
				else if (ClassName.equals("java.awt.Panel"))
					{
					// Panels are walked recursively, so nested components get relabeled and
					// refonted too.
					GlobalSettings.setGUILocale((Container) c);
					}
				}
				
			// Invalidating each child and then validating the container makes the layout reflect
			// the new texts and fonts.
			c.invalidate();
			}
		theContainer.validate();
		}

	/**
	 * Always reports that no script is being recorded.
	 */
	public static boolean isRecording()
		{
		return false;
		}

	/**
	 * Script lines are only printed to standard output.
	 */
	public static void addToScript(String script)
		{
		System.out.println(script);
		}

	} //EOF GlobalSettings
