/*
 * Prepares and runs parameterized statements on a connection that a subclass supplies. Before
 * running, it can rewrite "@" into the current log generation, and it turns a duplicate-key update
 * failure into RepetitionException. Only one statement is held at a time, because each new query
 * or update closes the previous one.
 */
package jp.co.welmenia.cvda.printpropdf.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import jp.co.welmenia.cvda.printpropdf.common.RepetitionException;
import jp.co.welmenia.cvda.printpropdf.db.table.DH_REFNUM;
import jp.co.welmenia.cvda.printpropdf.util.LogFileOutput;

/**
 * テーブルアクセスクラスの親クラス
 * コネクションは複数のテーブルクラスで共有するため、ここでは閉じない
 */
public class DatabaseManager {

	/** コネクション（共有） */
	protected Connection con;
	/** ログ出力 */
	protected LogFileOutput lo;
	/** このクラスが作成したステートメント */
	private PreparedStatement stmt;

	/**
	 * SQLをそのまま実行する（検索）
	 */
	public ResultSet excuteQuery1(String sql, List<?> params) throws SQLException {
		// The returned ResultSet belongs to the held statement, so the next call here or closeDB
		// closes it; read it fully first.
		return prepare(sql, params).executeQuery();
	}

	/**
	 * SQL中の「@」を現在のログ世代に置き換えて実行する（検索）
	 */
	public ResultSet excuteQuery(String sql, List<?> params) throws Exception {
		return excuteQuery1(generation(sql), params);
	}

	/**
	 * SQL中の「@」を現在のログ世代に置き換えて実行する（更新）
	 * 重複キー（SQLState 23505）の場合は RepetitionException を投げる。ほかの違反はそのまま投げる
	 */
	public int excuteUpdate(String sql, List<?> params) throws Exception {
		try {
			return prepare(generation(sql), params).executeUpdate();
		} catch (SQLException e) {
			if ("23505".equals(e.getSQLState())) {
				// The exception carries the SQL as it was passed in, with "@" not yet replaced,
				// plus the same bind list.
				throw new RepetitionException(e.getMessage(), sql, params);
			}
			throw e;
		}
	}

	/**
	 * このクラスのステートメントを閉じる（コネクションは閉じない）
	 */
	public void closeDB() throws SQLException {
		if (stmt != null) {
			PreparedStatement s = stmt;
			// The field is cleared before close, so a close that throws is not tried again on the
			// next call.
			stmt = null;
			s.close();
		}
	}

	/**
	 * 「@」を現在のログ世代（ST_LOG_HISTORY.DH_REFNUM）に置き換える。現在の世代がなければ削除する
	 */
	private String generation(String sql) throws Exception {
		if (sql.indexOf('@') < 0) return sql;
		String refnum = new DH_REFNUM(new ConnectionAdapter(con)).select();
		// Every "@" is replaced. With current generation "2", "ST_X@" becomes "ST_X2"; with no
		// generation it becomes "ST_X".
		return sql.replace("@", refnum == null ? "" : refnum);
	}

	/**
	 * ステートメントを作成し、バインド値を順にセットする
	 */
	private PreparedStatement prepare(String sql, List<?> params) throws SQLException {
		closeDB();
		stmt = con.prepareStatement(sql);
		// params must not be null. Index i maps to JDBC parameter i+1, and any other type goes
		// through setObject.
		for (int i = 0; i < params.size(); i++) {
			Object p = params.get(i);
			if (p instanceof FwkString) stmt.setString(i + 1, ((FwkString) p).value);
			else if (p instanceof FwkInteger) stmt.setInt(i + 1, ((FwkInteger) p).value);
			else if (p instanceof FwkTimestamp) stmt.setTimestamp(i + 1, ((FwkTimestamp) p).value);
			else stmt.setObject(i + 1, p);
		}
		return stmt;
	}
}
