/*
 * Wraps a single JDBC connection: either one the caller already opened, or one opened here from a
 * URL and credentials.
 */
package jp.co.welmenia.cvda.printpropdf.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * ログDBへのコネクションを保持する
 */
public class ConnectionAdapter {

	private Connection con;

	/**
	 * 取得済みのコネクションを保持する（nullも可：コネクションなし）
	 */
	public ConnectionAdapter(Connection con) {
		this.con = con;
	}

	/**
	 * DriverManagerでコネクションを取得する
	 */
	public ConnectionAdapter(String url, String id, String pass) throws SQLException {
		// A failed connect throws here, so this constructor never builds an adapter without a
		// connection.
		this.con = DriverManager.getConnection(url, id, pass);
	}

	public Connection getConnection() {
		return con;
	}
}
