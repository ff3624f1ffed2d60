/*
 * Looks up the name (SX_TEXT) and branch number (SX_ORDER) in the ST_SELECT_ITEM_EX table for the
 * data-source type code held in a log container. The constructor stores the adapter's connection
 * and opens a log named by the container's execution ID. select binds that type code as
 * SX_SI_VALUE, runs excuteQuery1, and calls closeDB in its finally block.
 */
package jp.co.welmenia.cvda.printpropdf.db.table;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import jp.co.welmenia.cvda.printpropdf.db.ConnectionAdapter;
import jp.co.welmenia.cvda.printpropdf.db.DatabaseManager;
import jp.co.welmenia.cvda.printpropdf.db.FwkString;
import jp.co.welmenia.cvda.printpropdf.db.container.C_ST_DD_LOG;
import jp.co.welmenia.cvda.printpropdf.util.LogFileOutput;

/**
 *
 * <P>
 * ・概要 ドキュメントデータ（ST_SELECT_ITEM_EX）へのアクセスコンポーネントです。<br>
 * </P>
 *
 */
public class ST_SELECT_ITEM_EX extends DatabaseManager implements SQL_Constant {

	C_ST_DD_LOG contener;

	/**
	 * ST_SELECT_ITEM_EX
	 *
	 * <P>
	 * 概要 コンストラクタ 詳細 DB接続情報をコントローラークラスから受け取り、DBコネクション取得
	 * </P>
	 */
	public ST_SELECT_ITEM_EX(ConnectionAdapter connectionAdapter,
			C_ST_DD_LOG contener) throws Exception {
		if (connectionAdapter != null) {
			this.con = connectionAdapter.getConnection();
		}
		this.contener = contener;
		try {
			lo = new LogFileOutput(contener.getDL_EXECID());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * select
	 *
	 * <P>
	 * 概要 名称、枝番を取得 詳細 SX_SI_VALUEを元にST_SELECT_ITEM_EXの名称、枝番を取得する
	 * </P>
	 *
	 * @return String[] 名称、枝番
	 * @exception Exception
	 */
	public String[] select() throws Exception {

		lo.write("debug", "ST_SELECT_ITEM_EX.select : 開始", null);

		ResultSet rset = null;
		// The result is always a two-element array. Both elements stay null when no row matches.
		String[] sx_array = new String[2];
		ArrayList<FwkString> array_list = new ArrayList<FwkString>();
		array_list.add(new FwkString(contener.getDL_DS_TYPECD()));

		lo.write ("data","ST_DD_LOG_ITEM.select : SQL    =" + "select SX_TEXT,SX_ORDER from ST_SELECT_ITEM_EX WHERE SX_SI_VALUE=?", null);
		lo.write ("data","ST_DD_LOG_ITEM.select : SX_SI_VALUE      =" + contener.getDL_DS_TYPECD(), null);


		try {
			rset = excuteQuery1(
					"select SX_TEXT,SX_ORDER from ST_SELECT_ITEM_EX WHERE SX_SI_VALUE=?",
					array_list);
			lo.write("debug", "ST_SELECT_ITEM_EX.select : excuteQuery完了", null);

			// When several rows match, the last row read overwrites both slots.
			while (rset.next()) {
				sx_array[0] = rset.getString("SX_TEXT");
				// getInt returns 0 for a SQL NULL, so a missing order becomes "0". An order of 3
				// becomes "3".
				sx_array[1] = String.valueOf(rset.getInt("SX_ORDER"));
			}

		} catch (Exception e) { // 例外処理
			lo.write("debug", "ST_SELECT_ITEM_EX.select : ERR", null);
			throw e;
		} finally {
			try { // クローズ
				closeDB();
				if (rset != null) {
					rset.close();
				}

				lo.write("debug", "ST_SELECT_ITEM_EX.select : DBクローズ完了", null);

			} catch (SQLException wEx) {
				lo.write("debug", "ST_SELECT_ITEM_EX.select : コネクションクローズERR", null);
				throw wEx;
			}
		}
		lo.write("debug", "ST_SELECT_ITEM_EX.select : 開始", null);
		return sx_array;
	}

}
