/*
 * Holds one execution-log row. SetContener, in the same package, writes the package-private fields
 * directly, and other code reads them through the getters.
 */
package jp.co.welmenia.cvda.printpropdf.db.container;

import java.sql.Timestamp;

/**
 * 実行ログ（ST_DD_LOG）1行分の値。SetContenerが値をセットする
 */
public class C_ST_DD_LOG {

	/**
	 * Both times come from SetContener. The start is the configured begin time or the current
	 * time, and the end is always the current time.
	 */
	Timestamp DL_STMP;			//	開始時間
	Timestamp DL_ETMP;			//	終了時間
	String DL_EXECID;			//	実行ID
	String DL_ENVID;			//	実行環境ID
	String DL_TRIGGER;			//	トリガー名
	String DL_TYPE;				//	トリガータイプ
	String DL_TRIG_ID;			//	トリガーID（設定項目がないため常にnull）
	String DL_SCRIPT;			//	スクリプト名
	String DL_PROJECT;			//	プロジェクト名
	/**
	 * Looked up from ST_SELECT_ITEM using DL_DS_TYPE, and left unset when no connection is
	 * available.
	 */
	String DL_DS_TYPECD;		//	サーバータイプ
	String DL_DS_TYPE;			//	サーバー名
	String DL_EXEC;				//	実行者
	String DL_STATUS_CD;		//	ステータスコード
	String DL_STATUS;			//	ステータス
	/**
	 * 1 when the configured retry mode is "TRUE", else 0. DL_DELETABLE follows the same rule for
	 * the delete mode.
	 */
	int DL_REDO;				//	再実行可能
	int DL_ITEM_REDO;			//	個別再実行可能（設定項目がないため常に0）
	int DL_DELETABLE;			//	削除可能
	int DL_ALL_CNT;				//	処理件数
	int DL_ERROR_CNT;			//	エラー件数
	String DL_LAST_ERRMSG;		//	最新エラー
	String DI_ID;				//	詳細ID

	public Timestamp getDL_STMP() { return DL_STMP; }
	public Timestamp getDL_ETMP() { return DL_ETMP; }
	public String getDL_EXECID() { return DL_EXECID; }
	public String getDL_ENVID() { return DL_ENVID; }
	public String getDL_TRIGGER() { return DL_TRIGGER; }
	public String getDL_TYPE() { return DL_TYPE; }
	public String getDL_TRIG_ID() { return DL_TRIG_ID; }
	public String getDL_SCRIPT() { return DL_SCRIPT; }
	public String getDL_PROJECT() { return DL_PROJECT; }
	public String getDL_DS_TYPECD() { return DL_DS_TYPECD; }
	public String getDL_DS_TYPE() { return DL_DS_TYPE; }
	public String getDL_EXEC() { return DL_EXEC; }
	public String getDL_STATUS_CD() { return DL_STATUS_CD; }
	public String getDL_STATUS() { return DL_STATUS; }
	public int getDL_REDO() { return DL_REDO; }
	public int getDL_ITEM_REDO() { return DL_ITEM_REDO; }
	public int getDL_DELETABLE() { return DL_DELETABLE; }
	public int getDL_ALL_CNT() { return DL_ALL_CNT; }
	public int getDL_ERROR_CNT() { return DL_ERROR_CNT; }
	public String getDL_LAST_ERRMSG() { return DL_LAST_ERRMSG; }
	public String getDI_ID() { return DI_ID; }

	/**
	 * This is the only setter, so code outside this package can replace the error message after
	 * the row is built.
	 */
	public void setDL_LAST_ERRMSG(String DL_LAST_ERRMSG) { this.DL_LAST_ERRMSG = DL_LAST_ERRMSG; }
}
