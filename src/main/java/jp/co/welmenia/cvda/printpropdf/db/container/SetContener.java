/*
 * Builds one execution-log row from the operation's configuration values at the end of a run, then
 * fills in the server type code from the log DB when a connection is available. Call setLOGContner
 * before getContner; repeated calls overwrite the same object.
 */
package jp.co.welmenia.cvda.printpropdf.db.container;

import com.appresso.ds.dp.spi.OperationConfiguration;
import com.appresso.ds.dp.spi.OperationContext;

import java.sql.Timestamp;

import jp.co.welmenia.cvda.printpropdf.adapter.Constants;
import jp.co.welmenia.cvda.printpropdf.db.ConnectionAdapter;
import jp.co.welmenia.cvda.printpropdf.db.table.ST_SELECT_ITEM;

/**
 * 設定画面の隠し項目（実行ログ項目）から実行ログ（ST_DD_LOG）の値を作る
 */
public class SetContener {

	OperationConfiguration conf;
	ConnectionAdapter adapter;
	C_ST_DD_LOG contener = new C_ST_DD_LOG();

	public SetContener(OperationConfiguration conf, ConnectionAdapter adapter, OperationContext context) {
		this.conf = conf;
		this.adapter = adapter;
	}

	/**
	 * 実行ログの値をセットする（kind 1：処理終了時）
	 * @param errMsg 空なら正常終了、それ以外は異常終了
	 */
	public void setLOGContner(int kind, String errMsg) throws Exception {
		Timestamp now = new Timestamp(System.currentTimeMillis());
		contener.DL_EXECID = value("EXECUTE_ID");
		contener.DL_ENVID = value("EXECUTE_INI_ID");
		contener.DL_TRIGGER = value("TRIGGER_NAME");
		contener.DL_TYPE = value("TRIGGER_TYPE");
		contener.DL_SCRIPT = value("SCRIPT_NAME");
		contener.DL_PROJECT = value("PROJECT_NAME");
		contener.DL_EXEC = value("USER");
		contener.DL_DS_TYPE = value("SERVER_TYPE");
		contener.DL_REDO = "TRUE".equals(value("RYTRY_MODE")) ? 1 : 0;
		contener.DL_DELETABLE = "TRUE".equals(value("DELETE_MODE")) ? 1 : 0;
		contener.DL_ALL_CNT = number(value("PROSESS_NUM"));
		contener.DL_ERROR_CNT = number(value("DATATYPE"));
		contener.DI_ID = value("DETEIL_ID");
		// 開始時間：取得できなければ現在時刻
		contener.DL_STMP = now;
		try {
			// Slashes become hyphens so that Timestamp.valueOf accepts the text: a value shaped
			// yyyy/MM/dd HH:mm:ss becomes yyyy-MM-dd HH:mm:ss. A missing or malformed value
			// throws, and DL_STMP keeps the current time.
			contener.DL_STMP = Timestamp.valueOf(value("EXELOG_BIGIN_TIME").trim().replace('/', '-'));
		} catch (RuntimeException e) {
		}
		contener.DL_ETMP = now;
		// Both null and "" count as a normal end (code "0"). Any other text, even whitespace,
		// gives code "9".
		if (errMsg == null || errMsg.equals("")) {
			contener.DL_STATUS_CD = "0";
			contener.DL_STATUS = "正常終了";
		} else {
			contener.DL_STATUS_CD = "9";
			contener.DL_STATUS = "異常終了";
		}
		contener.DL_LAST_ERRMSG = errMsg;
		// サーバータイプコード（ST_SELECT_ITEM 510）：DBエラー時も他の値は残るよう最後に取得
		if (adapter != null && adapter.getConnection() != null) {
			// Without a connection, DL_DS_TYPECD keeps its previous value, which is null on the
			// first call.
			contener.DL_DS_TYPECD = new ST_SELECT_ITEM(adapter).select2(Constants.SI_SL_CD, contener.DL_DS_TYPE);
		}
	}

	public C_ST_DD_LOG getContner() {
		return contener;
	}

	/** 設定値（値がなければnull） */
	private String value(String key) {
		Object v = conf.getValue(key);
		return v == null ? null : v.toString();
	}

	/** 件数（数値でなければ0） */
	private int number(String s) {
		try {
			// For example, " 12 " gives 12 and "abc" gives 0. A missing value also gives 0,
			// because trim on null throws.
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
