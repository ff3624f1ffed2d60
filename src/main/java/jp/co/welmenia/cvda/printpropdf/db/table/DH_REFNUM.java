/*
 * Looks up the currently valid DH_REFNUM value in ST_LOG_HISTORY, meaning a row whose DH_STMP is
 * at or before the current timestamp and whose DH_ETMP is after it. The constructor takes the
 * connection from the adapter. select runs the query with no bound parameters, reads the column
 * from the result rows, and closes the database and result set before returning.
 */
package jp.co.welmenia.cvda.printpropdf.db.table;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import jp.co.welmenia.cvda.printpropdf.db.ConnectionAdapter;
import jp.co.welmenia.cvda.printpropdf.db.DatabaseManager;
import jp.co.welmenia.cvda.printpropdf.util.LogFileOutput;

public class DH_REFNUM extends DatabaseManager implements SQL_Constant{
	
	/**
	 * コンストラクタ
	 * @param adapter
	 */
	public DH_REFNUM(ConnectionAdapter adapter) throws Exception{
		// With a null adapter nothing is assigned here, so select depends on whatever connection
		// state DatabaseManager already holds.
		if(adapter!=null)con=adapter.getConnection();
		
		try {
			lo = new LogFileOutput("");
		}catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * DH_REFNUMから有効なレコードを取得する
	 * @return DH_REFNUM
	 */
	public String select() throws Exception{
		lo.write("debug", "DH_REFNUM.select : 開始",null);
		String DH_REFNUM=null;
		String SQL = "SELECT DH_REFNUM FROM ST_LOG_HISTORY where DH_STMP <= CURRENT TIMESTAMP and DH_ETMP > CURRENT TIMESTAMP";
		
		ResultSet rs = null;
		ArrayList<Object> prams = new ArrayList<Object>();
		
		try{
			rs = excuteQuery1(SQL,prams);

			lo.write("debug", "DH_REFNUM.select : excuteQuery実行完了",null);
			// Each row overwrites the previous value, so when several windows overlap the last row
			// returned wins. With no matching row the method returns null.
			while (rs.next()){
				DH_REFNUM = rs.getString("DH_REFNUM");
			}
			this.closeDB();
			rs.close();
		} catch (Exception e) {
			lo.write("debug", "DH_REFNUM.select : ERR",null);
			throw e;
		} finally{
			try{
				this.closeDB();
				if(null == rs){
					lo.write("debug", "DH_REFNUM.select : ResultSetはNULL",null);
				} else {
					rs.close();
				}
			}catch (SQLException e){
				lo.write("debug", "DH_REFNUM.select : コネクションクローズERR",null);
				throw e;
			}
		}
		lo.write("debug", "DH_REFNUM.select : 終了",null);
		return DH_REFNUM;
	}
	
}
