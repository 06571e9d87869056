/*
 * Supplies the Italian texts of the program in the same two-column form as the French table: each
 * row pairs a string key with the Italian text to display, and getContents returns the whole
 * table. The first row uses the key "ITALIAN_TRANSLATOR" where the French table uses
 * "FRENCH_TRANSLATOR", so each language table carries its own credit key. Many rows are still in
 * English, among them "IF_ParseErr", the "MA_..._CONST" labels and "FF_Title", and they read in
 * English until they are translated. The rows mostly follow the French order, but "FF_Title" and
 * "FlowField" sit before "SA_Title" here.
 */
package MH.JavaProp;

/**
 * The <code>Localized</code> class defines all language dependent texts.
 * This is the Italian class
 */
public class Localized_it extends Localized {

    /**
     * Same contract as in the French class: it takes no arguments and has no branches. Its result
     * depends only on the static table below, which is built once when the class is initialized.
     */
    @Override
    public Object[][] getContents(){
        // Hands out the shared static array directly, so there is one Object[][] for the whole
        // program and repeated calls return identical references. If a caller writes into a row,
        // that change is permanent for every later lookup of the Italian texts.
        return contents;
    }
    /**
     * Every row must keep exactly two elements, with the key first. A key that is misspelled here
     * differs from the one the program asks for, so its text is never reached through that key;
     * case counts, so "Load" and "LOAD" are distinct. When editing "TRANSLATION", keep both {0}
     * and {1} and avoid a bare apostrophe, because MessageFormat treats a single quote as the
     * start of quoted literal text. Apostrophes in other rows, as in "dell'elica", are plain
     * characters unless those texts are formatted the same way. Each "\n \n" pair in "IF_Label3"
     * adds a blank-looking line, which pads that label to a set height.
     */
    static final Object[][] contents = {
        {"ITALIAN_TRANSLATOR", "Alex Sample, Sampletown, 2011"},
        {"PROPELLER", "Elice"},
        {"WINDMILL", "Wind turbine"},
        {"ENTROPYGENERATOR", "energy absorber"},
        {"ANARUN", "Analisi in corso"},
        {"ANASTEP", "Analisi per"},
        {"ANADONE", "Fine dell'analisi"},
        {"Design", "Progetto"},
        {"Airfoils", "Profili"},
        {"Geometry", "Geometria"},
        {"Modify", "Modifiche"},
        {"MAnalysis", "Analisi multipla"},
        {"SAnalysis", "Analisi singola"},
        {"Options", "Scelte"},
        {"Ready", "Pronto"},
        {"LoadingApplet", "Caricamento dell'Applet JavaProp..."},
        {"Power", "Potenza"},
        {"Torque", "Torque"},
        {"Thrust", "Spinta"},
        {"show", "Vista dati"},
        {"AddToPlots", "Aggiungere ai grafici"},
        {"Analyze", "Analizare"},
        {"stalled", "Stallo"},
        {"Coeffs", "Coefficienti"},
        {"Printing1", "Stampa pagina"},
        {"Density", "Densità"},
        {"KinVisc", "Viscosità cinematica"},
        {"VelSound", "Velocità del suono"},
        {"Warning", "Avvertimento"},
        {"Expired", "Questa copia di JavaProp data di più di 12 mesi.\n"
        + " \n"
        + "Si prega di verificare la disponibilità di una nuova versione presso:"
        + "http://www.propeller-tools.example/airfoils/"},
        {"JavaVersion", "Java should be version 1.5 or later!"},
        {"Okay", "OK"},
        {"SelectAirfoil", "Scegliere il profilo e l'angolo di attacco desiderati per ogni stazione."},
        {"AOA", "Angolo di attacco"},
        {"DesignParams", "Scegliere i parametri del progetto e premere il tasto 'Disegnare!'."},
        {"PropName", "Nome dell'elica"},
        {"BladeCount", "Numero di pale  B"},
        {"RPM", "Velocità di rotazione  rpm"},
        {"RPM_short", "rpm"},
        {"Dia", "Diametro  D"},
        {"Dsp", "Dia. Ogiva  Dsp"},
        {"Velo", "Velocità  v"},
        {"P", "Potenza  P"},
        {"T", "Spinta  T"},
        {"Q", "Copia  Q"},
        {"Shroud", "Rotore carenato"}, 
        {"SquareTip", "Punta squadrata"}, 
        {"OpenHub", "open hub"},
        {"ShroudChord", "shroud chord"},
        {"ShroudAngle", "shroud angle"},
        {"Solidity", "Solidity sigma"},
        {"ActivityFactor", "Activity factor AF"},        
        {"Rem1", "Nota: Il numero di giri sarà utilizato per i tutti i calcoli nelle pagine 'Analisi'."},
        {"DesignIt", "Disegnare!"},
        {"CopyText", "Copia Testo"},
        {"CopyHTML", "Copia (HTML)"},
        {"CopyDXF", "Copia (DXF)"},
        {"CopyEPS", "Copia (EPS)"},
        {"Efficiency", "Efficienza"},
        {"Pitch", "Passo"},
        {"PitchOverDiameter", "Passo/Diametro"},
        {"LOAD", "Carico"},
        {"HIGH", "elevato"},
        {"MEDIUM", "medio"},
        {"LOW", "basso"},
        {"DC_Fail1", "Progetto impossibile"},
        {"DC_Fail2", "Il coefficiente di portata deve essere più grande di 0"},
        {"DC_Fail3", "Ridurre il carico dell'elica"},
        {"PropGeo", "Geometria dell'elica."},
        {"Airfoil", "Profilo"},
        {"Spinner", "Ogiva"},
        {"INTERPOLATED", "interpolated"},
        {"TopSideViews", "Viste"},
        {"FrontView", "Vista frontale"},
        {"SideView", "Vista laterale"},
        {"Print", "Stampa..."},
        {"Save", "Registrare..."},
        {"Load", "Caricare..."},
        {"Import", "Importare..."},
        {"ImportGeo", "Importare Geometria"},
        {"SaveGeo", "Registrare Geometria"},
        {"SaveResults", "Registrare Risultati"},
        {"SaveSettings", "Registrare Scelte"},
        {"LoadSettings", "Caricare Scelte"},
        {"IF_Label1", "Misurare l'elica in diversi punti lungo la pala e trascrivere\n"
        + "i valori misurati ad ogni stazione nella tabella.\n"
        + "Dei punti addizionali saranno interpolati trammite linee rette per completare il disegno della pala."},
        {"IF_Label2", "Per ogni stazione lungo la pala, partendo dal mozzo, trascrivere il ragio, la corda locale e l'angolo della pala.\n"
        + "\n"
        + "La corda e il raggio posso essere normalizati, o espressi nel'unità di misura di vostra scelta.\n"
        + "Scrivere i dati in colonne separate da spazio o 'Tab'."},
        {"IF_Label3", "(Solo le prime tre colonne saranno utilizate.)\n \n \n"},
        {"IF_Label4", "Al termine, premere 'Importare'."},
        {"IF_Import", "Importare"},
        {"IF_ParseErr", "Could not find any recognizable data."},
        {"IF_TooManyPts", "Too many sections defined in input (max. 200)."},
        {"ModifyCard", "Modifica geometria dell'elica."},
        {"MC_Angle_1", "Modificare l'angolo della pala di"},
        {"MC_Angle_2", "Moltiplicare l'angolo della pala per"},
        {"MC_Chord_1", "Aumentare la corda di"},
        {"MC_Chord_2", "Moltiplicare la corda per"},
        {"MC_Chord_3", "Rastremare la corda di"},
        {"MC_Chord_4", "Punta/Radice"},
        {"MC_Chord_5", "v/V at r/R = 0 (1.0 = undisturbed inflow)"},
        {"MC_Chord_6", "r/R where v/V = 1"},
        {"MC_Threading_Line", "Threading line at % chord"},
        {"MC_TE_Thickness", "Trailing edge thickness"},
        {"MC_ModifyIt", "Modificare!"},
        {"MC_Defaults", "Defaut"},
        {"MA_Title", "Analisi dell'elica per l'intero arco di valori v/nD."},
        {"MA_Rem1", "I risultati sono validi per"},
        {"MA_Rem2", "della pagina 'Progetto'"},
        {"MA_Rem3", "Risultati analisi dell'elica"},
        {"MA_N_CONST", "Analysis with rpm=prescribed"},
        {"MA_P_CONST", "Analysis with P=prescribed"},
        {"MA_T_CONST", "Analysis with T=prescribed"},
        {"MA_Q_CONST", "Analysis with Q=prescribed"},
        {"MA_V_CONST", "Analysis with v=prescribed"},
        {"Specify_T", "You must specify a value for thrust on the Design card"},
        {"Specify_P", "You must specify a value for power on the Design card"},
        {"Specify_Q", "You must specify a value for Torque on the Design card"},
        {"FF_Title", "Off-Design Flow Field for single v/nD value. Colors indicate local axial velocity."},
        {"FlowField", "Flow Field"},
        {"SA_Title", "Analisi dell'elica per un solo valore di v/nD."},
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
        {"OC_Title", "Specificare le scelte desiderate."},
        {"CountrySettings", "Valori secondo il paese"},
        {"SysSet", "I dati del vostro sistema sono"},
        {"UserName", "Nome dell'utente: "},
        {"OSName", "Programma: "},
        {"JavaName", " Versione Java:"},
        {"JavaMemory", " La memoria Java è di"},
        {"kBytes", "KB"},
        {"LangCode", "Lingua prescelta:"},
        {"Country", "Paese selezionato:"},
        {"Language", " Lingua selezionata:"},
        {"SysAccessDenied", "I dati del systema non posso essere estratti,"
        + " probabilmente perchè JavaProp è utilizato in modo 'Applet'."},
        {"DecChar", "Carattere decimale"},
        {"TRANSLAT", "Traduziones"},
        {"TRANSLATION", "Traduzione in {0} di {1}"},
        {"ENGLISH", "Inglese"},
        {"GERMAN", "Tedesco"},
        {"FRENCH", "Francese"},
        {"ITALIAN", "Italiano"},
        {"SPANISH", "Spagnola"},
        {"PORTUGUESE", "Português (European)"},
        {"DUTCH", "Dutch"},
        {"SUOMI", "Suomi"},
        {"CHINESE_TRADITIONAL", "Chinese (traditional)"},
        {"CHINESE_SIMPLIFIED", "Chinese (simplified)"},
        {"CLEAR_PREFS", "Clear preferences on exit"},
        {"AIR", "Air"},
        {"WATER", "Water"},
    };
}
