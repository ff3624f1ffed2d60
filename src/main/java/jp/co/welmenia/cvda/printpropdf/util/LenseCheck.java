package jp.co.welmenia.cvda.printpropdf.util;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;

/**
 * ライセンスチェック
 * ログDBのライセンステーブル（ST_LICENSE）に、そのサーバータイプのライセンスが
 * 登録されていて有効期限（LC_EXPIRY、当日を含む）が切れていないときだけ true
 */
public class LenseCheck {

	/**
	 * @param serverType サーバータイプ（"FS"、"PDF"）
	 * @param con ログDBのコネクション（nullなら false）
	 */
	public boolean l_check(String serverType, Connection con) throws SQLException {
		if (con == null) return false;
		try (PreparedStatement ps = con.prepareStatement(
				"SELECT COUNT(*) FROM ST_LICENSE WHERE LC_DS_TYPE=? AND LC_EXPIRY>=?")) {
			ps.setString(1, serverType);
			ps.setDate(2, Date.valueOf(LocalDate.now()));
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() && rs.getInt(1) > 0;
			}
		}
	}
}
