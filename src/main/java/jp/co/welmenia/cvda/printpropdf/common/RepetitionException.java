/*
 * Carries a statement and its bind values out of a failed insert, so that the caller can write
 * them to a retry file.
 */
package jp.co.welmenia.cvda.printpropdf.common;

import java.util.List;

/**
 * 重複キー（一意制約違反）で登録できなかったことを表す例外
 * 登録できなかったSQLとバインド値を保持し、リトライファイル出力（LogFileOutput.outlog）に使う
 */
public class RepetitionException extends Exception {

	/** エラーメッセージ */
	private String err_msg;
	/** 実行したSQL */
	private String sql;
	/** バインド値（Fwk*のリスト） */
	private List<?> sql_param;
	/** ログ出力フラグ（0以外：ログに出力する） */
	private int logout_flg = 1;

	public RepetitionException(String err_msg, String sql, List<?> sql_param) {
		super(err_msg);
		this.err_msg = err_msg;
		this.sql = sql;
		this.sql_param = sql_param;
	}

	public String getErr_msg() {
		return err_msg;
	}

	public String getSql() {
		return sql;
	}

	public List<?> getSql_param() {
		return sql_param;
	}

	/**
	 * No setter exists, so this always returns the initial 1.
	 */
	public int getLogout_flg() {
		return logout_flg;
	}
}
