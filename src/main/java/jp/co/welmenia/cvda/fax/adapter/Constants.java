/*
 * Shared keys, table names and choice lists for the adapter, kept in an interface so that classes
 * implementing it, such as DBResource and DBResourceFactory, can use the names unqualified. Every
 * field is implicitly public, static and final because it is an interface field, so the explicit
 * modifiers add nothing. The connection keys tie the factory and the resource together: the
 * factory registers its parameters under them and the resource reads the same keys back. The item
 * arrays mirror groups of constants by position.
 */
package jp.co.welmenia.cvda.fax.adapter;

import com.appresso.ds.common.dp.constraint.Item;

public interface Constants {

	/**
	 * Six choice items, each built straight from a fixed label string rather than from one of the
	 * key constants below.
	 */
	static final Item[] settingItems = { new Item("監視変換パターン名"),
			new Item("監視ファイル名"), new Item("監視フォルダ名"),
			new Item("データ定義ファイル名"), new Item("送付先：お客様名"),
			new Item("送付先：FAX番号") };
	static final String KEY_LOGTAB = "LOGTAB";
	static final String KEY_FAXSERVER = "FAXSERVER";
	static final String KEY_PATTERN = "PATTERN";
	static final String KEY_P_INFOTABLE = "P_INFO";
	static final String KEY_SETTING = "SETTING";
	static final String KEY_SETVALUE = "SETVALUE";
	static final String KEY_PatternExplanation = "PATTERNEXPLANATION";
	static final String KEY_R_SERVERID = "R_SERVERID";
	static final String KEY_R_EXECID = "R__EXECID";
	static final String KEY_R_DETAILID = "R__DETAILID";
	static final String K_REGEX_NAME = "DBServer_REGEX";
	static final String KEY_FORMTABLE = "KEYFORMTABLE";
	static final String KEY_PPSELECTFORM = "PPSELECTFORM"; // フォーム指定
	static final String KEY_PPDEFNAME = "PPDEFNAME"; // 変換定義名
	static final String KEY_PPDATATYPE = "PPDATATYPE"; // データ種別
	static final String KEY_PPDATA = "PPDATA"; // データ定義
	static final String KEY_PPTITLE = "PPTITLE"; // 印刷文書タイトル
	static final String KEY_PPSERVERDEFFOLDER = "PPSERVERDEFFOLDER";
	static final String KEY_PPDEFPRINTER = "PPDEFPRINTER"; // 標準プリンタ名
	static final String KEY_PPFORMCHECK = "PPFORMCHECK"; // レコードごとに
	static final String KEY_PPFORMLINKITEM = "PPFORMLINKITEM"; // フォームリンク項目
	static final String KEY_PPFORMLINKITEMNO = "PPFORMLINKITEMNO";
	static final String KEY_PPFORMSETMODE = "PPFORMSETMODE";
	static final String KEY_PPKEYBREAK = "PPKEYBREAK"; // キーブレイクの有無
	static final String KEY_PPKEYBREAKITEM = "PPKEYBREAKITEM";
	static final String KEY_PPKEYBREAKITEMNO = "PPKEYBREAKITEMNO";
	static final String KEY_LICHK = "KEYLICHK";

	/**
	 * The number in each trailing comment is the type's one-based position, which equals its index
	 * in typeItems plus one.
	 */
	static final String TYPE_MOJI = "TYPE_MOJI"; // 1
	static final String TYPE_SUTI = "TYPE_SUTI"; // 2
	static final String TYPE_DATE = "TYPE_DATE"; // 3
	static final String TYPE_ZIP = "TYPE_ZIP"; // 4
	static final String TYPE_TELL = "TYPE_TELL"; // 5
	static final String TYPE_SUM = "TYPE_SUM"; // 6
	static final String TYPE_OPERA = "TYPE_OPERA"; // 7
	static final String TYPE_IMAGE = "TYPE_IMAGE"; // 8
	static final String TYPE_B_CODE = "TYPE_B_CODE"; // 9
	static final String TYPE_BUSU = "TYPE_BUSU"; // 10
	static final String TYPE_REN = "TYPE_REN"; // 11
	static final String TYPE_TIME = "TYPE_TIME"; // 12
	static final String TYPE_KOTEI = "TYPE_KOTEI"; // 13

	/**
	 * Thirteen items, one per TYPE_ constant and in the same order, so typeItems[0] is TYPE_MOJI
	 * and typeItems[12] is TYPE_KOTEI. A new type has to be appended to both the constants and
	 * this array, or the numbering in the comments above stops matching the indexes.
	 */
	static final Item[] typeItems = { new Item(TYPE_MOJI), new Item(TYPE_SUTI),
			new Item(TYPE_DATE), new Item(TYPE_ZIP), new Item(TYPE_TELL),
			new Item(TYPE_SUM), new Item(TYPE_OPERA), new Item(TYPE_IMAGE),
			new Item(TYPE_B_CODE), new Item(TYPE_BUSU), new Item(TYPE_REN),
			new Item(TYPE_TIME), new Item(TYPE_KOTEI) };

	static final String KEY_DATATABLE = "KEYDATATABLE";
	static final String KEY_CHARSET = "CHARSET";
	static final String T_LOG = "ST_DT_LOG";
	static final String T_LOGITEM = "ST_DT_LOG_ITEM";
	static final String T_REDO_DATE = "ST_DD_REDO_DATAS";
	static final String T_OPTION = "OPTION_DATA";
	static final String T_LOGCONF = "LOG_CONFIG";
	static final String T_LOGCONF_1 = "LOG_CONFIG_1";
	static final String T_LOGCONF_2 = "LOG_CONFIG_2";

	static final String KEY_INPUT_DATA = "INDATA";
	static final String KEY_OUTPUT_DATA = "OUTDATA";
	static final String K_EXEB_TIME = "EXELOG_BIGIN_TIME";
	static final String K_EXEE_TIME = "EXELOG_END_TIME";
	static final String K_EXEID = "EXECUTE_ID";
	static final String K_EXEINUID = "EXECUTE_INI_ID";
	static final String K_TRIGNAME = "TRIGGER_NAME";
	static final String K_TRIGTYPE = "TRIGGER_TYPE";
	static final String K_SCRIPTNAME = "SCRIPT_NAME";
	static final String K_PROJECTNAME = "PROJECT_NAME";
	static final String K_SERVERTYPE = "SERVER_TYPE";
	static final String K_USER = "USER";
	static final String K_DETID = "DETEIL_ID";
	static final String K_STAT = "STATUS";
	static final String K_RETRY = "RYTRY_MODE";
	static final String K_DELPRO = "DELETE_MODE";
	static final String K_PRONUM = "PROSESS_NUM";
	static final String K_ERRNUM = "DATATYPE";
	static final String K_NEWERRMSG = "NEW_ERRMESSAGE";
	static final String K_IMMDEL = "IMMEDI_DELITE";
	static final String K_NOMLEDEL = "NOMALEND_DELITE";
	static final String K_ERR = "ERR";
	static final String K_ERRMSG = "ERRMESSAGE";
	static final String K_ATIVDLOG = "ATIV_DETAILLOG";
	static final String K_DELDDATA = "DELITE_DETAILDATA";
	/**
	 * K_STABLE and K_ITEMKYE hold the same string, so a value stored under one is also found under
	 * the other. K_SERVERTYPE and K_S_TYPE below likewise both hold "SERVER_TYPE".
	 */
	static final String K_STABLE = "SHEACH_ITEM";
	static final String K_ITEMKYE = "SHEACH_ITEM";
	static final String K_TVALUE = "TEBLE_VALUE";
	static final String K_ITEM_BTIME = "BIGIN_TIME";
	static final String K_ITEM_ETIME = "END_TIMEE";
	static final String K_FPATH = "FILE_PATH";
	static final String K_D_ID = "DATA_ID";
	static final String K_PARAM = "PARAMETER";
	static final String K_KINDDATA = "KIND_TEXT_DATA";
	static final String K_B_DATA = "BYNALY_DATA";
	static final String K_S_TYPE = "SERVER_TYPE";
	static final String K_R_NAME = "CVDB_DB_LOG";
	/**
	 * K_SERVER, K_DBPASS, K_DBID, K_DPORT and K_D_NAME are the five keys DBResourceFactory
	 * registers its connection parameters under and DBResource's constructor reads. Changing a
	 * value here changes both sides together, but renaming a key on only one side breaks the
	 * lookup.
	 */
	static final String K_SERVER = "DBSERVER_URL";
	static final String K_DBPASS = "DB_PASS";
	static final String K_DBID = "DB_ID";
	/**
	 * Keys the connection-test action parameter that DBResourceFactory builds.
	 */
	static final String K_CONNECT_TEST = "CONNECT_TEST";
	static final String K_DPORT = "PORT";
	static final String K_D_NAME = "DATABASE_NAME";
	static final String RESOURCE_NAME_REGEX = "R_NAME";
	static final String K_BUCKUP1 = "BUCKUP1";
	static final String K_BUCKUP2 = "BUCKUP2";
	static final String K_BUCKUP3 = "BUCKUP3";
	static final String K_BUCKUP4 = "BUCKUP4";
	static final String K_BUCKUP5 = "BUCKUP5";
	static final String KEY_DEFFILE = "DEFFILE";
	static final String KEY_TABLE = "TABLE";
	public static final String K_INFO1 = "INFOMATION1";

	static final String C_EXECNUM = "cvda_fax_execNum";
	static final String C_SERVERID = "cvda_fax_serverId";
	static final String C_ERR_MSG = "cvda_fax_errMessage";
	static final String C_START_TIME = "cvda_fax_startTime";
	static final String C_END_TIME = "cvda_fax_endTime";

	static final String C_R_RESULT = "result";
	static final String C_R_ERR_TYPE = "err_type";
	static final String C_R_ERR_MSG = "err_message";
	static final String C_R_ERR_TRACE = "err_trace";

	static final String KEY_NAME_COLUMN = "KEY_NAME_COLUMN";
	static final String KEY_TYPE_COLUMN = "KEY_TYPE_COLUMN";

	public static final String T_SITEXT = "SI_TEXT";
	public static final String T_SIVALUE = "SI_VALUE";

	/**
	 * Two items, text first and value second, matching T_SITEXT and T_SIVALUE.
	 */
	static final Item[] T_STtems = { new Item(T_SITEXT), new Item(T_SIVALUE) };

	/**
	 * The five labels line up by position with the five codes in db_server_type, so index 1 pairs
	 * "PrintPro PDF" with "PDF". Adding or reordering an entry in one array without the other
	 * breaks that pairing.
	 */
	static final String[] server_type = { "PrintPro", "PrintPro PDF", "Mail送信",
			"中間DB作成", "ファイル作成" };
	static final String[] db_server_type = { "PP", "PDF", "MAIL", "DB", "FILE" };

	public static final String SI_SL_CD = "510";

}
