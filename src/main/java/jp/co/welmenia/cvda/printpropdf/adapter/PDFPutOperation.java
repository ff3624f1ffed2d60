/*
 * Builds a PDF from the rows of an input table and records each run in the ST_DD_LOG table.
 * execute passes control to executeAction, which gets a database connection and checks the "PDF"
 * license. It then joins the rows under "OUTDATA" into tab- and CRLF-separated text, passes that
 * text to PrintProPDF and writes the run record through setST_DD_LOG. If the database write fails,
 * the same values are written to a log file instead. The fields con_, err_msg, setcont and
 * logfile_path carry state between these steps, and destroy closes the connection only when
 * getConnection opened it from the properties file.
 */
package jp.co.welmenia.cvda.printpropdf.adapter;

import com.appresso.ds.common.dp.OperationException;
import com.appresso.ds.common.fw.LoggingContext;
import com.appresso.ds.common.fw.util.FileAlreadyExistedException;
import com.appresso.ds.common.xmlfw.table.Column;
import com.appresso.ds.common.xmlfw.table.Row;
import com.appresso.ds.common.xmlfw.table.TableDataTypeUtil;
import com.appresso.ds.common.xmlfw.table.TableRowIterator;
import com.appresso.ds.dp.spi.Operation;
import com.appresso.ds.dp.spi.OperationConfiguration;
import com.appresso.ds.dp.spi.OperationContext;
import com.appresso.ds.dp.spi.TransactionResource;
import com.appresso.ds.dp.spi.Transactional;
import com.appresso.ds.xmlfw.DataParserFactory;
import com.appresso.ds.xmlfw.XmlFrameworkConstraints;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import jp.co.welmenia.cvda.fax.adapter.DBResource;
import jp.co.welmenia.cvda.printpropdf.common.RepetitionException;
import jp.co.welmenia.cvda.printpropdf.db.ConnectionAdapter;
import jp.co.welmenia.cvda.printpropdf.db.FwkInteger;
import jp.co.welmenia.cvda.printpropdf.db.FwkString;
import jp.co.welmenia.cvda.printpropdf.db.FwkTimestamp;
import jp.co.welmenia.cvda.printpropdf.db.container.SetContener;
import jp.co.welmenia.cvda.printpropdf.db.table.SQL_Constant;
import jp.co.welmenia.cvda.printpropdf.util.CheckTable;
import jp.co.welmenia.cvda.fax.util.GetProperty;
import jp.co.welmenia.cvda.printpropdf.util.LenseCheck;
import jp.co.welmenia.cvda.printpropdf.util.LogFileOutput;
import jp.co.welmenia.cvda.printpropdf.util.PathCheack;
import jp.co.welmenia.cvda.printpropdf.util.PrintProPDF;

/**
 * One instance holds its connection across calls to execute. Any non-empty err_msg at the end of a
 * run is reported by throwing an OperationException that carries the filled output map.
 */
public class PDFPutOperation implements Operation, Constants,Transactional,SQL_Constant{

	private final OperationContext context;
    private final OperationConfiguration conf;
    // ログ変数
    LoggingContext log;
    //コネクション
    ConnectionAdapter con_ = null;
    //プロパティより取得したコネクション(destroyでクローズ)
    boolean propCon = false;

    /**
     * Empty means the run succeeded. Any failure stores e.toString() here, which is written to the
     * ST_DD_LOG record and makes executeAction throw at its end.
     */
    String err_msg = "";
    LogFileOutput lo;
    /**
     * Set from EXECUTE_ID just before setST_DD_LOG runs, so that the file fallbacks have a target.
     */
    String logfile_path;


    /**
     * Built by setST_DD_LOG and read afterwards by executeAction's fallback, which copies its
     * values to the log file.
     */
    SetContener setcont = null;


	/**
	 * Fails at once if EXECUTE_ID is missing or LogFileOutput cannot be created, since the caught
	 * exception is thrown again.
	 */
	public PDFPutOperation(OperationConfiguration conf, OperationContext context) throws Exception{

		this.context = context;
        this.conf = conf;
        log = context.log();
        try{
        	lo = new LogFileOutput(this.conf.getValue("EXECUTE_ID").toString());
        }catch(Exception e){
        	throw e;
        }
	}

	public Map execute(Map input) throws FileAlreadyExistedException, Exception {
		//ログ出力：PDFPutOperation.execute 開始
		lo.write("info", "PDFPutOperation.execute : 開始",null);
		return executeAction(input) ;
	}

	/**
	 * Synchronized because err_msg, con_, setcont and logfile_path are instance fields that every
	 * call reads and resets.
	 */
	private synchronized Map executeAction(Map input) throws FileAlreadyExistedException, Exception {
		//ログ出力：PDFPutOperation.executeAction 開始
		lo.write("info", "PDFPutOperation.executeAction : 開始",null);
		//前回実行のエラーメッセージをクリア
		err_msg = "";

		StringBuffer allData = new StringBuffer();
		//出力用マップ
        Map output = new HashMap();
        //PrintPro が正常に動作しているとき結果等が格納されている
        PrintProPDF printPro = null;

		//処理開始時間
		Date nowDate = new Date();
		output.put("cvda_pdf_startTime", TableDataTypeUtil.toString(nowDate));

		//ライセンスチェック結果
		boolean licenseFlag = false;

		//コネクション作成
		try{
			// A failed connection does not stop the run: the catch puts in an adapter holding
			// null, so the test below takes the no-connection branch instead of hitting a null
			// con_.
			getConnection();
		}catch(Exception e){
			//ログ出力：PDFPutOperation.コネクション作成ERR
			lo.write("debug","PDFPutOperation.executeAction : コネクション作成ERR",null);
			con_ = new ConnectionAdapter(null);
		}
		//コネクションが作成されていれば
		if(con_.getConnection() != null){
			//ログ出力：PDFPutOperation.コネクション取得可時処理
    		lo.write("info", "PDFPutOperation.executeAction : コネクション取得可時処理", null);

			//ライセンスチェック
			try{
				// An exception here leaves licenseFlag false. The PDF step and the ST_DD_LOG write
				// are then skipped and err_msg stays empty, so the run returns normally with empty
				// data.
				licenseFlag = new LenseCheck().l_check("PDF",con_.getConnection());
			}catch(Exception e){//予期せぬError
				//ログ出力：PDFPutOperation.ライセンスチェックERR
				lo.write("debug","PDFPutOperation.executeAction : ライセンスチェックERR",null);
				//ログ出力：予期せぬError発生
    			lo.write("exception_logout",null,e);
			}

			//ログ出力：PDFPutOPeration.licenseFlag
			lo.write("data","PDFPutOperation.executeAction : ライセンスフラグ = "+licenseFlag, null);

			//ライセンスが有効であれば
			if(licenseFlag){

				lo.write("info", "PDFPutOperation.executeAction(Map)：PDF作成処理開始", null);

				//データを格納する
				try{

					//オペレーションから引数を取得する
					Object inData = input.get("OUTDATA");
					Object inData1 = null;

					lo.write("debug", "PDFPutOperation.executeAction(Map)：入力データ取得", null);

					lo.write("debug", "PDFPutOperation.executeAction(Map)：Data作成開始", null);

					// The value under "OUTDATA" is read as a table. For a row of "A" and 5, the
					// loop below adds "A\t5\r\n".
					TableRowIterator tbrowit = DataParserFactory.newTableRowIterator(inData);

					// 各行のカラム値をタブ区切り、行をCRLF区切りで連結する
					while(tbrowit.hasNext()){
						Row tbrow = tbrowit.next();
						// A tab goes after every column and a null value becomes an empty string,
						// so missing values still keep their column position.
						int columnCount = tbrow.getColumnCount();
						for(int i=0; i<columnCount; i++){
		    				Column column = tbrow.getColumn(i);
		    				String data = getColumnValue(column);
		    				if(data == null){
		    					data = "";
		    				}
		    				allData.append(data);
		    				allData.append("\t");
		    			}
		    			int dataLength = allData.length();
		    			// Removes the tab added after the last column, leaving tabs only between
		    			// values.
		    			if(allData.substring((dataLength-1),dataLength).equals("\t")){
		    				allData.delete((dataLength-1),dataLength);
		    			}
		    			allData.append("\r\n");
					}

					lo.write("debug", "PDFPutOperation.executeAction(Map)：Data作成完了", null);
					//ログ出力：PDFPutOperation.allData
					lo.write("data","PDFPutOperation.executeAction(Map) 全てのカラムデータ = "+new String(allData), null);

					//printProオブジェクト作成
					printPro = new PrintProPDF();

					//PrintProを利用してデータを値ごとに出力
					lo.write("debug", "PDFPutOperation.executeAction(Map)：PDF作成開始", null);
					// Any exception from here, including FileAlreadyExistedException, is caught
					// below. Its text becomes err_msg, and the run still goes on to the log write.
					printPro.printPro_Action(conf, context,new String(allData));

					lo.write("debug", "PDFPutOperation.executeAction(Map)：PDF作成終了", null);
				}catch(FileAlreadyExistedException e){
					//ログ出力：PDFPutOperation.ERR
		    		lo.write("info", "PDFPutOperation.executeAction : ERR",null);
		    		//ログ出力：PDFPutOperation.e.toString()
		    		lo.write("data","PDFPutOperation.executeAction : e.toString()"+e.toString(),null);
		    		//ログ出力：予期せぬError発生
		    		lo.write("exception_logout",null,e);
		    		err_msg = e.toString();

				}catch(Exception e){
					//ログ出力：PDFPutOperation.ERR
					lo.write("info", "PDFPutOperation.executeAction : ERR",null);
					//ログ出力：PDFPutOperation.e.toString()
					lo.write("data","PDFPutOperation.executeAction : e.toString()"+e.toString(),null);
					//ログ出力：予期せぬError発生
					lo.write("exception_logout",null,e);
					// Handled the same way as FileAlreadyExistedException above.
					err_msg = e.toString();
				}
				//ストアド：ST_DD_LOG 実行ログ書き込み
				try{
					//ログパスリプロパティ
					logfile_path = conf.getValue("EXECUTE_ID").toString();
					// Records the run whether or not the PDF was made, with err_msg as its last
					// error message.
					setST_DD_LOG();
					//ログ出力：PDFPutOperation.実行ログ書き込み完了
					lo.write("debug", "PDFPutOperation.executeAction : 実行ログ書き出し完了", null);
				}catch(RepetitionException e){
					// A RepetitionException with a logout flag of 0 is dropped with no log output.
					// Any other flag value writes its SQL, parameters and message to the log file.
					if(e.getLogout_flg() != 0){
						e.printStackTrace();
						lo.outlog(logfile_path ,e.getErr_msg()
								, e.getSql(), e.getSql_param(), conf.getValue("EXECUTE_ID").toString(),"",null);
						//ログ出力：PDFPutOperation.SQL処理ERR
						lo.write("info", "PDFPutOperation.executeAction : SQL処理ERR", null);
						//ログ出力：予期せぬERR 発生
						lo.write("exception_logout", null, e);
					}
				}catch(Exception e){
					//失敗した場合
					//ログ出力：PDFPutOperation.予期せぬERR
					lo.write("info", "PDFPutOperation.executeAction : 予期せぬERR", null);

					// The database write failed, so the 20 values in setcont's container are
					// written to the log file with the matching INSERT statement. They are listed
					// in the same order as the statement's columns and placeholders.
					ArrayList dataList = new ArrayList();

					dataList.add(new FwkTimestamp(setcont.getContner().getDL_STMP()));
					dataList.add(new FwkTimestamp(setcont.getContner().getDL_ETMP()));
					dataList.add(new FwkString(setcont.getContner().getDL_EXECID()));
					dataList.add(new FwkString(setcont.getContner().getDL_ENVID()));
					dataList.add(new FwkString(setcont.getContner().getDL_TRIGGER()));
					dataList.add(new FwkString(setcont.getContner().getDL_TYPE()));
					dataList.add(new FwkString(setcont.getContner().getDL_TRIG_ID()));
					dataList.add(new FwkString(setcont.getContner().getDL_SCRIPT()));
					dataList.add(new FwkString(setcont.getContner().getDL_PROJECT()));
					dataList.add(new FwkString(setcont.getContner().getDL_DS_TYPECD()));
					dataList.add(new FwkString(setcont.getContner().getDL_DS_TYPE()));
					dataList.add(new FwkString(setcont.getContner().getDL_EXEC()));
					dataList.add(new FwkString(setcont.getContner().getDL_STATUS_CD()));
					dataList.add(new FwkString(setcont.getContner().getDL_STATUS()));
					dataList.add(new FwkInteger(setcont.getContner().getDL_REDO()));
					dataList.add(new FwkInteger(setcont.getContner().getDL_ITEM_REDO()));
					dataList.add(new FwkInteger(setcont.getContner().getDL_DELETABLE()));
					dataList.add(new FwkInteger(setcont.getContner().getDL_ALL_CNT()));
					dataList.add(new FwkInteger(setcont.getContner().getDL_ERROR_CNT()));
					dataList.add(new FwkString(setcont.getContner().getDL_LAST_ERRMSG()));


					//ログ出力：PDFPutOperation.ERRログ作成の為のパラメータ作成完了
					lo.write("info", "PDFPutOperation.executeAction : ERRログ作成の為のパラメータ作成完了", null);
					//失敗した場合
					lo.outlog(logfile_path ,"予期せぬEエラー","INSERT INTO ST_DD_LOG@(DL_STMP,DL_ETMP,DL_EXECID,DL_ENVID,DL_TRIGGER,DL_TYPE,DL_TRIGGERID,DL_SCRIPT,DL_PROJECT,DL_DS_TYPECD,DL_DS_TYPE,DL_EXEC,DL_STATUS_CD,DL_STATUS,DL_REDO,DL_ITEM_REDO,DL_DELETABLE,DL_ALL_CNT,DL_ERROR_CNT,DL_LAST_ERRMSG ) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", dataList,
							setcont.getContner().getDL_EXECID(),setcont.getContner().getDI_ID(),null);
					//ログ出力：PDFPutOperation.ERR作成完了
					lo.write("info", "PDFPutOperation.executeAction : ERR作成完了", null);
				}
			}//End of if(licenseFlag)
		}else{//End of if(con_.getConnection() != null)
			//ログ出力：PDFPutOperation.コネクションの作成を行なっていない
			lo.write("info", "PDFPutOperation.executeAction : コネクションの作成を行なっていない", null);
			// This non-empty message makes the check at the end throw, so a missing connection is
			// reported as a failure.
			err_msg = "com.ibm.db2.jcc.a.SqlException";
		}
		//---パス作成---//
		PathCheack pc = new PathCheack();

		// These paths are built on every run, including runs with no connection or no license, so
		// the output map always has them.
		output.put("cvda_pdf_defPath", pc.createPath(conf.getValue("DEFFILE").toString()));
		output.put("cvda_pdf_pdfAbsolutePath", pc.createPath(conf.getValue("PdfPath").toString()));
		output.put("cvda_pdf_pdfRelativePath", createRelativePath(conf.getValue("PdfPath").toString()) );


		output.put("cvda_pdf_errMessage", err_msg);
		// Holds the joined text even when PDF creation failed. It is empty when the connection or
		// license check stopped the run first.
		output.put("cvda_pdf_data", new String(allData));

		if(printPro != null){
			// An empty string is used when the PrintProPDF object was never created.
			output.put("cvda_pdf_param", printPro.getPdf_param());
		}else{
			output.put("cvda_pdf_param", "");
		}

		//処理終了時間
		nowDate = new Date();
		output.put("cvda_pdf_endTime", TableDataTypeUtil.toString(nowDate));

		//メモリ解放
		input = null;
		allData = null;
		System.gc();

		if(err_msg!=null&&!err_msg.equals("")){
			// The exception carries the full output map, so the caller still gets the timings,
			// paths, data and error message. The wrapped Exception itself carries no message.
			throw new OperationException(new Exception(), output);
		}

		//ログ出力：PDFPutOperation.executeAction 終了
		lo.write("info", "PDFPutOperation.executeAction : 終了", null);


		return output;
	}

	/**
	 * Only a connection opened from /CVDB.properties is closed here. A connection taken from a
	 * context resource is left for that resource to close.
	 */
	public void destroy() throws Exception {
		// リソースのコネクションはリソースがクローズする
		if(propCon){
			con_.getConnection().close();
		}
    }

	/**
	 * Returns one type code per row of the configuration table "TABLE", parsing the type name held
	 * in column index 1 of each row.
	 */
	int[] getColumnTypes() throws IOException, Exception {
		//ログ出力：PDFPutOperation.getColumnTypes()：開始
		lo.write("debug", "PDFPutOperation.getColumnTypes()：開始", null);

		int size = conf.getTable("TABLE").getRowCount();
		int[] types = new int[size];
		for (int i = 0; i < size; ++i) {
			String type = conf.getTable("TABLE").getValue(i, 1).toString();
			//ログ出力：PDFPutOperation.テーブルプロパティの型
			lo.write("data","PDFPutOperation.getColumnTypes() テーブルプロパティの型 = "+type,null);
			types[i] = TableDataTypeUtil.parseType(type);
		}

		//ログ出力：PDFPutOperation.getColumnTypes()：終了
		lo.write("debug", "PDFPutOperation.getColumnTypes()：終了", null);
		return types;
    }

	/**
	 * Delegates the large-data setting check to XmlFrameworkConstraints using this operation's
	 * configuration and context.
	 */
	boolean isLargeData() throws Exception {
        return XmlFrameworkConstraints.isLargeDataSelected(conf, context);
    }

	private String getColumnValue(Column column) throws Exception{
		String result = null;
		int type = column.getType();
		switch(type){
			// Columns of type code 2 are read as integers and turned to decimal text. Every other
			// type is read as a string, which may be null.
			case 2:
				result = String.valueOf(column.getIntegerValue());
				break;
			default:
				result = column.getStringValue();
		}
		return result;

	}

	/**
	 * The returned resource does nothing on begin and returns false from commit and rollback. The
	 * database writes in this class go through con_, not through this resource.
	 */
	public TransactionResource initTransactionResource() throws Exception {
		return new TransactionResource() {
	            public void begin() throws Exception {
	            } // End of begin()
	            public boolean commit() throws Exception {
	                return false;
	            } // End of commit()
	            public boolean rollback() throws Exception {
	                return false;
	            } // End of rollback
       };
    }


	/**
	 * ST_DD_LOG ログ書き込み<br>
	 *
	 * @exception Exception
	 */
	public void setST_DD_LOG() throws Exception{
		// A failure while building the container is logged and not thrown again, so the steps
		// below go on with whatever setcont holds.
		try{
			//パラメータ作成　コンテナセット
    		setcont = new SetContener(conf,con_,context);
			//実行ログコンテナ作成
    		setcont.setLOGContner(1,err_msg);
			setcont.getContner().setDL_LAST_ERRMSG(err_msg);
    	}catch(Exception e){
    		//ログ出力：PDFPutOperation.setST_DD_LOG :コンテナセット　ERR
    		lo.write("info", "PDFPutOperation.setST_DD_LOG :コンテナセット　ERR", null);
    		//ログ出力：予期せぬError発生
    		lo.write("exception_logout",null,e);
		}
		//コネクションが作成されていれば
		if(con_.getConnection() != null){
			// With a connection, the record is written through CheckTable. Both kinds of exception
			// are logged and thrown again, so executeAction's separate RepetitionException and
			// Exception handlers decide the file fallback.
			try{
				//ログ書き出し
				new CheckTable(con_,setcont.getContner()).checkST_DD_LOG(1);
			}catch(RepetitionException e){
				//ログ出力：PDFPutOperation.setST_DD_LOG : RepetitionException発生
				lo.write("info", "PDFPutOperation.setST_DD_LOG : RepetitionException発生", null);
				//リスロー
				throw e;
			}catch(Exception e){
				//ログ出力：PDFPutOperation.setST_DD_LOG : ERR
				lo.write("info", "PDFPutOperation.setST_DD_LOG : ERR", null);
				//リスロー
				throw e;
			}
		}else{//コネクションが作成されていなければ
			//ログ出力：PDFPutOperation.setST_DD_LOG : コネクション取得ERR
			lo.write("info", "PDFPutOperation.setST_DD_LOG : コネクション取得ERR", null);

			// Without a connection, the same 20 values that would have been inserted are collected
			// in column order for the log file.
			ArrayList dataList = new ArrayList();

			dataList.add(new FwkTimestamp(setcont.getContner().getDL_STMP()));
			dataList.add(new FwkTimestamp(setcont.getContner().getDL_ETMP()));
			dataList.add(new FwkString(setcont.getContner().getDL_EXECID()));
			dataList.add(new FwkString(setcont.getContner().getDL_ENVID()));
			dataList.add(new FwkString(setcont.getContner().getDL_TRIGGER()));
			dataList.add(new FwkString(setcont.getContner().getDL_TYPE()));
			dataList.add(new FwkString(setcont.getContner().getDL_TRIG_ID()));
			dataList.add(new FwkString(setcont.getContner().getDL_SCRIPT()));
			dataList.add(new FwkString(setcont.getContner().getDL_PROJECT()));
			dataList.add(new FwkString(setcont.getContner().getDL_DS_TYPECD()));
			dataList.add(new FwkString(setcont.getContner().getDL_DS_TYPE()));
			dataList.add(new FwkString(setcont.getContner().getDL_EXEC()));
			dataList.add(new FwkString(setcont.getContner().getDL_STATUS_CD()));
			dataList.add(new FwkString(setcont.getContner().getDL_STATUS()));
			dataList.add(new FwkInteger(setcont.getContner().getDL_REDO()));
			dataList.add(new FwkInteger(setcont.getContner().getDL_ITEM_REDO()));
			dataList.add(new FwkInteger(setcont.getContner().getDL_DELETABLE()));
			dataList.add(new FwkInteger(setcont.getContner().getDL_ALL_CNT()));
			dataList.add(new FwkInteger(setcont.getContner().getDL_ERROR_CNT()));
			dataList.add(new FwkString(setcont.getContner().getDL_LAST_ERRMSG()));


			//ログ出力：PDFPutOperation.ERRログ作成の為のパラメータ作成完了
			lo.write("info", "PDFPutOperation.setST_DD_LOG : ERRログ作成の為のパラメータ作成完了", null);

			// Writes the values with the message "コネクションエラー" and the INSERT text to the file named
			// by logfile_path.
			lo.outlog(logfile_path ,"コネクションエラー","INSERT INTO ST_DD_LOG@(DL_STMP,DL_ETMP,DL_EXECID,DL_ENVID,DL_TRIGGER,DL_TYPE,DL_TRIGGERID,DL_SCRIPT,DL_PROJECT,DL_DS_TYPECD,DL_DS_TYPE,DL_EXEC,DL_STATUS_CD,DL_STATUS,DL_REDO,DL_ITEM_REDO,DL_DELETABLE,DL_ALL_CNT,DL_ERROR_CNT,DL_LAST_ERRMSG ) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", dataList,
					setcont.getContner().getDL_EXECID(),setcont.getContner().getDI_ID(),null);
			//ログ出力：PDFPutOperation.checkST_DD_LOG_ITEM ERR作成完了
			lo.write("info", "PDFPutOperation.setST_DD_LOG : checkST_DD_LOG_ITEM ERR作成完了", null);

		}
		//ログ出力：PDFPutOperation.setST_DD_LOG : 終了
		lo.write("debug", "PDFPutOperation.setST_DD_LOG : 終了", null);
	}

	/**
	 * コネクションの取得<br>
	 *
	 * @exception Exception
	 */
	public void getConnection() throws Exception{
		//ログ出力：PDFPutOperation.getConnection : 開始
		lo.write("debug","PDFPutOperation.getConnection : 開始",null);
		// The connection is kept for later calls once it has been made; while there is none (the
		// last try failed), each call tries again. The context resource named by "sample1" is
		// tried first; any failure there, including a failed cast, falls back to the
		// url, id and pass in /CVDB.properties. An exception from the fallback propagates to the
		// caller.
		if( con_ == null || con_.getConnection() == null){
			try{
				//ログ出力：OperationUtil.getConnection : グローバル変数よりコネクションを取得開始
				lo.write("debug","OperationUtil.getConnection : グローバル変数よりコネクションを取得開始",null);

				// A failed lookup, a missing key or a resource that is not a DBResource all end in
				// the catch below.
				String dbName = conf.getValue("sample1").toString();
				DBResource dbRec = (DBResource) context.getResource(dbName) ;
				con_ = new ConnectionAdapter(dbRec.getCon());

				//ログ出力：OperationUtil.getConnection : グローバル変数よりコネクションを取得終了
				lo.write("info","OperationUtil.getConnection : グローバル変数よりコネクションを取得終了",null);
			}catch(Exception e){
				//ログ出力：OperationUtil.getConnection : ドライブマネージャーにてコネクション取得開始
				lo.write("debug","OperationUtil.getConnection : ドライブマネージャーにてコネクション取得開始",null);
				GetProperty gp = new GetProperty("/CVDB.properties");

				//コネクション　プロパティより取得
				con_ = new ConnectionAdapter(gp.getPropertyData("url"),gp.getPropertyData("id"),gp.getPropertyData("pass"));
				// Marks this connection as owned by the operation, so destroy closes it.
				propCon = true;
				//ログ出力：OperationUtil.getConnection : ドライブマネージャーにてコネクション取得終了
				lo.write("info","OperationUtil.getConnection : ドライブマネージャーにてコネクション取得終了",null);
			}
		}
		//ログ出力：PDFPutOperation.getConnection : 終了
		lo.write("debug","PDFPutOperation.getConnection : 終了",null);
	}

	/**
	 * 相対パス作成
	 * パスを取得して相対パスを作成するメソッド
	 *
	 * @param noRltPath
	 * @return String
	 */
	public String createRelativePath(String noRltPath){
		// Counts the path segments before the first segment equal to "home". rangeNum ends as that
		// segment's index, or as the segment count when there is none.
		int rangeNum = 0;
		String RltivePath = "";
		boolean getHomeDirFlg = false;
		String pathElement[] = noRltPath.split("/");
		int pathLength = pathElement.length;

		for(int i = 0;i<pathElement.length;i++){
			if(pathElement[i].equals("home")){
				getHomeDirFlg = true;
				break;
			}
			rangeNum++;
		}
		//ホームディレクトリを含んでいなければ（フルパスではなく相対パスが入力されていれば）
		if(getHomeDirFlg == false){
			rangeNum = 0;
		}
		//後ろ(ファイル名)から文字列追加
		for(int i=rangeNum-1;i<pathElement.length-1;i++){
			RltivePath = "/"+pathElement[pathLength-1]+RltivePath;
			pathLength--;
		}
		// For a path with "home", the result starts at the first "home" segment and drops
		// everything before it.
		return RltivePath;

	}

	public String createSQL(String parts) throws Exception{
		return null;
	}

}
