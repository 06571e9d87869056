/*
 * Supplies the French texts of the program as a table of key/text pairs, returned by getContents,
 * which overrides the method of Localized. Each row of the static contents array holds exactly two
 * entries: a string key that the rest of the program asks for, and the French string to show. The
 * two tables shown here share most of their keys, so one key names the same piece of text in each
 * language. Several values, such as "WINDMILL" or "CLEAR_PREFS", are still in English and will
 * appear in English wherever those keys are used.
 */
package MH.JavaProp;

/**
 * The <code>Localized</code> class defines all language dependent texts.
 * This is the French class
 *
 */
public class Localized_fr extends Localized {
    
    /**
     * Overrides the contents accessor of Localized. It takes no input and has no branches, so its
     * result is fixed once the class has been initialized. Code outside the package reads the
     * texts through this method, because the field itself is static and package-private.
     */
    @Override
    public Object[][] getContents(){
        // Returns the static array itself rather than a copy. Every call and every instance of
        // this class get the same Object[][] and the same inner rows, so a change a caller makes
        // through the returned reference would be seen by all later readers. The field is declared
        // below this method. That is legal because a method body reads a static field when it is
        // called, after class initialization has filled it.
        return contents;
    }
    /**
     * Keys are case-sensitive strings. "Load" (a menu text ending in dots) and "LOAD" (the word
     * for propeller load) are two separate entries, and so are "P" and "Power". Values containing
     * \n break into several lines when shown. Long texts are written as pieces joined with +,
     * which Java combines into one constant string. The "TRANSLATION" text holds {0} and {1}, the
     * positional markers of java.text.MessageFormat, and they stay literal unless the text is
     * formatted with two arguments. The limit of 200 inside "IF_TooManyPts" is only wording, and
     * nothing in this class checks it.
     */
    static final Object[][] contents = {
        {"FRENCH_TRANSLATOR", "Alex Sample, Sampletown, 2011"},
        {"PROPELLER", "Hélice"},
        {"WINDMILL", "Wind turbine"},
        {"ENTROPYGENERATOR", "energy absorber"},
        {"ANARUN", "Analyse en cours"},
        {"ANASTEP", "Analyse en cours pour"},
        {"ANADONE", "Analyse terminée"},
        {"Design", "Conception"},
        {"Airfoils", "Profils"},
        {"Geometry", "Géométrie"},
        {"Modify", "Modifications"},
        {"MAnalysis", "Analyse multiple"},
        {"SAnalysis", "Analyse"},
        {"Options", "Options"},
        {"Ready", "Prêt"},
        {"LoadingApplet", "Chargement de l'applet JavaProp en cours..."},
        {"Power", "Puissance"},
        {"Torque", "Torque"},
        {"Thrust", "Poussée"},
        {"show", "Visualiser"},
        {"AddToPlots", "Ajouter aux graphiques"},
        {"Analyze", "Analyser!"},
        {"stalled", "décrochage"},
        {"Coeffs", "Coefficients"},
        {"Printing1", "Impression de la page"},
        {"Density", "Densité"},
        {"KinVisc", "Viscosité cinématique"},
        {"VelSound", "Vitesse du son"},
        {"Warning", "Attention!"},
        {"Expired", "Votre copie de JavaProp date de plus de 12 mois.\n \n"
        + "Vous pourriez vérifier l'existence d'une version plus récente sur le site\n"
        + "http://www.propeller-tools.example/airfoils/"},
        {"JavaVersion", "Java should be version 1.5 or later!"},
        {"Okay", "OK"},
        {"SelectAirfoil", "Choisir le profil et l'angle d'attaque désirés pour chaque station."},
        {"AOA", "Angle d'attaque"},
        {"DesignParams", "Entrer les paramètres de conception et presser le bouton 'Calcul!'."},
        {"PropName", "Nom de l'hélice"},
        {"BladeCount", "Nombre de pales  B"},
        {"RPM", "Vitesse de rotation  rpm"},
        {"RPM_short", "rpm"},
        {"Dia", "Diamètre  D"},
        {"Dsp", "Dia. de l'ogive  Dsp"},
        {"Velo", "Vitesse  v"},
        {"P", "Puissance  P"},
        {"T", "Poussée  T"},
        {"Q", "Couple  Q"},
        {"Shroud", "Rotor caréné"}, 
        {"SquareTip", "square tip"},
        {"OpenHub", "open hub"},
        {"ShroudChord", "shroud chord"},
        {"ShroudAngle", "shroud angle"},
        {"Solidity", "Solidity sigma"},
        {"ActivityFactor", "Activity factor AF"},        
        {"Rem1", "Remarque: La vitesse de rotation est aussi utilisée dans la page 'Analyse'."},
        {"DesignIt", "Calcul!"},
        {"CopyText", "Copier (Texte)"},
        {"CopyHTML", "Copier (HTML)"},
        {"CopyDXF", "Copier (DXF)"},
        {"CopyEPS", "Copier (EPS)"},
        {"Efficiency", "Efficacité"},
        {"Pitch", "Pas"},
        {"PitchOverDiameter", "Pas/Diamètre"},
        {"LOAD", "charge"},
        {"HIGH", "très élevée"},
        {"MEDIUM", "moyenne"},
        {"LOW", "basse"},
        {"DC_Fail1", "Calcul impossible"},
        {"DC_Fail2", "Le coefficient de portance doit être plus grand que 0"},
        {"DC_Fail3", "Essayez de réduire la charge de l'hélice"},
        {"PropGeo", "Géométrie de l'hélice."},
        {"Airfoil", "Profil"},
        {"Spinner", "Ogive"},
        {"INTERPOLATED", "interpolated"},
        {"TopSideViews", "Vues"},
        {"FrontView", "Vue de face"},
        {"SideView", "Vue de côté"},
        {"Print", "Impression..."},
        {"Save", "Sauvegarde..."},
        {"Load", "Chargement..."},
        {"Import", "Importation..."},
        {"ImportGeo", "Importation de la géométrie"},
        {"SaveGeo", "Sauvegarde de la géométrie"},
        {"SaveResults", "Sauvegarde des résultats"},
        {"SaveSettings", "Sauvegarde des réglages"},
        {"LoadSettings", "Chargement des réglages"},
        {"IF_Label1", "Importer la géométrie d'une hélice existante en spécifiant les mesures prises\n"
        + "à plusieurs endroits le long de la pale (stations).\n"
        + "Les données nécessaires pour compléter la pale seront interpolées par des lignes droites."},
        {"IF_Label2", "Pour chaque station le long de la pale en partant du moyeu, enter le rayon, la corde locale,\n"
        + "et l'angle de la pale. La corde et le rayon peuvent être normalisés, ou spécifiés dans le\n"
        + "unités de votre choix.  Entrer les données en colonnes, séparées par des espaces ou des 'tab'."},
        {"IF_Label3", "Seules les premières 3 colonnes de gauche seront utilisées.\n \n \n"},
        {"IF_Label4", "Presser 'Importation!' après avoir terminé."},
        {"IF_Import", "Importation!"},
        {"IF_ParseErr", "Je ne sais pas traduire ces données."},
        {"IF_TooManyPts", "J'ai trouvée trop des endroits (max. 200)."},
        {"ModifyCard", "Modification de la géométrie de l'hélice."},
        {"MC_Angle_1", "Changer l'angle des pales de"},
        {"MC_Angle_2", "Multiplier l'angle des pales par"},
        {"MC_Chord_1", "Augmenter la corde de"},
        {"MC_Chord_2", "Multiplier la corde par"},
        {"MC_Chord_3", "Réduire la corde par"},
        {"MC_Chord_4", "Extrémité/Emplanture"},
        {"MC_Chord_5", "v/V at r/R = 0 (1.0 = undisturbed inflow)"},
        {"MC_Chord_6", "r/R where v/V = 1"},
        {"MC_Threading_Line", "Threading line at % chord"},
        {"MC_TE_Thickness", "Épaisseur du borde de fuite"},
        {"MC_ModifyIt", "Modification!"},
        {"MC_Defaults", "Defaults"},
        {"MA_Title", "Analyse de l'hélice pour une gamme de valeurs de v/nD."},
        {"MA_Rem1", "Les résultats sont valides pour"},
        {"MA_Rem2", "de la page de 'Conception'"},
        {"MA_Rem3", "Résultats de l´Analyse"},
        {"MA_N_CONST", "Analyse avec rpm=Conception"},
        {"MA_P_CONST", "Analyse avec P=Conception"},
        {"MA_T_CONST", "Analyse avec T=Conception"},
        {"MA_Q_CONST", "Analysis avec Q=Conception"},
        {"MA_V_CONST", "Analysis avec v=Conception"},
        {"Specify_T", "You must specify a value for thrust on the Design card"},
        {"Specify_P", "You must specify a value for power on the Design card"},
        {"Specify_Q", "You must specify a value for Torque on the Design card"},
        {"SA_Title", "Analyse de l'hélice pour une valeur unique de v/nD."},
        {"AeroData", "Aerodynamics"},
        {"ClCd", "Cl, Cd"},
        {"MaRe", "Mach, No. Re"},
        {"LocalData", "Local Performance"},
        {"LocalCPCT", "local coefficients"},
        {"LocalEta", "local efficiency"},
        {"Loads", "Loads"},
        {"Wake", "Wake"},
        {"WakeVelocities", "Acceleration"},
        {"WakeAngles", "Swirl"},
        {"CForce", "shear force"},
        {"CMoment", "bending moment"},
        {"FF_Title", "Analyse de l'hélice pour une valeur unique de v/nD. Couleur représente la vitesse axiale."},
        {"FlowField", "Ecoulement"},
        {"OC_Title", "Choisir les réglages désirés."},
        {"CountrySettings", "Réglages nationaux"},
        {"SysSet", "Vos réglages courants"},
        {"UserName", "Votre code d'usager: "},
        {"OSName", "Vous utilisez"},
        {"JavaName", "Version Java"},
        {"JavaMemory", "la mémoire Java est de"},
        {"kBytes", "KB"},
        {"LangCode", "Code de langue du système:"},
        {"Country", "Pays sélectionné:"},
        {"Language", "Langue sélectionnée:"},
        {"SysAccessDenied", "Les variables 'System.Properties' ne peuvent être accédées,"
        + " probablement parce que JavaProp est exécuté en tant qu'Applet"},
        {"DecChar", "Le caractère décimal est"},
        {"TRANSLAT", "Traduction"},
        {"TRANSLATION", "Traduction en {0} par {1}"},
        {"ENGLISH", "Anglais"},
        {"GERMAN", "Allemand"},
        {"FRENCH", "Français"},
        {"ITALIAN", "Italien"},
        {"SPANISH", "Español"},
        {"PORTUGUESE", "Português (European)"},
        {"DUTCH", "Néerlandais"},
        {"SUOMI", "Suomi"},
        {"CHINESE_TRADITIONAL", "Chinois (traditionel)"},
        {"CHINESE_SIMPLIFIED", "Chinois (simplifié)"},
        {"CLEAR_PREFS", "Clear preferences on exit"},
        {"AIR", "Air"},
        {"WATER", "Water"},
      };

}
