/*
 * Supplies Chinese-language display text for the program's message keys as one static table of
 * key/text pairs. getContents returns that table, and main writes it out through the inherited
 * printToFile to a file named by the first argument or by the class name. The constructor adds no
 * state of its own, so each instance serves the same shared table. Some values span several lines
 * with embedded \n breaks, and one contains the numbered placeholders {0} and {1}. Several values
 * use the superscript characters ² and ³ in unit labels.
 */
package MH.JavaProp;

/**
 * Differs from its base class only through the table returned by getContents and the file-writing
 * entry point in main.
 */
public class Localized_zh_TW extends Localized 
{
	/**
	 * Does nothing beyond the base constructor, because all text comes from the static table
	 * rather than from per-instance fields.
	 */
	public Localized_zh_TW()
	{
		super();
	}
	

	/**
	 * Each row is a two-element pair with the key string first and the display text second. Keys
	 * that differ only in letter case are separate rows here, for example "LOAD" and "Load", or
	 * "Airfoil" and "Airfoils". The TRANSLATION text places {0} before {1}, so it expects the
	 * language name as the first argument and the translator as the second. Because the array is
	 * static, it is built once when the class loads and is shared by every instance.
	 */
	static final Object[][] contents = 
	{
		{"CHINESE_TRANSLATOR",    "A. B. Lin, 2011"},
		{"UNIT_LENGTH_M",         "米"},
		{"UNIT_LENGTH_MM",        "毫米"},
		{"UNIT_AREA_M2",          "米²"},
		{"UNIT_MASS_KG",          "千克"},
		{"UNIT_DENSITY_KGM3",     "千克/米³"},
		{"UNIT_KINVISC_M2S",      "米²/秒"},
		{"UNIT_FORCE_N",	       "牛頓"},
		{"UNIT_FORCE_MN",	       "兆牛"},
		{"UNIT_FORCE_kN",	       "千牛"},
		{"UNIT_FORCE_mN",	       "毫牛"},
		{"UNIT_TORQUE_NM",        "牛米"},
		{"UNIT_TORQUE_MNM",       "兆牛米"},
		{"UNIT_TORQUE_kNM",       "千牛米"},
		{"UNIT_TORQUE_mNM",       "毫牛米"},
		{"UNIT_POWER_W",          "瓦"},
		{"UNIT_POWER_MW",         "兆瓦"},
		{"UNIT_POWER_kW",         "千瓦"},
		{"UNIT_POWER_mW",         "毫瓦"},
		{"UNIT_SPEED_MS",         "米/秒"},
		{"UNIT_RPM",              "1/分"},
		{"UNIT_DEGREE",           "度"},
		{"UNIT_PERCENT",          "%"},
		{"UNIT_NONE",             "-"},
		{"PROPELLER",	          "螺旋槳"},
		{"WINDMILL",              "風力發動機"},
		{"ENTROPYGENERATOR",      "吸能裝置"},
		{"ANARUN",                "正在分析"},
		{"ANASTEP",               "在此項前進比作分析："},
		{"ANADONE",               "分析完成"},
		{"Design",                "設計"},
		{"Airfoils",              "翼型"},
		{"Geometry",              "幾何外形"},
		{"Modify",                "修改"},
		{"MAnalysis",             "多點分析"},
		{"SAnalysis",             "單點分析"},
		{"Options",               "其他選項"},
		{"Ready",                 "準備好了"},
		{"LoadingApplet",         "正在載入 JavaProp Applet..."},
		{"Power",                 "功率"},
		{"Torque",                "轉矩"},
		{"Thrust",                "推力"},
		{"show",                  "顯示"},
		{"AddToPlots",            "加入已繪製的圖中"},
		{"Analyze",               "開始分析!"},
		{"stalled",               "已失速"},
		{"Coeffs",                "係數"},
		{"Printing1",             "打印頁次："},
		{"Density",               "空氣密度"},
		{"KinVisc",               "運動黏度"},
		{"VelSound",              "聲速"},
		{"Warning",               "警告"},
		{"Expired",               "您的 JavaProp 副本已經使用超過六個月了，\n您或許可以至網站查看下，是否可以取得更新版本。\nhttp://www.propeller-tools.example/airfoils/"},
		{"JavaVersion",           "應該使用1.5版以上的 Java!"},
		{"Okay",                  "行。"},
		{"SelectAirfoil",         "為各站選擇合適的翼型與迎角。"},
		{"AOA",                   "迎角"},
		{"DesignParams",          "輸入設計參數並按下“開始設計!”按鈕。"},
		{"PropName",              "螺旋槳名稱"},
		{"BladeCount",            "槳葉數目  B"},
		{"RPM",                   "轉速  rpm"},
		{"RPM_short",             "轉速"},
		{"Dia",                   "槳葉直徑  D"},
		{"Dsp",                   "槳轂直徑  Dsp"},
		{"Velo",                  "前進速度  v"},
		{"P",                     "功率  P"},
		{"T",                     "推力  T"},
		{"Q",                     "轉矩  Q"},
		{"Shroud",                "涵道式螺旋槳"},
		{"SquareTip",	          "削平葉尖"},
		{"OpenHub",               "open hub"},
		{"ShroudChord",           "shroud chord"},
		{"ShroudAngle",           "shroud angle"},
		{"Solidity",              "實度 sigma"},
		{"ActivityFactor",        "Activity factor AF"},
		{"Rem1",                  "備註：轉速設置也會用在分析上。"},
		{"DesignIt",              "開始設計!"},
		{"CopyText",              "複製 Text"},
		{"CopyHTML",              "複製 (HTML)"},
		{"CopyDXF",               "複製 (DXF)"},
		{"CopyEPS",               "複製 (EPS)"},
		{"Efficiency",            "推進效率"},
		{"Pitch",                 "螺距"},
		{"PitchOverDiameter",     "相對螺距"},
		{"LOAD",                  "載荷"},
		{"HIGH",                  "非常高"},
		{"MEDIUM",                "中等"},
		{"LOW",                   "低"},
		{"DC_Fail1",              "設計失敗"},
		{"DC_Fail2",              "升力係數必須大於零"},
		{"DC_Fail3",              "請嘗試降低螺旋槳的載荷"},
		{"PropGeo",               "螺旋槳幾何外形。"},
		{"Airfoil",               "翼型"},
		{"Spinner",               "槳轂"},
		{"INTERPOLATED",          "插值"},
		{"TopSideViews",          "視圖"},
		{"FrontView",             "前視圖"},
		{"SideView",              "側視圖"},
		{"Print",                 "打印..."},
		{"Save",                  "存儲..."},
		{"Load",                  "載入..."},
		{"Import",                "導入..."},
		{"ImportGeo",             "導入幾何外形"},
		{"SaveGeo",               "保存幾何外形"},
		{"SaveResults",           "保存結果"},
		{"SaveSettings",          "保存設置"},
		{"LoadSettings",          "載入設置"},
		{"IF_Label1",             "在各指定的站位，導入指定的幾何螺旋槳外形。\n其餘的完整槳葉外形，將用線性插值的方式處理。"},
		{"IF_Label2",             "由葉根至葉尖，輸入指定站位的半徑、當地的弦長和扭角三個欄位。\n弦長及半徑可以是已規格化的數據，亦接受任何長度單位。\n請依序輸入上述數據，並用空格符或制表符將各欄位分開。不需要輸入欄位標題。"},
		{"IF_Label3",             "只有最左邊的3個欄位會被用到。\n \n \n"},
		{"IF_Label4",             "完成後請按 \"導入\"按鈕。"},
		{"IF_Import",             "導入"},
		{"IF_ParseErr",           "找不到任何可供辨識的數據。"},
		{"IF_TooManyPts",         "您輸入太多站位了。(最多200站)"},
		{"ModifyCard",            "修改螺旋槳幾何外形。"},
		{"MC_Angle_1",            "改變槳葉角度"},
		{"MC_Angle_2",            "縮放槳葉角度"},
		{"MC_Chord_1",            "增加弦長"},
		{"MC_Chord_2",            "縮放弦長"},
		{"MC_Chord_3",            "錐化弦長"},
		{"MC_Chord_4",            "葉尖/葉根"},
		{"MC_Chord_5",            "在r/R=0處的v/V (來流未受干擾時等於1.0)"},
		{"MC_Chord_6",            "當v/V=1時的r/R"},
		{"MC_Threading_Line",     "Threading line at % chord"},
		{"MC_TE_Thickness",       "Trailing edge thickness"},
		{"MC_ModifyIt",           "開始修改!"},
		{"MC_Defaults",           "Defaut"},
		{"MA_Title",              "螺旋槳的變工況性能分析，且針對各種前進比作分析。）"},
		{"MA_Rem1",               "分析結果是建立在這些設置之上："},
		{"MA_Rem2",               "，可在“設計”卡中作改變。"},
		{"MA_Rem3",               "變工況分析結果"},
		{"MA_N_CONST",            "按指定的轉速rpm作分析"},
		{"MA_P_CONST",            "按指定的功率P作分析"},
		{"MA_T_CONST",            "按指定的推力T作分析"},
		{"MA_Q_CONST",            "按指定的轉矩Q作分析"},
		{"MA_V_CONST",            "按指定的前進速度V作分析"},
		{"Specify_T",             "您必須先在“設計”卡中指定好 推力 值。"},
		{"Specify_P",             "您必須先在“設計”卡中指定好 功率 值。"},
		{"Specify_Q",             "您必須先在“設計”卡中指定好 轉矩 值。"},
		{"SA_Title",              "螺旋槳的變工況性能分析，但僅對單一前進比作分析。"},
		{"AeroData",              "氣動特性"},
		{"ClCd",                  "升、阻力係數"},
		{"MaRe",                  "馬赫數、雷諾數"},
		{"LocalData",             "局部性能"},
		{"LocalCPCT",             "葉素係數"},
		{"LocalEta",              "葉素效率"},
		{"Loads",                 "載荷"},
		{"Wake",                  "Wake"},
		{"WakeVelocities",        "Acceleration"},
		{"WakeAngles",            "Swirl"},
		{"CForce",                "剪切力"},
		{"CMoment",               "彎矩"},
		{"FF_Title",              "螺旋槳的變工況流場圖，但僅對單一前進比作繪製。不同的顏色顯示該處的各種軸向速度。"},
		{"FlowField",             "流場"},
		{"OC_Title",              "調整適當的選項。"},
		{"CountrySettings",       "國家或地區"},
		{"SysSet",                "您當前的系統設置"},
		{"UserName",              "使用者名稱為"},
		{"OSName",                "正在運行"},
		{"JavaName",              "Java 版本為"},
		{"JavaMemory",            "Java 使用的內存為"},
		{"kBytes",                "kB"},
		{"LangCode",              "系統語言代碼為"},
		{"Country",               "選擇的國家或地區是"},
		{"Language",              "選擇的語言是"},
		{"SysAccessDenied",       "無法存取 System.Properties, 可能是 JavaProp 被當作 Applet 來執行了。"},
		{"DecChar",               "小數點符號是"},
		{"TRANSLAT",              "翻譯工作"},
		{"TRANSLATION",           "翻譯成 {0} ，譯者為 {1}"},
		{"ENGLISH",               "英語"},
		{"GERMAN",                "德語"},
		{"FRENCH",                "法語"},
		{"ITALIAN",               "意大利語"}, 
		{"SPANISH",               "西班牙語"}, 
		{"PORTUGUESE",            "葡萄牙語 (歐洲)"},
		{"DUTCH",                 "荷蘭語"},
		{"SUOMI",                 "Suomi"},
		{"CHINESE_Traditional",   "傳統中文"},
		{"CHINESE_Simplified",    "簡化中文"},
		{"CLEAR_PREFS",           "離開時清除各項參數"},
		{"AIR",                   "Air"},
		{"WATER",                 "Water"}
	};	

	/**
	 * Exports the table to a text file from the command line, without building an instance of this
	 * class.
	 */
	public static void main(String args[])
	{
		// Always assigned on one of the two branches below, so it is definitely set before
		// printToFile is called.
		String fileName;
		// Only the first argument is used and any further arguments are ignored. With no
		// arguments, the name falls back to the fully qualified class name plus ".txt", which
		// gives "MH.JavaProp.Localized_zh_TW.txt".
		if (args.length > 0 ) fileName = args[0];
		else fileName = Localized_zh_TW.class.getName() + ".txt";
		// Called without an instance from a static method, so printToFile is a static method
		// reachable from this class.
		printToFile(fileName);
	}
	
	/**
	 * Provides the key/text rows that the base class works with; this override is the only link
	 * between the base class and this table.
	 */
	@Override
	public Object[][] getContents() 
	{
		// Returns the static array itself rather than a copy, so any write a caller makes into the
		// returned rows changes the table for every user of this class.
		return contents;
	}
}
