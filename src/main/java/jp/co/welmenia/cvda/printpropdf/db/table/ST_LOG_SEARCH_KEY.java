/*
 * Reads and writes rows of the ST_LOG_SEARCH_KEY table, each identified by execution ID, detail ID
 * and key code and carrying a key name and a key value. The constructor takes the connection from
 * the adapter and keeps a container holding every column value. It also opens a log named by the
 * container's execution ID. select, insert and update each build a positional parameter list from
 * that container, run one statement through the inherited excuteQuery or excuteUpdate helper, and
 * call closeDB before returning or throwing. select returns the number of rows matching the three
 * key columns.
 */
package jp.co.welmenia.cvda.printpropdf.db.table;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import jp.co.welmenia.cvda.printpropdf.common.RepetitionException;
import jp.co.welmenia.cvda.printpropdf.db.ConnectionAdapter;
import jp.co.welmenia.cvda.printpropdf.db.DatabaseManager;
import jp.co.welmenia.cvda.printpropdf.db.FwkString;
import jp.co.welmenia.cvda.printpropdf.db.container.C_ST_LOG_SEARCH_KEY;
import jp.co.welmenia.cvda.printpropdf.util.LogFileOutput;

public class ST_LOG_SEARCH_KEY extends DatabaseManager implements SQL_Constant {

	/**
	 * Supplies every bind value for the three statements. It must be non-null, because the
	 * constructor reads its execution ID.
	 */
	C_ST_LOG_SEARCH_KEY contener;

	/**
	 * ST_LOG_SEARCH_KEY
	 *
	 * <P>
	 * 概要
	 *     コンストラクタ
	 * 詳細
	 *     DB接続情報をコントローラークラスから受け取り、DBコネクション取得
	 * </P>
	 */
	public ST_LOG_SEARCH_KEY(ConnectionAdapter connectionAdapter, C_ST_LOG_SEARCH_KEY contener) throws Exception {
		// With a null adapter, con keeps whatever value DatabaseManager gave it.
		if ( connectionAdapter != null ){
			this.con = connectionAdapter.getConnection();
		}
		this.contener = contener;
		try {
			// Runs after con and contener are set. A failure here still propagates out of the
			// constructor.
			lo = new LogFileOutput (contener.getDL_EXECID());
		} catch ( Exception e ){
			throw e;
		}
	}

	/**
	 * select
	 *
	 * <P>
	 * 概要
	 *     ST_LOG_SEARCH_KEYテーブルの検索
	 * 詳細
	 *     select構文実行
	 * </P>
	 *
	 * @return int 件数
	 * @exception Exception
	 */
	public int select() throws Exception {

		lo.write ("debug", "ST_LOG_SEARCH_KEY.select : 開始", null);

		ResultSet rset = null;
		int cnt = 0;

		// The three values are added in the same order as the WHERE placeholders: execution ID,
		// detail ID, key code.
		ArrayList<FwkString> array_list = new ArrayList<FwkString>();

		array_list.add(new FwkString(contener.getDL_EXECID()));
		array_list.add(new FwkString(contener.getDI_ID()));
		array_list.add(new FwkString(contener.getDK_KEYCD()));
		lo.write ("data","ST_DD_LOG_ITEM.select : SQL    =" + "SELECT * FROM ST_LOG_SEARCH_KEY@ WHERE DK_DL_EXECID=? AND DK_DI_ID=? AND DK_KEYCD=?", null);
		lo.write ("data","ST_DD_LOG_ITEM.select : 実行ID           =" + contener.getDL_EXECID(), null);
		lo.write ("data","ST_DD_LOG_ITEM.select : 詳細ID           =" + contener.getDI_ID(), null);
		lo.write ("data","ST_DD_LOG_ITEM.select : KEY              =" + contener.getDK_KEYCD(), null);

		try {
			rset = excuteQuery("SELECT * FROM ST_LOG_SEARCH_KEY@ WHERE DK_DL_EXECID=? AND DK_DI_ID=? AND DK_KEYCD=?", array_list);
			lo.write ("debug", "ST_LOG_SEARCH_KEY.select : excuteQuery実行完了", null);

			// Rows are counted by walking the whole result set, so no matching row gives 0 and
			// three matches give 3.
			while (rset.next()) {
				cnt++;
			}

			lo.write ("debug", "ST_LOG_SEARCH_KEY.select :count = " + cnt, null);

			closeDB();
			if (rset != null){
				rset.close();
			}

		} catch (Exception e) { // 例外処理
			lo.write ("debug", "ST_LOG_SEARCH_KEY.select : ERR", null);
			throw e;
		} finally {
            try { // クローズ
    			closeDB();
    			if (rset != null){
    				rset.close();
    			}
            	lo.write ("debug", "ST_LOG_SEARCH_KEY.select : DBクローズ完了", null);
            } catch (SQLException wEx) {
            	lo.write ("debug", "ST_LOG_SEARCH_KEY.select : コネクションクローズERR", null);
				throw wEx;
			}

		}
		lo.write ("debug", "ST_LOG_SEARCH_KEY.select : 終了", null);
		return cnt;
	}

	/**
	 * insert
	 *
	 * <P>
	 * 概要
	 *     ST_LOG_SEARCH_KEYテーブルの挿入
	 * 詳細
	 *     DB接続情報とパラメータをもとにINSERT文を実行する。
	 * </P>
	 *
	 * @return int 実行結果件数
	 * @exception Exception
	 */
	public int insert() throws Exception {

		lo.write ("debug", "ST_LOG_SEARCH_KEY.insert : 開始", null);

		int rCount = 0;

		ArrayList<FwkString> array_list = new ArrayList<FwkString>();

		array_list.add(new FwkString(contener.getDL_EXECID()));
		array_list.add(new FwkString(contener.getDI_ID()));
		array_list.add(new FwkString(contener.getDK_KEYCD()));
		array_list.add(new FwkString(contener.getDK_KEYNAME()));
		array_list.add(new FwkString(contener.getDK_KEY()));
		lo.write ("data","ST_DD_LOG_ITEM.insert : SQL    =" + "INSERT INTO ST_LOG_SEARCH_KEY@(DK_DL_EXECID,DK_DI_ID,DK_KEYCD,DK_KEYNAME,DK_KEY) VALUES(?,?,?,?,?)", null);
		lo.write ("data","ST_DD_LOG_ITEM.insert : 実行ID           =" + contener.getDL_EXECID(), null);
		lo.write ("data","ST_DD_LOG_ITEM.insert : 詳細ID           =" + contener.getDI_ID(), null);
		lo.write ("data","ST_DD_LOG_ITEM.insert : KEY              =" + contener.getDK_KEYCD(), null);
		lo.write ("data","ST_DD_LOG_ITEM.insert : VALUE            =" + contener.getDK_KEY(), null);

		try {
			rCount = excuteUpdate("INSERT INTO ST_LOG_SEARCH_KEY@(DK_DL_EXECID,DK_DI_ID,DK_KEYCD,DK_KEYNAME,DK_KEY) VALUES(?,?,?,?,?)", array_list);
			lo.write ("debug", "ST_LOG_SEARCH_KEY.insert : excuteUpdateの終了", null);
			closeDB();
		} catch ( RepetitionException e ) {	//重複した場合
			// Before rethrowing, the exception's Logout_flg is set to 0 when the data-source type
			// is neither "PrintPro" nor "Mail送信". A null type, or one of those two, leaves the
			// flag unchanged.
			String dsType = contener.getDL_DS_TYPE();

			if (dsType != null) {
				if (!dsType.equals("PrintPro") && !dsType.equals("Mail送信")) {
					e.setLogout_flg(0);
				}
			}

			throw e;
		} catch (Exception e) {
			lo.write ("debug", "ST_LOG_SEARCH_KEY.insert : ERR", null);
			throw e;
		} finally {
            // Runs after both the success and failure paths. A SQLException from closeDB is logged
            // and rethrown.
            try {
    			closeDB();

            } catch (SQLException wEx) {
				lo.write ("debug", "ST_LOG_SEARCH_KEY.insert : DBクローズERR", null);
    			throw wEx;
			}
		}

		lo.write ("debug", "ST_LOG_SEARCH_KEY.insert : 終了", null);
		return rCount;
	}

	/**
	 * update
	 *
	 * <P>
	 * 概要
	 *     ST_LOG_SEARCH_KEYテーブルの更新
	 * 詳細
	 *     DB接続情報とパラメータをもとにUPDATE文を実行する。
	 * </P>
	 *
	 * @return int 実行結果件数
	 * @exception Exception
	 */
	public int update() throws Exception {
		lo.write ("debug", "ST_LOG_SEARCH_KEY.update : 開始", null);
		int rCount = 0;

		ArrayList<FwkString> array_list = new ArrayList<FwkString>();

		// The SET values come first and the three WHERE keys last, matching the placeholder order
		// of the UPDATE. Reordering these adds would write key values into the name columns.
		array_list.add(new FwkString(contener.getDK_KEYNAME()));
		array_list.add(new FwkString(contener.getDK_KEY()));
		array_list.add(new FwkString(contener.getDL_EXECID()));
		array_list.add(new FwkString(contener.getDI_ID()));
		array_list.add(new FwkString(contener.getDK_KEYCD()));
		lo.write ("data","ST_DD_LOG_ITEM.update : SQL    =" + "UPDATE ST_LOG_SEARCH_KEY@ SET DK_KEYNAME=?,DK_KEY=? WHERE DK_DL_EXECID=? AND DK_DI_ID=? AND DK_KEYCD=?", null);
		lo.write ("data","ST_DD_LOG_ITEM.update : 表示名           =" + contener.getDK_KEYNAME(), null);
		lo.write ("data","ST_DD_LOG_ITEM.update : VALUE            =" + contener.getDK_KEY(), null);
		lo.write ("data","ST_DD_LOG_ITEM.update : 実行ID           =" + contener.getDL_EXECID(), null);
		lo.write ("data","ST_DD_LOG_ITEM.update : 詳細ID           =" + contener.getDI_ID(), null);
		lo.write ("data","ST_DD_LOG_ITEM.update : KEY              =" + contener.getDK_KEYCD(), null);

		try {
			// rCount is the number of rows updated, so 0 means no row had those three keys.
			rCount = excuteUpdate("UPDATE ST_LOG_SEARCH_KEY@ SET DK_KEYNAME=?,DK_KEY=? WHERE DK_DL_EXECID=? AND DK_DI_ID=? AND DK_KEYCD=?", array_list);
			lo.write ("debug", "ST_LOG_SEARCH_KEY.update : excuteUpdate実行完了", null);

		} catch (Exception e) { // 例外処理
			lo.write ("debug", "ST_LOG_SEARCH_KEY.update : ERR", null);
			throw e;
		} finally {
			try {
				closeDB();
				lo.write ("debug", "ST_LOG_SEARCH_KEY.update : DBクローズ完了", null);
			} catch (SQLException wEx) {
				lo.write ("debug", "ST_LOG_SEARCH_KEY.update : コネクションクローズERR", null);
				throw wEx;
			}

		}
		lo.write ("debug", "ST_LOG_SEARCH_KEY.update : 終了", null);
		return rCount;
	}
}
