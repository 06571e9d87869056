/*
 * Supplies the Finnish text for the same user interface as a fixed table of key and text pairs,
 * with no logic beyond handing that table out. Its rows follow the English table key for key and
 * in the same order. The one difference is the first row, which is keyed SUOMI_TRANSLATOR instead
 * of ENGLISH_TRANSLATOR. The static contents array is filled once when the class is initialised,
 * and getContents returns that one array to every caller. Adding a key to the interface therefore
 * means adding a matching row here and in the English table, or the two tables will no longer
 * cover the same keys.
 */
package MH.JavaProp;

/***************************************************************************
*                                                                     *
*  Localized_fi.class : Properties for the Suomi language.             *
*                                                                        *
***************************************************************************/

public class Localized_fi extends Localized {
  
  /**
   * Each row is a two-element array, a String key followed by its Finnish String text. The keys
   * must stay exactly as spelled in the English table, case included, because only the second
   * element is translated; renaming a key here would split it from its English counterpart. Line
   * breaks are written as \n, and the " \n" line in "Expired" leaves a blank line between its two
   * paragraphs. Unlike the English table, the three "Specify_" texts are written as single
   * literals rather than joined pieces, which makes no difference to the stored value. In
   * "TRANSLATION" the Finnish wording keeps both MessageFormat-style markers, {0} before {1}. The
   * same two arguments, in the same order, therefore fit both languages. The texts for
   * IF_TooManyPts and Expired repeat the numbers 200 and 12 that appear in the English rows.
   */
  final static Object[][] contents = {   // now the contents are defined here
	{"SUOMI_TRANSLATOR",		"Kari Virtanen, 2023"},
	{"PROPELLER",		"Potkuri"},
	{"WINDMILL",      	"Tuulimyllu"},
  {"ENTROPYGENERATOR", "energian käyttö"},
	{"ANARUN",			"Analyysi käynnissä"},
	{"ANASTEP",			"Suorittaa analyysiä"},
	{"ANADONE",			"Analyysu valmis"},
	{"Design",			"Suunnitte"},
	{"Airfoils",		"Profiili"},
	{"Geometry",		"Geometria"},
	{"Modify",			"Muuta"},
	{"MAnalysis",		"Laaja analyysi"},
	{"SAnalysis",		"Yhden pisteen analyysi"},
	{"Options",			"Asetukset"},
	{"Ready",			"Valmis"},
	{"LoadingApplet",	"Lataa JavaProp sovellusta..."},
	{"Power",			"Teho"},
	{"Torque",			"Vääntö"},
	{"Thrust",			"Työntövoima"},
	{"show",			"näytä"},
	{"AddToPlots",		"Lisää graafi tämän päälle"},
	{"Analyze",			"Analysoi!"},
	{"stalled",			"sakannut"},
	{"Coeffs",			"Kertoimet"},
	{"Printing1",		"Tulostaa sivua"},
	{"Density",			"Tiheys"},
	{"KinVisc",			"Kinemaattinen Viskositeetti"},
	{"VelSound",		"ÄänenNopeus"},
	{"Warning",			"Varoitus"},
	{"Expired",			"Sinun JavaProp kopio on yli 12 kk vanha.\n"+
												" \n"+
												"Voisit tarkastaa, onko uudempaa versiota saatavilla saitilla\n"+
												"http://www.propeller.example/airfoils/"},
	{"JavaVersion",		"Javan pitää olla versio 1.5 tai uudempi!"},
	{"Okay",			"OK"},
	{"SelectAirfoil",	"Valitse haluttu profiili ja kohtauskulma kuhunkin kohtaan."},
	{"AOA",				"kohtauskulma"},
	{"DesignParams",	"Valitse Suunnittelu Parametrit ja paina 'Suunnittele!' nappia."},
	{"PropName",		"Potkurin Nimi"},
	{"BladeCount",		"Lapojen lukumäärä  B"},
	{"RPM",				"Kierrosta minuutissa  rpm"},
	{"RPM_short",		"rpm"},
	{"Dia",				"Halkaisija  D"},
	{"Dsp",				"Spinnerin Hal.  Dsp"},
	{"Velo",			"Nopeus  v"},
	{"P",				"Teho  P"},
	{"T",				"Työntövoima T"},
	{"Q",				"Vääntö  Q"},
	{"Shroud",			"tunneli potkuri"},
	{"SquareTip",		"suora, katkaistu kärki"},
	{"OpenHub",			"Avoin napa"},
	{"ShroudChord",		"tunnelin jänne"},
	{"ShroudAngle",		"tunnelin kulma"},
	{"Solidity",		"täytteisyys sigma"},
	{"ActivityFactor",	"Aktiviteetti kerroin AF"},
	{"Rem1",			"Huom: RPM asetusta käytetään myös Analyysi sivulla."},
	{"DesignIt",		"Suunnittele se!"},
	{"CopyText",		"Kopioi Teksti"},
	{"CopyHTML",		"Kopioi (HTML)"},
	{"CopyDXF",			"Kopioi (DXF)"},
	{"CopyEPS",			"Kopioi (EPS)"},
	{"Efficiency",		"Hyötysuhde"},
	{"Pitch",			"Lapakulma"},
	{"PitchOverDiameter","Lapakulma/Halkaisija"},
	{"LOAD",			"lataa"},
	{"HIGH",			"tosi iso"},
	{"MEDIUM",			"keskinkert"},
	{"LOW",				"matala"},
	{"DC_Fail1",		"Suunnittelu epäonnistui"},
	{"DC_Fail2",		"Nostovoimakertoimen pitää olla suurempi kuin 0"},
	{"DC_Fail3",		"Yritä piennentää potkurin kuormaa"},
	{"PropGeo",			"Potkuri Geometria."},
	{"Airfoil",			"Profiili"},
	{"Spinner",			"Spinneri"},
	{"INTERPOLATED",	"interpoloitu"},
	{"TopSideViews",	"Näkymät"},
	{"FrontView",		"Edestä"},
	{"SideView",		"Sivusta"},
	{"Print",			"Tulostaa..."},
	{"Save",			"Tallenna..."},
	{"Load",			"Lataa..."},
	{"Import",			"Tuo..."},
	{"ImportGeo",		"Tuo Geometria"},
	{"SaveGeo",			"Tallenna Geometria"},
	{"SaveResults",		"Tallenna Tulokset"},
	{"SaveSettings",	"Tallenna Asetukset"},
	{"LoadSettings",	"Hae Asetukset"},
 	// textlabels for startup propeller geo import dialog
 	{"IF_Label1",		"Hakee olemassa olevan potkuri geometrian nimetyissä kohdissa\n"+
 										"useissa kohdissa.\n"+
 										"Tiedot on interpoloitu lineaarisesti potkurin lavan täydentämiseksi."},
 	{"IF_Label2",		"Anna säteen kohta, paikallinen jänne ja lapakulma, tyvestä kärkeen.\n"+
 										"Jänne ja säde voivat olla joko normalisoitu tai missä tahansa yksikössä.\n"+
 										"Anna numeroarvot sarakkeissa, eroteltuna tab tai välilyönneillä, ilman otsikkoriviä."},
 	{"IF_Label3",		"Käytössä vain kolme vasemmanpuoleista saraketta.\n \n \n"},
 	{"IF_Label4",		"Paina \"Tuo\" kun valmis."},
 	{"IF_Import",		"Tuo"},
 	{"IF_ParseErr",		"Mitään tunnistettavaa tietoa ei löytynyt."},
 	{"IF_TooManyPts",	"Tiedon enintään 200 lavan kohdasta."},
 	// op panel for modifying propeller geo
 	{"ModifyCard",		"Muuta Potkruin Geometriaa."},
 	{"MC_Angle_1",		"Skaalaa Lavan kulmaa arvolla"},
 	{"MC_Angle_2",		"Muuta Lavan kulmaa kertoimella"},
 	{"MC_Chord_1",		"Lisää Jännettä arvolla"},
 	{"MC_Chord_2",		"Skaalaa Jännettä kertoimella"},
 	{"MC_Chord_3",		"Kavenna jännettä kertoimella"},
 	{"MC_Chord_4",		"kärki/tyvi"},
 	{"MC_Chord_5",		"v/V kohdassa r/R = 0 (1.0 = häiriötön virtaus sisään)"},
 	{"MC_Chord_6",		"r/R jossa v/V = 1"},
 	{"MC_Threading_Line","Profiilin kohta % jänteestä, joka suora"},
 	{"MC_TE_Thickness",	"Jättöreunan paksuus"},
 	{"MC_ModifyIt",		"Muokkaa!"},
 	{"MC_Defaults",		"Oletusarvot"},
 	// op panel for multi-point analyis
	{"MA_Title",		"Potkurin Ei-suunnittelupisteen analyysi koko v/nD alueelle."},
	{"MA_Rem1",			"Tulokset pätevät arvoille"},
	{"MA_Rem2",			"Suunnittelu sivulta"},
	{"MA_Rem3",			"Tulokset ei-suunnittelupiste analyysiin"},
	{"MA_N_CONST",		"Analyysi jossa rpm=annettu"},
	{"MA_P_CONST",		"Analyysi jossa P=annettu"},
	{"MA_T_CONST",		"Analyysi jossa T=annettu"},
	{"MA_Q_CONST",		"Analyysi jossa Q=annettu"},
	{"MA_V_CONST",		"Analyysi jossa v=annettu"},
	{"Specify_T",		"Sinun on annettava työntövoima (T) arvo Suunnittelu sivulla"},
	{"Specify_P",		"Sinun on annettava teho (P) arvo Suunnittelu sivulla"},
	{"Specify_Q",		"Sinun on annettava  ääntömomentti (Q) arvo Suunnittelu sivulla"},
	// op panel for single-point analysis
	{"SA_Title",		"Potkurin Ei-suunnittelupisteen analyysi yhdelle v/nD arvolle."},
	{"AeroData",		"Aerodynamiikka"},
	{"ClCd",			"Cl, Cd"},
	{"MaRe",			"Mach, Re No."},
	{"LocalData",		"Paikallinen Suorituskyky"},
	{"LocalCPCT",		"paikalliset kertoimet"},
	{"LocalEta",		"paikallinen tehokkuus"},
	{"Loads",			"Kuormat"},
	{"Wake",			"jättövirtaus"},
	{"WakeVelocities",	"Kiihtyvyys"},
	{"WakeAngles",		"Pyörre"},
	{"CForce",			"leikkaus voima"},
	{"CMoment",			"taivutus momentti"},
	//flow field
	{"FF_Title",		"Ei-suunnittelupisteen virtauskenttä yhdelle v/nD arvolle. Värit kuvaavat paikallista akselin suuntaista nopeutta."},
	{"FlowField",		"Virtauskenttä"},
	// Options dialog
	{"OC_Title",		"Muuta haluttua Vaihtoehtoa."},
	{"CountrySettings",	"Maa-asetukset"},
	{"SysSet",			"Sinun nykyinen järjestelmäasetukset"},
	{"UserName",		"KäyttäjäNimesi on"},
	{"OSName",			"YSinulla käytössä"},
	{"JavaName",		"Java versio"},
	{"JavaMemory",		"Java muistia on"},
	{"kBytes",			"kB"},
	{"LangCode",		"Järjestelmän kielikoodi on"},
	{"Country",			"Valittu maa on"},
	{"Language",		"valittu kieli on"},
	{"SysAccessDenied",	"En pysty hakemaan System.Properties, varmaan koska JavaProp toimii Applettina"},
	{"DecChar",			"Desimaali erotin on"},
	{"TRANSLAT",		"Käännökset"},
	{"TRANSLATION",		"Käännöksen kielelle {0} tehnyt {1}"},
	{"ENGLISH",			"Englanti"},
	{"GERMAN",			"Saksa"},
	{"FRENCH",			"Ranska"},
	{"ITALIAN",			"Italia"},
	{"SPANISH",			"Espanja"},
	{"PORTUGUESE",		"(Euroopan) Portugali"},
	{"DUTCH",			"Hollanti"},
	{"SUOMI",			"Suomi"},
	{"CHINESE_TRADITIONAL",	"Kiina (perinteinen)"},
	{"CHINESE_SIMPLIFIED",	"Kiina (yksinkertainen)"},
	{"CLEAR_PREFS",		"Nollaa valinnat kun poistut"},
	{"AIR",				"Ilma"},
	{"WATER",			"Vesi"},
	// end of Options dialog
	};

	/**
	 * Returns the static contents array directly, with no copy made. Every caller therefore shares
	 * the same rows, and an edit made through one reference appears in every later result. The
	 * array reference is final, but the rows and their entries can still be replaced.
	 */
	public Object[][] getContents() {
		// Needs no instance state, so any instance returns the same table and repeated calls cost
		// nothing beyond returning a reference.
		return contents;
	}

}
