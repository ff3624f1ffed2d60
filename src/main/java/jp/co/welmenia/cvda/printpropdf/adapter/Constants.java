/*
 * Gathers the string keys, table column names, item-type labels and default PDF settings that the
 * adapter's classes share. Classes such as the two parameter observers implement this interface so
 * they can use names like K_DEFFILE and K_PDFPATH unqualified, as keys for getParameter and
 * getValue. Every field of an interface is implicitly public, static and final, so the PDF
 * property defaults lower down (EncryptionLv, Owner, Magnification and the rest) are constants
 * even where final is not written. Only the contents of objects such as baos and the arrays can
 * change, and baos is one ByteArrayOutputStream instance seen by every class that uses it. Some
 * keys hold the same text, for example K_INPUT_DATA and K_OUTPUT_DATA both hold "OUTDATA", so a
 * lookup through either name reaches the same entry.
 */
package jp.co.welmenia.cvda.printpropdf.adapter;

import com.appresso.ds.common.dp.constraint.Item;

import java.io.ByteArrayOutputStream;

/**
 * DPLCVDA用
 *
 */
public interface Constants {

	/****************************************/
	/* 処理名											*/
	/****************************************/

	/**
	 * PDFアダプタ
	 */
	public static final String K_PDFPRM = "PDFPARAMETER";

	/**
	 * セキュリティ設定
	 */
	public static final String K_Security = "SECURITY";

	/**
	 * 帳票定義書指定方式
	 */
	public static final String K_DefTab = "DEFFILE_TAB";

	/**
	 * 基本パラメータタブ
	 */
	public static final String K_BASICTAB = "BASICTAB";

	/**
	 * 詳細パラメータタブ
	 */
	public static final String K_OPTIONTAB = "DEFTAB";

	/**
	 * ログテーブル名
	 */
	public static final String T_LOG = "ST_DT_LOG";

	/**
	 * 入力ストリームキー名
	 */
	public static final String K_INPUT_DATA = "OUTDATA";

	/**
	 * 出力ストリームキー名
	 */
	public static final String K_OUTPUT_DATA = "OUTDATA";

	/**
	 * 暗号化レベル名称
	 */
	public static final String K_ELV = "EncryptionLv";
	/**
	 * 所有者パスワード名称
	 */
	public static final String K_Owner = "Owner";
	/**
	 * ユーザパスワード名称
	 */
	public static final String K_User = "User";
	/**
	 * 印刷不可名称
	 */
	public static final String K_Print = "Print";
	/**
	 * 変更不可名称
	 */
	public static final String K_Change = "Change";
	/**
	 * コピー不可名称
	 */
	public static final String K_Copy = "Copy";
	/**
	 * 定義ファイル選択方式名称
	 */
	public static final String K_DefFileName = "DefFileName";
	/**
	 * 用紙選択指定設定名称
	 */
	public static final String K_SForm = "SelectForm";
	/**
	 * 用紙選択タイミング設定名称
	 */
	public static final String K_FSetMode = "FormSetMode";
	/**
	 * 用紙連動項目指定設定名称
	 */
	public static final String K_FLinkItem = "FormLinkItem";
	/**
	 * 改ページ項目指定設定
	 */
	public static final String K_KeyBrea = "KeyBrea";
	/**
	 * X軸 0座標
	 */
	public static final String K_AdujstX = "AdujstX";
	/**
	 * Y軸 0座標
	 */
	public static final String K_AdujstY = "AdujstY";
	/**
	 * 倍率 (%)
	 */
	public static final String K_Magnification = "Magnification";
	/**
	 * 最大ページ数
	 */
	public static final String K_NumPage = "NumPage";
	/**
	 * 開始ラベル
	 */
	public static final String K_StartLabe = "StartLabe";
	/**
	 * PDFデータファイル格納名称
	 */
	public static final String K_DStrage = "DefDatStrage";

	/**
	 * 改ページ項目指定値
	 */
	public static final String K_PPKEYBREAKITEM = "PPKEYBREAKITEM";
	/**
	 * 用紙選択指定方法設定
	 */
	public static final String K_PPSELECTFORMMODE = "PPSELECTFORMMODE";
	/**
	 * 用紙選択指定設定
	 */
	public static final String K_PPSELECTFORM = "PPSELECTFORM";
	/**
	 *  選択用紙連動項目指定設定
	 */
	public static final String K_PPFORMLINKITEM = "PPFORMLINKITEM";
	/**
	 *  チェックファイル名
	 */
	public static final String K_CHECKFILENAME = "PPCHECKFILENAME";

	/**
	 * 出力形態指定
	 */
	public static final String K_Output = "OutPut";
	/**
	 * データファイルタイプ
	 */
	public static final String K_Data = "OutPut";
	/**
	 * データファイル名指定
	 */
	public static final String K_DataFileName = "DataFileName";

	/**
	 * 電子署名設定
	 */
	public static final String K_VSign = "VSign";
	/**
	 * ユーザパスワード名称(電子署名用)
	 */
	public static final String K_VSignPas = "VSignPas";
	/**
	 * 電子署名鍵ファイル名称
	 */
	public static final String K_VSignPKCS12 = "VSignPKCS12";
	/**
	 * タイムスタンプ証明用X509証明書ファイル名称
	 */
	public static final String K_VSignX509i = "VSignX509i";
	/**
	 * 電子署名証明用X509証明書ファイル名称
	 */
	public static final String K_VSignX509 = "VSignX509";

	/**
	 * ＰＤＦタイトル
	 */
	public static final String K_PDFTitle = "PDFTitle";
	/**
	 * 予約文字１
	 */
	public static final String K_Reservedsz1 = "Reservedsz1";
	/**
	 * 予約文字２
	 */
	public static final String K_Reservedsz2 = "Reservedsz2";

	/**
	 * ログ出力レベル
	 */
	public static final String K_PDFLog = "PDFLog";
	/**
	 * 予約数値１
	 */
	public static final String K_Reservedi1 = "Reservedi1";
	/**
	 * 予約数値２
	 */
	public static final String K_Reservedi2 = "Reservedi2";

	/**
	 * サーバタイプ
	 */
	public static final String K_S_TYPE = "SERVER_TYPE";

	/**
	 * パスによるPDFデータ出力指定
	 */
	public static final String K_PDFPATH = "PdfPath";

	/**
	 * システム／ファイルシステム選択
	 */
	public static final String K_PDFPATHSYSTEM = "PdfPathSystem";

	/**
	 * システム／ファイルシステム選択
	 */
	public static final String K_DEFPATHSYSTEM = "DefPathSystem";

	/**
	 * ライセンスチェックに対するエラーメッセージ
	 */
	public static final String LENSE_MSG = "LENSE_MESSAGE";


	/**
	 * 定義書テーブルカラム名
	 */
	public static final String K_NAME_COLUMN = "NAMECOLUMN";
	/**
	 * コンタイナキー
	 */
	public static final String K_DEFFILE = "DEFFILE";
	/**
	 * テーブル種類
	 */
	public static final String K_TABLE = "TABLE";

	/**
	 * テーブルColumnテーブルカラム名
	 */
	public static final String K_TYPE_COLUMN = "TYPECOLUMN";
	/**
	 * データタイプ
	 */
	public static final String K_DATA_TYPE = "DATATYPE";

	/**
	 * 開始時間
	 */
	public static final String K_EXEB_TIME = "EXELOG_BIGIN_TIME";
	/**
	 * 終了時間
	 */
	public static final String K_EXEE_TIME = "EXELOG_END_TIME";
	/**
	 * 帳票実行管理ID
	 */
	public static final String K_EXEID = "EXECUTE_ID";

	/**
	 * パラメータID
	 */
	public static final String K_EXEINUID = "EXECUTE_INI_ID";

	/**
	 * トリガー設定(メソッド)名称
	 */
	public static final String K_TRIGNAME = "TRIGGER_NAME";

	/**
	 * トリガー設定(オプション)名称
	 */
	public static final String K_TRIGTYPE = "TRIGGER_TYPE";
	/**
	 * 発行コンテナID
	 */
	public static final String K_SCRIPTNAME = "SCRIPT_NAME";
	/**
	 * プロジェクト名
	 */
	public static final String K_PROJECTNAME = "PROJECT_NAME";
	/**
	 * サーバタイプ
	 */
	public static final String K_SERVERTYPE = "SERVER_TYPE";
	/**
	 * ユーザ名
	 */
	public static final String K_USER = "USER";
	/**
	 * 詳細テーブルID
	 */
	public static final String K_DETID = "DETEIL_ID";
	/**
	 * 帳票ステータス
	 */
	public static final String K_STAT = "STATUS";
	/**
	 * リトライモード設定
	 */
	public static final String K_RETRY = "RYTRY_MODE";
	/**
	 * 実行後削除モード設定
	 */
	public static final String K_DELPRO = "DELETE_MODE";
	/**
	 * 処理済みデータ数
	 */
	public static final String K_PRONUM = "PROSESS_NUM";

	/**
	 * エラーデータ件数
	 */
	public static final String K_ERRNUM = "DATATYPE";
	/**
	 * 新規エラーメッセージ設定
	 */
	public static final String K_NEWERRMSG = "NEW_ERRMESSAGE";




	/**
	 * 即時実行の場合削除
	 */
	public static final String K_IMMDEL = "IMMEDI_DELITE";
	/**
	 * 正常終了の場合削除
	 */
	public static final String K_NOMLEDEL = "NOMALEND_DELITE";
	/**
	 * エラー発生
	 */
	public static final String K_ERR = "ERR";



	/**
	 * エラーメッセージ
	 */
	public static final String K_ERRMSG = "ERRMESSAGE";

	/**
	 * 活性のデータ詳細ログ
	 */
	public static final String K_ATIVDLOG = "ATIV_DETAILLOG";

	/**
	 * 完了後実行ログ削除
	 */
	public static final String K_DELDDATA = "DELITE_DETAILDATA";

	/**
	 * 検索アイテム数
	 */
	public static final String K_STABLE = "SHEACH_ITEM";

	/**
	 * 検索アイテムキー
	 */
	public static final String K_ITEMKYE = "SHEACH_ITEM";


	/**
	 * アイテム検索値
	 */
	public static final String K_TVALUE = "TEBLE_VALUE";

	/**
	 * 開始時間
	 */
	public static final String K_ITEM_BTIME = "BIGIN_TIME";
	/**
	 * 完了時間
	 */
	public static final String K_ITEM_ETIME = "END_TIMEE";
	/**
	 * 対象データID
	 */
	public static final String K_D_ID = "DATA_ID";
	/**
	 * 処理パラメータ
	 */
	public static final String K_PARAM = "PARAMETER";
	/**
	 * 記録パラメータ
	 */
	public static final String K_KINDDATA = "KIND_TEXT_DATA";
	/**
	 * バイナリーデータ(記録データ)キー
	 */
	public static final String K_B_DATA = "BYNALY_DATA";


	/**
	 * PDFアダプタ名
	 */
	public static final String K_R_NAME = "CVDB_DB_PDF";

	/**
	 * DBサーバ名
	 */
	public static final String K_SERVER = "DBSERVER_URL";
	/**
	 * DBパスワード
	 */
	public static final String K_DBPASS = "DB_PASS";

	/**
	 * DBユーザID
	 */
	public static final String K_DBID = "DB_ID";
	/**
	 * DBポート
	 */
	public static final String K_DPORT = "PORT";
	/**
	 * DB名
	 */
	public static final String K_D_NAME = "DATABASE_NAME";
	/**
	 * DB接続確認
	 */
	public static final String K_CONNECT_TEST = "CONNECT_TEST";

	/**
	 * The value has no regular-expression metacharacters, so when it is used as a pattern it
	 * matches only the literal text sample1.
	 */
	public static final String RESOURCE_NAME_REGEX = "sample1";

	/**
	 * ライセンスチェック状態
	 */
	public static final String K_LICHK = "LISENSE_CHEACK";


	/**
	 * K_BUCKUP1 to K_BUCKUP5 are five keys numbered 1 to 5 without a gap, and each one's value is
	 * the same as its own name.
	 */
	public static final String K_BUCKUP1 = "BUCKUP1";

	/**
	 * Second of the five numbered keys; it follows the same name-equals-value pattern as
	 * K_BUCKUP1.
	 */
	public static final String K_BUCKUP2 = "BUCKUP2";

	public static final String K_BUCKUP3 = "BUCKUP3";

	public static final String K_BUCKUP4 = "BUCKUP4";

	/**
	 * Last of the numbered keys, so there are exactly five of them.
	 */
	public static final String K_BUCKUP5 = "BUCKUP5";

	/**
	 * Holds "TABLE", the same text as K_TABLE, so code that uses either name looks up the same
	 * entry.
	 */
	public static final String KEY_TABLE = "TABLE";


	/************************************/
	//テーブルとの互換用カラム//
	/***********************************/
	//定義書パス
	public final static String C_CVDA_DEFPATH = "cvda_pdf_defPath";
	//PDF格納パス
	public final static String C_CVDA_PDFA_PATH = "cvda_pdf_pdfAbsolutePath";
	/**
	 * Relative-path partner of C_CVDA_PDFA_PATH above. Like every name in this compatibility
	 * block, it starts with cvda_pdf_, so the columns share one prefix.
	 */
	public final static String C_CVDA_PDFR_PATH = "cvda_pdf_pdfRelativePath";
	//エラーメッセージ//
	public final static String C_ERR_MSG = "cvda_pdf_errMessage";
	//バイナリーデータ//
	public final static String C_PDF_DATA = "cvda_pdf_data";
	//パラメータ//
	public final static String C_PARAMETER = "cvda_pdf_param";
	//開始時間//
	public final static String C_CVDA_STIME = "cvda_pdf_startTime";
	//終了時間//
	public final static String C_CVDA_ETIME = "cvda_pdf_endTime";

	/************************************/
	//帳票定義書項目タイプ//
	/***********************************/
	/**
	 * 文字
	 */
	public static final String TYPE_MOJI = "文字";
	/**
	 * 数値
	 */
	public static final String TYPE_SUTI = "数値";
	/**
	 * 日付
	 */
	public static final String TYPE_DATE = "日付";
	/**
	 * 郵便番号
	 */
	public static final String TYPE_ZIP = "郵便番号";
	/**
	 * 電話番号
	 */
	public static final String TYPE_TELL = "電話番号";
	/**
	 * 集計
	 */
	public static final String TYPE_SUM = "集計";
	/**
	 * 演算
	 */
	public static final String TYPE_OPERA = "演算";
	/**
	 * イメージ
	 */
	public static final String TYPE_IMAGE = "イメージ";
	/**
	 * バーコード
	 */
	public static final String TYPE_B_CODE = "バーコード";
	/**
	 * 部数
	 */
	public static final String TYPE_BUSU = "部数";
	/**
	 * 連番
	 */
	public static final String TYPE_REN = "連番";
	/**
	 * 時間
	 */
	public static final String TYPE_TIME = "時間";

	/**
	 * その他
	 */
	public static final String TYPE_KOTEI = "その他";

	/**
	 * Holds thirteen entries, one for each TYPE_ label above and in the same order, from TYPE_MOJI
	 * first to TYPE_KOTEI last. A new label needs its own Item added here to keep that one-to-one
	 * match. As an interface field the array reference is fixed, but its slots can still be
	 * overwritten by any class.
	 */
	public static final Item[] typeItems = {
		new Item(TYPE_MOJI),
		new Item(TYPE_SUTI),
		new Item(TYPE_DATE),
		new Item(TYPE_ZIP),
		new Item(TYPE_TELL),
		new Item(TYPE_SUM),
		new Item(TYPE_OPERA),
		new Item(TYPE_IMAGE),
		new Item(TYPE_B_CODE),
		new Item(TYPE_BUSU),
		new Item(TYPE_REN),
		new Item(TYPE_TIME),
		new Item(TYPE_KOTEI)
	};

	/**
	 * 　PDFプロパティ
	 */
	 /*** 暗号化レベル 0:なし 1:128bit RC4 2:128bit AES */
	public static byte EncryptionLv = 0;
	/**
	 * 　PDFプロパティ
	 */
	 /*** 所有者パスワード */
	public static String Owner = "";
	/**
	 * 　PDFプロパティ
	 */
	/*** ユーザパスワード*/
	public static String User = "";

	/**
	 * 　PDFプロパティ
	 */
	/*** 印刷01:印刷可者,00:印刷不可*/
	public static byte Print = 0;
	/**
	 * 　PDFプロパティ
	 */
	/*** 変 更01:変更可能,00:変更不可 */
	public static byte Change = 0;
	/**
	 * 　PDFプロパティ
	 */
	/*** コピー01:コピー可能,00:コピー不可*/
	public static byte Copy = 0;

	/**
	 * 　PDFプロパティ
	 */
	/*** データ出力 0;データ出力しない1:データ出力する*/
	public static byte Output = 0;

	/**
	 * 　PDFプロパティ(定義書ファイル)
	 */
	/*** 帳票パターン　１；コンテナキー、２；ファイル名*/
	public static String DefFileName = "";
	/**
	 * 　PDFプロパティ(定義書ファイル)
	 */
	/*** コンテナキー*/
	public static int DataType = 0;
	/**
	 * 　PDFプロパティ(定義書ファイル)
	 */
	/*** ファイル名*/
	public static String Data = "";

	/**
	 * 　PDFプロパティ(データファイル指定)
	 */
	/*** ファイル名*/
	public static String DataFileName = "";
	/**
	 * 　PDFプロパティ(用紙選択)
	 */
	/*** 0;帳票定義書指定　１、用紙連動指定*/
	public static int SelectForm = 1;
	/**
	 * 　PDFプロパティ(定義書ファイル)
	 */
	/*** 0：用紙選択不可 1：フォーム用紙指定のみ個別可能 2：用紙サイズ指定も個別可能*/
	public static int FormSetMode = 0;
	/**
	 * 　PDFプロパティ(定義書ファイル)
	 */
	/*** 1または10のみ指定可能 1なら01形式 10なら001形式*/
	public static int FormLinkItem = 0;
	/**
	 * 　改ページ項目指定設定
	 */
	/*** 1(0ページ)まで指定可能*/
	public static int KeyBreak = 0;
	/**
	 * 　X軸 0座標
	 */
	/*** X軸 0座標*/
	public static double AdujstX = 0;
	/**
	 * 　Y軸 0座標
	 */
	/*** Y軸 0座標*/
	public static double AdjustY = 0;
	/**
	 * 　倍率
	 */
	/*** 倍率 (%)*/
	public static int Magnification = 100;
	/**
	 * 　最大ページ数
	 */
	/*** 最大ページ数 1~1000*/
	public static int NumPage = 1;
	/**
	 * 　開始ラベル
	 */
	/*** 開始ラベル 1~500 CPB*/
	public static int StartLabel = 1;
	/**
	 * 　PDFファイル名
	 */
	/*** PDFファイル名*/
	public static String PDFFileName = "";
	/**
	 * 　パラメータ用
	 */
	/*** バッツアウトストリーム*/
	public static ByteArrayOutputStream baos = new ByteArrayOutputStream();
	/**
	 * 　PDFデータ格納名
	 */
	/*** PDFデータ  格納名*/
	public static String DefDatStrage = "";

	/**
	 * 　電子署名 00;電子署名なし1:電子署名あり
	 * */
	public static byte VSign = 0;
	/**
	 * 　電子署名用パスワード
	 * */
	public static String VSignPass = "";
	/**
	 * 　署名ファイル
	 * */
	public static String VSignPKCS12 = "";
	/**
	 * X0９証明書ファイル
	 * */
	public static String VSignX509i = "";
	/**
	 * X0９証明書ファイル
	 * */
	public static String VSignX509 = "";
	/**
	 * PDFタイトル
	 * */
	public static String PDFTitle = "";
	/**
	 * 予約文字1
	 * */
	public static String Reservedsz1 = "";
	/**
	 * 予約文字2
	 * */
	public static String Reservedsz2 = "";
	/**
	 * ログレベル
	 * */
	public static int PDFLog = 0;
	/**
	 * 予約数値1
	 * */
	public static int Reservedi1 = 0;
	/**
	 * 予約数値2
	 * */
	public static int Reservedi2 = 0;

	/**
	 * キー帳票定義
	 * */
	public static String KEY_DEFFILE = "DEFFILE";
	/**
	 * server_type and db_server_type each hold three entries that line up by position. For
	 * example, index 2 is "Mail" here and "MAIL" in db_server_type.
	 */
	public static String[] server_type = new String[]{"PrintPro","PrintPro PDF","Mail"};
	/**
	 * Short codes in the same order as server_type. Both arrays must keep the same length and
	 * order for an index to refer to the same kind in each.
	 */
	public static String[] db_server_type = new String[]{"PP","PDF","MAIL"};


	/**
	 * Implicitly final like every field in this interface, so the text "510" is fixed for every
	 * implementing class.
	 */
	public static String SI_SL_CD ="510";


}
