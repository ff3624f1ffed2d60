/*
 * Looks up code/label pairs in the ST_SELECT_ITEM table by list code (SI_SL_CD). select returns
 * every SI_TEXT/SI_VALUE pair for a code as a two-column array built by getDBData. select2 maps a
 * text to its value, and select3 maps a value to its text. Each query goes through the inherited
 * excuteQuery1 using the connection the constructor stored in the superclass field, and the
 * finally blocks call closeDB and close the result set. The c_cd property is not bound into any
 * query.
 */
package jp.co.welmenia.cvda.printpropdf.db.table;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

import jp.co.welmenia.cvda.printpropdf.adapter.Constants;
import jp.co.welmenia.cvda.printpropdf.db.ConnectionAdapter;
import jp.co.welmenia.cvda.printpropdf.db.DatabaseManager;
import jp.co.welmenia.cvda.printpropdf.db.FwkString;
import jp.co.welmenia.cvda.printpropdf.db.container.C_ST_SELECT_ITEM;
import jp.co.welmenia.cvda.printpropdf.util.LogFileOutput;

/**
 *
 * <P>
 * ・概要<br>
 *  スケジューラ（ST_SELECT_ITEM）へのアクセスコンポーネントです。
 * </P>
 *
 */
public class ST_SELECT_ITEM extends DatabaseManager implements SQL_Constant {

	/**
	 * This field hides the inherited connection. Both constructors write super.con, so the queries
	 * use the inherited connection and this field stays null.
	 */
	Connection con =null;
	/** コンテンサー */
	C_ST_SELECT_ITEM contener;

	/** 要求値1= c_cd*/
	protected String c_cd=Constants.SI_SL_CD;

	/**
	 * ST_SELECT_ITEM
	 *
	 * <P>
	 * 概要
	 *     コンストラクタ
	 * 詳細
	 *     DB接続情報をコントローラークラスから受け取り、DBコネクション取得
	 * </P>
	 */
	public ST_SELECT_ITEM(ConnectionAdapter connectionAdapter, C_ST_SELECT_ITEM contener) throws Exception {
		// The logger is created first, from the container's execution ID, so a null container
		// fails here before any connection is taken.
		try {
			lo = new LogFileOutput (contener.getDL_EXECID());
		} catch ( Exception e ){
			throw e;
		}

		if ( connectionAdapter != null ){
			super.con = connectionAdapter.getConnection();
		}
		this.contener = contener;
	}

	/**
	 * Creates a logger with an empty execution ID and leaves contener null. None of the methods
	 * below read contener; they take their keys as arguments.
	 */
	public ST_SELECT_ITEM(ConnectionAdapter connectionAdapter) throws Exception {
		try {
			lo = new LogFileOutput ("");
		} catch ( Exception e ){
			throw e;
		}

		if ( connectionAdapter != null ){
			super.con = connectionAdapter.getConnection();
		}
	}


	/**
	 * select
	 *
	 * <P>
	 * 概要
	 *     スケジューラテーブルのSI_VALUEとSI_TEXTを取得するメソッドです。
	 * 詳細
	 *     DB接続情報とパラメータをもとにSELECT文を実行する。<br>
	 * </P>
	 *
	 * @param Strng 選択リストのコード
	 * @return String[][] 実行結果
	 * @exception Exception
	 */

	public String[][] select(String cd) throws Exception {
		lo.write ("debug", "ST_SELECT_ITEM.select : 開始" , null);
		lo.write ("data", "ST_SELECT_ITEM.select : 初期値 c_cd =" + cd , null);

		ResultSet rset = null;
		String[][] ret = null;

		ArrayList<FwkString> array_list = new ArrayList<FwkString>();

		// The single placeholder is the list code passed in, not the c_cd field.
		array_list.add(new FwkString(cd));

		lo.write ("data","ST_DD_LOG_ITEM.select : SQL    =" + "SELECT SI_TEXT,SI_VALUE FROM ST_SELECT_ITEM WHERE SI_SL_CD=?" , null);
		lo.write ("data","ST_DD_LOG_ITEM.select : コード           =" + cd , null);

		try {

			rset = excuteQuery1("SELECT SI_TEXT,SI_VALUE FROM ST_SELECT_ITEM WHERE SI_SL_CD=?", array_list);
			lo.write ("debug", "ST_SELECT_ITEM.select : excuteQuery完了", null);

			// getDBData consumes the result set. Only closing is left for the finally block.
			ret = getDBData(rset);
			lo.write ("debug", "ST_SELECT_ITEM.select : DBデータの変換完了", null);

		} catch ( Exception e ){
			lo.write ("debug", "ST_SELECT_ITEM.select : ERR", null);
			throw e;
		} finally {
			// Runs on both paths. Any exception from closing is logged and rethrown, replacing one
			// already thrown by the try block.
			try {
				closeDB();
				if (rset != null){
					rset.close();
				}
				lo.write ("debug", "ST_SELECT_ITEM.select : DBクローズ完了", null);

			} catch (Exception e) {
				lo.write ("debug", "ST_SELECT_ITEM.select : コネクションクローズERR", null);
				throw e;
			}
		}
		lo.write ("debug", "ST_SELECT_ITEM.select : 終了", null);
		return ret;
	}

	/**
	 * select2
	 *
	 * <P>
	 * 概要
	 *     スケジューラテーブルのSI_Valueを取得するメソッドです。
	 * 詳細
	 *     DB接続情報とパラメータをもとにSELECT文を実行する。<br>
	 * </P>
	 *
	 * @param Strng 選択リストのコード値
	 * @return String 実行結果
	 * @exception Exception
	 */


	public String select2(String sl_cd,String server_type) throws Exception {
		lo.write ("debug", "ST_SELECT_ITEM.select2 : 開始"  , null);
		lo.write ("data", "ST_SELECT_ITEM.select2 : 初期値　sl_cd = " + sl_cd + " ,server_type=" + server_type, null);
		ResultSet rset = null;
		String ret = null;

		ArrayList<FwkString> array_list = new ArrayList<FwkString>();

		array_list.add(new FwkString(sl_cd));
		array_list.add(new FwkString(server_type));

		lo.write ("data","ST_DD_LOG_ITEM.select2 : SQL    =" + "SELECT SI_VALUE FROM ST_SELECT_ITEM WHERE SI_SL_CD=? AND SI_TEXT=?" , null);
		lo.write ("data","ST_DD_LOG_ITEM.select2 : コード           =" + c_cd, null);
		lo.write ("data","ST_DD_LOG_ITEM.select2 : 表示名           =" + server_type , null);


		try {
			// The first placeholder is the list code and the second is the text to match.
			rset = excuteQuery1("SELECT SI_VALUE FROM ST_SELECT_ITEM WHERE SI_SL_CD=? AND SI_TEXT=?", array_list);
			lo.write ("debug", "ST_SELECT_ITEM.select2 : excuteQuery完了", null);

			// If several rows match, the value from the last row read is returned. With no match
			// the method returns null.
			while( rset.next() ){
				ret = rset.getString("SI_VALUE");//取得
			}

			lo.write ("debug", "ST_SELECT_ITEM.select2 : DBデータの取得完了", null);

		}catch ( Exception e ){
			lo.write ("debug", "ST_SELECT_ITEM.select2 : ERR", null);
			throw e;

		}finally{
			try { // クローズ
				closeDB();
				if (rset != null){
					rset.close();
				}
				lo.write ("debug", "ST_SELECT_ITEM.select2 : DBクローズ完了", null);

			} catch ( Exception e ) {
				lo.write ("debug", "ST_SELECT_ITEM.select2 : コネクションクローズERR", null);
				throw e;
			}
		}
		return ret;
	}

	/**
	 * select3
	 *
	 * <P>
	 * 概要
	 *     スケジューラテーブルのSI_Textを取得するメソッドです。
	 * 詳細
	 *     DB接続情報とパラメータをもとにSELECT文を実行する。<br>
	 * </P>
	 *
	 * @param Strng 選択リストのコード値
	 * @return String 実行結果
	 * @exception Exception
	 */

	public String select3(String sl_cd,String server_value) throws Exception {
		lo.write ("debug", "ST_SELECT_ITEM.select3 : 開始", null);
		lo.write ("data", "ST_SELECT_ITEM.select3 : 初期値 sl_cd =" + sl_cd + " , server_value =" + server_value, null);

		ResultSet rset=null;
		String ret = null;

		ArrayList<FwkString> array_list = new ArrayList<FwkString>();

		array_list.add(new FwkString(sl_cd));
		array_list.add(new FwkString(server_value));

		lo.write ("data","ST_DD_LOG_ITEM.select3 : SQL    =" + "SELECT SI_TEXT FROM ST_SELECT_ITEM WHERE SI_SL_CD=? AND SI_VALUE=?" , null);
		lo.write ("data","ST_DD_LOG_ITEM.select3 : コード           =" + c_cd , null);
		lo.write ("data","ST_DD_LOG_ITEM.select3 : VALUE            =" + server_value , null);

		try {

			rset = excuteQuery1("SELECT SI_TEXT FROM ST_SELECT_ITEM WHERE SI_SL_CD=? AND SI_VALUE=?", array_list);
			lo.write ("debug", "ST_SELECT_ITEM.select3 : excuteQuery完了", null);

			// The last matching row wins. The result is null when nothing matches, and it is
			// logged after the connection is closed.
			while( rset.next() ){
				ret = rset.getString("SI_TEXT");//取得
			}
			lo.write ("debug", "ST_SELECT_ITEM.select3 : DBのデータ取得完了", null);

		} catch (Exception e) { // 例外処理
			lo.write ("debug", "ST_SELECT_ITEM.select3 : ERR", null);
			throw e;

		} finally{
			try { // クローズ
				closeDB();
				if (rset != null){
					rset.close();
				}
				lo.write ("debug", "ST_SELECT_ITEM.select3 : DBクローズ完了", null);

			} catch (SQLException wEx) {
				lo.write ("debug", "ST_SELECT_ITEM.select3 : コネクションクローズERR", null);
				throw wEx;
			}
		}
		lo.write ("debug", "ST_SELECT_ITEM.select3 : 表示名(SI_TEXT) = "  + ret , null);
		lo.write ("debug", "ST_SELECT_ITEM.select3 : 終了", null);
		return ret;
	}


	/**
	* getDBData
	*
	* <P>
	* 概要
	*     スケジューラテーブルの選択リスト名を取得するメソッドです。
	* 詳細
	*     DBから取得したデータを２次元の配列に保存する。
	* </P>
	*
	* @param ResultSet DBから取得した結果
	* @return String[][] SI_TEXTとSI_VALUEの一覧
	* @exception IOException 入出力例外
	* @exception Exception DB関連例外
	*/

	public String[][] getDBData(ResultSet res)	throws IOException, Exception {

		lo.write ("debug", "ST_SELECT_ITEM.getDBData : 開始" , null);
		// The array width comes from the column count. Indexes 0 and 1 are written below, so the
		// result set must have at least the two columns SI_TEXT and SI_VALUE.
		ResultSetMetaData rsmd = res.getMetaData();
		String[][] ret = null;
		ArrayList<String> SI_TEXT_array_list = new ArrayList<String>();
		ArrayList<String> SI_VALUE_array_list = new ArrayList<String>();

	// Collects both columns row by row, so the two lists always have the same length and index i
	// refers to the same row in each.
	while(res.next()){
		SI_TEXT_array_list.add(res.getString("SI_TEXT"));
		SI_VALUE_array_list.add(res.getString("SI_VALUE"));
		lo.write ("debug", "ST_SELECT_ITEMのSI_TEXT" +res.getString("SI_TEXT") , null);
	}

		// For example, three rows from the two-column query in select give a 3×2 array with text
		// in column 0 and value in column 1. No rows gives a zero-length array, not null.
		ret = new String[SI_TEXT_array_list.size()][rsmd.getColumnCount()];
		for(int i=0; i<SI_TEXT_array_list.size(); i++){
			ret[i][0] = SI_TEXT_array_list.get(i);
			ret[i][1] = SI_VALUE_array_list.get(i);
		}

	lo.write ("debug", "ST_SELECT_ITEM.getDBData : 終了" , null);
	return ret;
	}

	/**
	 * getC_cd
	 *
	 * <P>
	 * 概要
	 *     コードを取得するメソッドです。
	 * 詳細
	 *     要求値を取得<br>
	 * </P>
	 *
	 * @return String コード
	 */
	public String getC_cd() {
		// The default comes from Constants.SI_SL_CD. Apart from this getter, only the log lines of
		// select2 and select3 read it.
		return c_cd;
	}

	/***
	 * setC_cd
	 *
	 * <P>
	 * 概要
	 *     コードを保存するメソッドです。
	 * </P>
	 *
	 * @param String コード
	 */
	public void setC_cd(String c_cd) {
		this.c_cd = c_cd;
	}
}
