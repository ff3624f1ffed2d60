/*
 * Reads and writes ST_DD_LOG rows, one per execution, matched on DL_EXECID. Every statement takes
 * its values from the C_ST_DD_LOG container given to the two-argument constructor. insert creates
 * the full row. update later changes the counts and last error message. update2 also rewrites the
 * timestamps, server type and status. select only counts rows for the ID. Each method builds an
 * ordered parameter list that must match its ? placeholders, writes the values to the log, runs
 * the statement through the inherited DatabaseManager helpers, and calls closeDB in a finally
 * block.
 */
package jp.co.welmenia.cvda.printpropdf.db.table;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import jp.co.welmenia.cvda.printpropdf.db.ConnectionAdapter;
import jp.co.welmenia.cvda.printpropdf.db.DatabaseManager;
import jp.co.welmenia.cvda.printpropdf.db.FwkInteger;
import jp.co.welmenia.cvda.printpropdf.db.FwkString;
import jp.co.welmenia.cvda.printpropdf.db.FwkTimestamp;
import jp.co.welmenia.cvda.printpropdf.db.container.C_ST_DD_LOG;
import jp.co.welmenia.cvda.printpropdf.util.LogFileOutput;

/*==============================================================
	SQLデータベース アクセスClass


		クラス名		ST_DD_LOG

    【クラス概要】
        ST_DD_LOGへのアクセスClass

    【関数概要】
    	ST_DD_LOG() ：コンストラクタ
		select()	： ST_DD_LOGテーブルのDL_EXECIDをキーにして、Selectする
		update()	： ST_DD_LOGテーブルの件数とエラーメッセージを更新する
		update2()	： ST_DD_LOGテーブルの時間・ステータス・件数等を更新する
		insert()	： ST_DD_LOGに新規のレコードを作成する

=============================================================*/
public class ST_DD_LOG extends DatabaseManager implements SQL_Constant{

	/**
	 * The container is read again through its getters on every call, so values set on it after
	 * construction are the ones bound.
	 */
	C_ST_DD_LOG contener;

	//	+++++++++++++++++++++++	コンストラクタ	+++++++++++++++++++++++++++++++++++
	/**
	 * コンストラクタ
	 * @param adapter
	 * @param c
	 */
	public ST_DD_LOG(ConnectionAdapter adapter, C_ST_DD_LOG c) throws Exception{
		// When the adapter is null no connection is taken here.
		if(adapter!=null)con=adapter.getConnection();
		contener	=	c;		//	値格納用コンテナ
		try {
			// The log output is created with this execution's ID. A null container therefore fails
			// here with a NullPointerException before any statement can run.
			lo		=	new LogFileOutput(c.getDL_EXECID());
		}catch (Exception e) {
			throw e;
		}
	}

	/**
	 * This constructor leaves the container null. select, update, update2 and insert all read from
	 * it, so they need an instance built with the two-argument constructor.
	 */
	public ST_DD_LOG(ConnectionAdapter adapter) throws Exception{
		if(adapter!=null)con=adapter.getConnection();

		try {
			lo		=	new LogFileOutput("");
		}catch (Exception e) {
			throw e;
		}
	}

	//	+++++++++++++++++++++++	selectメソッド	+++++++++++++++++++++++++++++++++
	//											
	//	【機能】
	//	: 	ST_DD_LOGテーブルのDL_EXECIDをキーにして、Selectする
	//	【引き数・戻り値】
	//	: 	int select()		
	//								
		
	/**
	 * ST_DD_LOGテーブルのDL_EXECIDをキーにして、Selectする
	 * @return 該当レコード件数
	 */
	public int select() throws Exception{
		lo.write("debug", "ST_DD_LOG.select : 開始", null);

		// Selects every column but uses none of them. Only the number of rows matching the
		// execution ID matters.
		String SQL="SELECT * FROM ST_DD_LOG@ WHERE DL_EXECID=?";
		
		ResultSet resultSet=null;
		ArrayList<Object> prams = new ArrayList<Object>();
		// There is one placeholder, so the parameter list holds only the execution ID.
		prams.add(new FwkString(contener.getDL_EXECID()));
		int ret=0;
		
		lo.write("data", "ST_DD_LOG_ITEM.select : SQL    ="+SQL, null);
		lo.write("data", "ST_DD_LOG_ITEM.select : 実行ID           ="+contener.getDL_EXECID(), null);

		try{
			resultSet=excuteQuery(SQL,prams);	

			lo.write("debug", "ST_DD_LOG.select : excuteQuery実行完了", null);
			// The rows are counted by iterating the result set. For example, 0 means no log row
			// exists yet for this ID, and 1 means one row does.
			while(resultSet.next()){
				ret++;
			}
			lo.write("debug", "ST_DD_LOG.select :" + "count = " + ret, null);
			
			closeDB();
			resultSet.close();
						
		} catch (Exception e) {
			lo.write("info", "ST_DD_LOG.select : ERR", null);
			throw e;

		} finally{
			try{
				// The finally block runs on success as well. If closing throws, that SQLException
				// propagates and replaces any exception thrown in the try block.
				closeDB();
				if(resultSet != null){
					resultSet.close();
				}
				
			}catch (SQLException e){
				lo.write("info", "ST_DD_LOG.select : DBクローズERR", null);
				throw e;
			}
		}
		
		lo.write("debug", "ST_DD_LOG.select : 終了", null);
		return ret;
	}

	//	+++++++++++++++++++++++	updateメソッド	+++++++++++++++++++++++++++++++++
	//											
	//	【機能】
	//	: 	Updateを行う
	//	【引き数・戻り値】
	//	: 	int update()		
	//								
		
	/**
	 * Updateを行う
	 * @return 更新件数
	 */

	public int update() throws Exception{
		lo.write("debug", "ST_DD_LOG.update : 開始", null);

		int ret = 0;
		// Only the counts and the last error message change. The timestamps, status and the
		// columns set by insert keep their stored values.
		String SQL="UPDATE ST_DD_LOG@ SET DL_ALL_CNT=?,DL_ERROR_CNT=?,DL_LAST_ERRMSG=? WHERE DL_EXECID=?";
		
		ArrayList<Object> prams = new ArrayList<Object>();
		// The order is fixed by the SQL: DL_ALL_CNT, DL_ERROR_CNT and DL_LAST_ERRMSG for SET, then
		// DL_EXECID for WHERE. Reordering these lines would bind values to the wrong columns.
		prams.add(new FwkInteger(contener.getDL_ALL_CNT()));
		prams.add(new FwkInteger(contener.getDL_ERROR_CNT()));
		prams.add(new FwkString(contener.getDL_LAST_ERRMSG()));
		prams.add(new FwkString(contener.getDL_EXECID()));

		lo.write("data", "ST_DD_LOG_ITEM.select : SQL    ="+SQL, null);
		
		lo.write("data", "ST_DD_LOG_ITEM.select : 処理件数         ="+contener.getDL_ALL_CNT(), null);
		lo.write("data", "ST_DD_LOG_ITEM.select : エラー件数       ="+contener.getDL_ERROR_CNT(), null);
		lo.write("data", "ST_DD_LOG_ITEM.select : エラーメッセージ ="+contener.getDL_LAST_ERRMSG(), null);
		lo.write("data", "ST_DD_LOG_ITEM.select : 実行ID           ="+contener.getDL_EXECID(), null);

		try{
			// ret keeps the count returned by excuteUpdate. It stays 0 only when the call throws,
			// and in that case the exception is rethrown anyway.
			ret=excuteUpdate(SQL,prams);
			lo.write("debug", "ST_DD_LOG.update : excuteUpdate実行完了", null);
			
		} catch (Exception e) {
			lo.write("info", "ST_DD_LOG.update : ERR", null);
			throw e;
		} finally {
			try{
				lo.write("debug", "ST_DD_LOG.update : finally処理", null);
				// closeDB is called whether or not the update succeeded. An exception from it is
				// logged and rethrown, replacing any exception already propagating.
				closeDB();
			}catch (Exception e){
				lo.write("info", "ST_DD_LOG.update : DBクローズERR", null);
				throw e;
			}
		}
		lo.write("debug", "ST_DD_LOG.update : 終了", null);
		return ret;
	}

	/**
	 * Rewrites nine columns of the row for DL_EXECID: both timestamps, server type code and name,
	 * status code and text, both counts, and the last error message. DL_ENVID, the trigger,
	 * script, project, executor and the redo and delete flags keep their inserted values.
	 */
	public int update2() throws Exception{
		lo.write("debug", "ST_DD_LOG.update : 開始", null);

		int ret = 0;
		String SQL="UPDATE ST_DD_LOG@ SET "
				+"DL_STMP=?"
				+",DL_ETMP=?"
				+",DL_DS_TYPECD=?"
				+",DL_DS_TYPE=?"
				+",DL_STATUS_CD=?"
				+",DL_STATUS=?"
				+",DL_ALL_CNT=?"
				+",DL_ERROR_CNT=?"
				+",DL_LAST_ERRMSG=? WHERE DL_EXECID=?";
		
		ArrayList<Object> prams = new ArrayList<Object>();
		// Ten parameters follow the SQL order: the nine SET columns in sequence, then DL_EXECID
		// last for the WHERE clause.
		prams.add(new FwkTimestamp(contener.getDL_STMP()));
		prams.add(new FwkTimestamp(contener.getDL_ETMP()));
		prams.add(new FwkString(contener.getDL_DS_TYPECD()));
		prams.add(new FwkString(contener.getDL_DS_TYPE()));
		prams.add(new FwkString(contener.getDL_STATUS_CD()));
		prams.add(new FwkString(contener.getDL_STATUS()));
		prams.add(new FwkInteger(contener.getDL_ALL_CNT()));
		prams.add(new FwkInteger(contener.getDL_ERROR_CNT()));
		prams.add(new FwkString(contener.getDL_LAST_ERRMSG()));
		prams.add(new FwkString(contener.getDL_EXECID()));

		lo.write("data", "ST_DD_LOG_ITEM.select : SQL ="+ SQL, null);
		lo.write("data", "ST_DD_LOG_ITEM.select : 開始時間         ="+contener.getDL_STMP(), null);
		lo.write("data", "ST_DD_LOG_ITEM.select : 終了時間         ="+contener.getDL_ETMP(), null);
		lo.write("data", "ST_DD_LOG_ITEM.select : サーバータイプ   ="+contener.getDL_DS_TYPECD(), null);
		lo.write("data", "ST_DD_LOG_ITEM.select : サーバータイプ名 ="+contener.getDL_DS_TYPE(), null);
		lo.write("data", "ST_DD_LOG_ITEM.select : ステータスコード ="+contener.getDL_STATUS_CD(), null);
		lo.write("data", "ST_DD_LOG_ITEM.select : ステータス       ="+contener.getDL_STATUS(), null);
		
		lo.write("data", "ST_DD_LOG_ITEM.select : 処理件数         ="+contener.getDL_ALL_CNT(), null);
		lo.write("data", "ST_DD_LOG_ITEM.select : エラー件数       ="+contener.getDL_ERROR_CNT(), null);
		lo.write("data", "ST_DD_LOG_ITEM.select : エラーメッセージ ="+contener.getDL_LAST_ERRMSG(), null);
		lo.write("data", "ST_DD_LOG_ITEM.select : 実行ID           ="+contener.getDL_EXECID(), null);

		try{
			ret=excuteUpdate(SQL,prams);
			lo.write("debug", "ST_DD_LOG.update : excuteUpdate実行完了", null);
			
		} catch (Exception e) {
			lo.write("info", "ST_DD_LOG.update : ERR", null);
			throw e;
		} finally {
			try{
				lo.write("debug", "ST_DD_LOG.update : finally処理", null);
				closeDB();
			}catch (Exception e){
				lo.write("info", "ST_DD_LOG.update : DBクローズERR", null);
				throw e;
			}
		}
		lo.write("debug", "ST_DD_LOG.update : 終了", null);
		return ret;
	}	
	
	//	+++++++++++++++++++++++	insertメソッド	+++++++++++++++++++++++++++++++++
	//											
	//	【機能】
	//	: 	ST_DD_LOGに新規のレコードを作成する
	//	【引き数・戻り値】
	//	: 	int insert()		
	
	/**
	 * ST_DD_LOGに新規のレコードを作成する
	 * @return 登録件数
	 */
	public int insert() throws Exception{
		lo.write("debug", "ST_DD_LOG.insert : 開始", null);

		//insert用SQLの作成
		String SQL="INSERT INTO ST_DD_LOG@(DL_STMP,DL_ETMP,DL_EXECID,DL_ENVID,DL_TRIGGER,DL_TYPE,DL_TRIGGERID,DL_SCRIPT,DL_PROJECT,DL_DS_TYPECD,DL_DS_TYPE,DL_EXEC,DL_STATUS_CD,DL_STATUS,DL_REDO,DL_ITEM_REDO,DL_DELETABLE,DL_ALL_CNT,DL_ERROR_CNT,DL_LAST_ERRMSG ) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		
		int ret=0;
		

		
		// パラメータを作成
		ArrayList<Object> prams = new ArrayList<Object>();
		prams.add(new FwkTimestamp(contener.getDL_STMP()));			//		開始時間
		prams.add(new FwkTimestamp(contener.getDL_ETMP()));			//		終了時間
		prams.add(new FwkString(contener.getDL_EXECID()));			//		実行ID
		prams.add(new FwkString(contener.getDL_ENVID()));			//		実行環境ID
		prams.add(new FwkString(contener.getDL_TRIGGER()));			//		トリガー名
		prams.add(new FwkString(contener.getDL_TYPE()));			//		トリガータイプ
		// The DL_TRIGGERID column is filled from the container's getDL_TRIG_ID. The two names
		// differ, but the position matches the seventh column.
		prams.add(new FwkString(contener.getDL_TRIG_ID()));			//		トリガーID
		prams.add(new FwkString(contener.getDL_SCRIPT()));			//		スクリプト名
		prams.add(new FwkString(contener.getDL_PROJECT()));			//		プロジェクト名
		prams.add(new FwkString(contener.getDL_DS_TYPECD()));		//		サーバータイプ
		prams.add(new FwkString(contener.getDL_DS_TYPE()));			//		サーバー名
		prams.add(new FwkString(contener.getDL_EXEC()));			//		実行者
		prams.add(new FwkString(contener.getDL_STATUS_CD()));		//		ステータスコード
		prams.add(new FwkString(contener.getDL_STATUS()));			//		ステータス
		// The redo, item-redo and deletable columns are bound as integers, as are the two counts.
		prams.add(new FwkInteger(contener.getDL_REDO()));			//		再実行可能
		prams.add(new FwkInteger(contener.getDL_ITEM_REDO()));		//		個別再実行可能
		prams.add(new FwkInteger(contener.getDL_DELETABLE()));		//		削除可能
		prams.add(new FwkInteger(contener.getDL_ALL_CNT()));		//		処理件数
		prams.add(new FwkInteger(contener.getDL_ERROR_CNT()));		//		エラー件数
		prams.add(new FwkString(contener.getDL_LAST_ERRMSG()));		//		最新エラー

		lo.write("data", "ST_DD_LOG_ITEM.select : SQL ="+SQL, null);
		// The timestamps are logged through an explicit toString. A null start or end time
		// therefore throws NullPointerException here, before the insert runs. Other null values
		// are simply logged as "null" through string concatenation.
		lo.write("data", "ST_DD_LOG.insert : 開始時間        ="+contener.getDL_STMP().toString(), null);		//	開始時間
		lo.write("data", "ST_DD_LOG.insert : 終了時間        ="+contener.getDL_ETMP().toString(), null);		//	終了時間
		lo.write("data", "ST_DD_LOG.insert : 実行ID          ="+contener.getDL_EXECID(), null);		    	//	実行ID
		lo.write("data", "ST_DD_LOG.insert : 実行環境ID      ="+contener.getDL_ENVID(), null);		    	//	実行環境ID
		lo.write("data", "ST_DD_LOG.insert : トリガー名      ="+contener.getDL_TRIGGER(), null); 		    //	トリガー名
		lo.write("data", "ST_DD_LOG.insert : トリガータイプ  ="+contener.getDL_TYPE(), null);		    	//	トリガータイプ
		lo.write("data", "ST_DD_LOG.insert : トリガーID      ="+contener.getDL_TRIG_ID(), null);		    //	トリガーID
		lo.write("data", "ST_DD_LOG.insert : スクリプト名    ="+contener.getDL_SCRIPT(), null);		        //	スクリプト名
		lo.write("data", "ST_DD_LOG.insert : プロジェクト名  ="+contener.getDL_PROJECT(), null);		    //	プロジェクト名
		lo.write("data", "ST_DD_LOG.insert : サーバータイプ  ="+contener.getDL_DS_TYPECD(), null);		//	サーバータイプ
		lo.write("data", "ST_DD_LOG.insert : サーバー名      ="+contener.getDL_DS_TYPE(), null);		        //	サーバー名
		lo.write("data", "ST_DD_LOG.insert : 実行者          ="+contener.getDL_EXEC(), null);		    	//	実行者
		lo.write("data", "ST_DD_LOG.insert : ステータスコード="+contener.getDL_STATUS_CD(), null);		    //	ステータスコード
		lo.write("data", "ST_DD_LOG.insert : ステータス      ="+contener.getDL_STATUS(), null);		        //	ステータス
		lo.write("data", "ST_DD_LOG.insert : 再実行可能      ="+contener.getDL_REDO(), null);		    	//	再実行可能
		lo.write("data", "ST_DD_LOG.insert : 個別再実行可能  ="+contener.getDL_ITEM_REDO(), null);		    //	個別再実行可能
		lo.write("data", "ST_DD_LOG.insert : 削除可能        ="+contener.getDL_DELETABLE(), null);		    //	削除可能
		lo.write("data", "ST_DD_LOG.insert : 処理件数        ="+contener.getDL_ALL_CNT(), null);		        //	処理件数
		lo.write("data", "ST_DD_LOG.insert : エラー件数      ="+contener.getDL_ERROR_CNT(), null);		        //	エラー件数
		lo.write("data", "ST_DD_LOG.insert : 最新エラー　　　="+contener.getDL_LAST_ERRMSG(), null);		    //	最新エラー
		
		try{
			// ret holds the row count returned by excuteUpdate. It remains 0 only if the call
			// throws.
			ret=excuteUpdate(SQL,prams);		//	insert実行
			lo.write("debug", "ST_DD_LOG.insert : excuteUpdateの実行完了", null);
			
		} catch (Exception e) {
			lo.write("info", "ST_DD_LOG.insert : ERR", null);
			throw e;

		} finally{
			try{
				// Only SQLException from closeDB is caught and logged here. Any other exception
				// type leaves this method without the log line.
				closeDB();							
				lo.write("debug", "ST_DD_LOG.insert : closeDBの実行完了", null);
			}catch (SQLException e){
				lo.write("info", "ST_DD_LOG.insert : コネクションクローズERR", null);
				throw e;
			}
		}
		
		lo.write("debug", "ST_DD_LOG.insert : 終了", null);
		return ret;
	}
		
}
