/*
 * Stand-in for the licence verification, which is the maker's and is not in this code: it refuses
 * every server type. No table, setting, date or test makes it true.
 */
package jp.co.welmenia.cvda.printpropdf.util;

import java.sql.Connection;

/**
 * ライセンスチェック
 * ライセンスキーの検証はこのコードにないため、どのサーバータイプにも false を返す
 */
public class LenseCheck {

	/**
	 * @param serverType サーバータイプ（"FS"、"PDF"）
	 * @param con ログDBのコネクション
	 */
	public boolean l_check(String serverType, Connection con) {
		return false;
	}
}
