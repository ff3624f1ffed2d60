/*
 * Turns the rows of the operation's input table into comma-separated lines in a work file on a fax
 * server share, then renames that file to .csv once every row is written. execute first gets the
 * log connection through getConnection and runs a license check. It then finds the server's
 * address in ST_DD_SERVERS and reads the FOLDER and PFILE settings from that server's pattern
 * file, which together with EXECUTE_ID give the file names. The fields err_msg and execnum carry
 * the run's outcome to setST_DD_LOG, which execute calls after the main work, whether that work
 * succeeds or fails, to record a row in ST_DD_LOG.
 */
package jp.co.welmenia.cvda.fax.adapter;

import com.appresso.ds.common.dp.OperationException;
import com.appresso.ds.common.xmlfw.table.Column;
import com.appresso.ds.common.xmlfw.table.Row;
import com.appresso.ds.common.xmlfw.table.TableDataTypeUtil;
import com.appresso.ds.common.xmlfw.table.TableRowIterator;
import com.appresso.ds.dp.spi.Operation;
import com.appresso.ds.dp.spi.OperationConfiguration;
import com.appresso.ds.dp.spi.OperationContext;
import com.appresso.ds.xmlfw.DataParserFactory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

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

/**
 * One instance keeps its fields between calls to execute. err_msg and execnum are reset at the
 * start of each call, but con_, FOLDER_Value and PFILE_Value keep their earlier values until
 * something overwrites them.
 */
public class FaxAdapterOperation implements Constants, Operation, SQL_Constant {

	private final OperationConfiguration conf;
	private final OperationContext context;

	LogFileOutput lo = new LogFileOutput(null);
	/**
	 * Connection used for the log table. getConnection replaces it only while it is null or wraps
	 * no connection, so a working connection is reused by later calls.
	 */
	ConnectionAdapter con_ = null;

	/**
	 * Holds the current line of the pattern file while that file is read.
	 */
	String tmp_str = "";
	/**
	 * Text after "&&FOLDER = " in the pattern file; only its last backslash-separated segment goes
	 * into the file paths.
	 */
	String FOLDER_Value = "";
	String PFILE_Value = "";
	String FORM1_Value = "";

	/**
	 * Error message of the current run, written into the log row by setST_DD_LOG; it stays empty
	 * when no step failed.
	 */
	String err_msg = "";

	/**
	 * 1-based position of the fax column, read from cell (4,1) of the P_INFO table and compared
	 * with the 0-based column loop index, so a value of 3 selects j == 2.
	 */
	int Fax_Column_index;
	int execnum = 0;

	/** ログファイルパス */
	String logfile_path;

	public FaxAdapterOperation(OperationConfiguration conf,
			OperationContext context) throws Exception {
		this.conf = conf;
		this.context = context;
	}

	OperationContext getContext() {
		return this.context;
	}

	/**
	 * On success the returned map holds cvda_fax_serverId and cvda_fax_execNum; cvda_fax_endTime
	 * is set only on failure. Every failure is thrown as an OperationException that carries this
	 * map, with cvda_fax_errMessage and cvda_fax_endTime filled in.
	 */
	public Map execute(Map input) throws Exception {
		// 処理結果の設定のためのインスタンスの作成
		Map ret = new HashMap();
		// 前回の実行のエラー内容と件数を持ち越さない
		err_msg = "";
		execnum = 0;

		try {
			// コネクションの作成
			getConnection();
		} catch (Exception e) {
			lo.info("PDFPutOperation.execute : コネクション作成ERR");
			// 接続のないcon_は、次のgetConnectionで取得し直す
			con_ = new ConnectionAdapter(null);
			e.printStackTrace();
			err_msg = e.getMessage();
			ret.put("cvda_fax_errMessage", ""
					+ "コネクション取得ERR" + e.getMessage());
			ret.put("cvda_fax_endTime", TableDataTypeUtil
					.toString(new Date()));
			
			lo.info("FaxAdapterOperation.execute : コネクション取得ERR");
			lo.exception_logout(e);
			lo.info(e.getMessage());
			// This throw comes before the try whose finally block writes the log row, so a
			// connection failure leaves no ST_DD_LOG entry; the same holds for a license check
			// failure.
			throw new OperationException(e, ret);
		}

		boolean l_check;
		// ライセンスチェック
		try {
			// The flag is only logged afterwards; the steps below run for either value.
			l_check = new LenseCheck().l_check("FS", con_.getConnection());
		} catch (Exception e) {
			e.printStackTrace();
			err_msg = e.getMessage();
			ret.put("cvda_fax_errMessage", ""
					+ "ライセンスチェックERR" + e.getMessage());
			ret.put("cvda_fax_endTime", TableDataTypeUtil
					.toString(new Date()));
			
			lo.info("FaxAdapterOperation.execute : ライセンスチェックERR");
			lo.exception_logout(e);
			lo.info(e.getMessage());
			throw new OperationException(e, ret);
		}
		lo.info("FaxAdapterOperation.execute : ライセンスフラグ = " + l_check);

		String userName = "dbadmin";
		String password = "<db-password>";
		String key = "";

		try {

			// Only the part before the first colon is used: "S01:x" gives "S01", and a value with
			// no colon is used whole.
			String serverId = conf.getValue("FAXSERVER").toString().split(":")[0];
			ret.put("cvda_fax_serverId", serverId);
			String pattername = conf.getValue("PATTERN").toString();
			Fax_Column_index = conf.getTable("P_INFO").getValue(4, 1).toInt();

			// A second connection, built from CVDB.properties, is opened only for the server
			// address lookup and is closed before any file work starts.
			GetProperty gp = new GetProperty("/CVDB.properties");
			// CVDBのURL
			String url = gp.getPropertyData("url");
			// CVDBのID
			String id = gp.getPropertyData("id");
			// CVDBのパスワード
			String pass = gp.getPropertyData("pass");

			// データベース接続オブジェクト生成
			Connection con = null;

			// ステートメントオブジェクト生成
			PreparedStatement stmt1 = null;

			// SQL命令
			ResultSet rs1 = null;

			// ドライバクラスをロード
			Class.forName("com.ibm.db2.jcc.DB2Driver");

			// SQL接続オブジェクト作成
			con = DriverManager.getConnection(url, id, pass);

			stmt1 = con.prepareStatement("select DS_ADDRESS from ST_DD_SERVERS where DS_REFNUM=?");
			stmt1.setString(1, serverId);

			// SQL命令
			rs1 = stmt1.executeQuery();

			// If several rows match, the last one wins. If none match, ds_address[0] stays null,
			// and string concatenation writes it as the text null in every path below.
			String[] ds_address = new String[1];

			int i = 0;
			while (rs1.next()) {
				// SQL命令の処理（DS_ADDRESS取得）
				ds_address[0] = rs1.getString(1);
				i++;
			}
			// 結果セットを閉じる
			rs1.close();
			stmt1.close();
			con.close();

			BufferedReader br_ptn = null;
			try {

				// With address fs01 and pattern P1 this opens \\fs01\Pattern\P1.ptn, since each
				// doubled backslash in the literal stands for one backslash.
				FileReader fr_ptn = new FileReader("\\\\" + ds_address[0]
						+ "\\Pattern\\" + pattername + ".ptn");
				br_ptn = new BufferedReader(fr_ptn);

				// Every line is checked against both patterns, and a later matching line
				// overwrites an earlier value.
				while ((tmp_str = br_ptn.readLine()) != null) {

					Pattern p_folder = Pattern.compile("&&FOLDER.*");
					Pattern p_pfile = Pattern.compile("&&PFILE.*");
					// パターンローカル変数の取得 (&&FOLDER)
					if (p_folder.matcher(tmp_str).matches()) {
						// The line must contain exactly "&&FOLDER = ". A line like "&&FOLDER=X"
						// matches the pattern but splits into one element, and the index error is
						// reported through the catch below.
						FOLDER_Value = tmp_str.split("&&FOLDER = ")[1];
					}
					// パターンローカル変数の取得 (&&PFILE)
					if (p_pfile.matcher(tmp_str).matches()) {
						PFILE_Value = tmp_str.split("&&PFILE = ")[1];
					}
				}

			} catch (Exception ex) {
				// Any failure while opening, reading or splitting the pattern file is reported
				// under the fax server connection failure message.
				err_msg = ex.getMessage();
				ret.put("cvda_fax_errMessage", "FaxServerへの接続失敗しました。"
						+ ex.getMessage());
				ret.put("cvda_fax_endTime", TableDataTypeUtil.toString(new Date()));
				
				lo.info("DatabaseManager.excuteQuery.excute:監視変換ファイル入出力で不正な処理が発生しました．");
				throw new OperationException(ex, ret);
			} finally {
				if (br_ptn != null) {
					br_ptn.close();
				}
			}

			String ex_data[] = new String[0];
			String str_data[] = new String[0];
			boolean extFlg = false;

			lo
					.debug("FaxAdapterOperation.execute : スクリプト変数 : ファイルパス "
							+ conf.getValue("FILE_PATH").toString());

			if (!conf.getValue("FILE_PATH").toString().equals(null)
					&& !conf.getValue("FILE_PATH").toString().equals("")) {
				// The last segment after "/" is split on dots. For example, "a/b/X.1.2.3.4.5.txt"
				// gives seven parts, which sets extFlg; any other count leaves it false.
				String[] str = conf.getValue("FILE_PATH").toString()
						.split("/");

				lo
						.debug("FaxAdapterOperation.execute :  : Fax送信対象ファイル名 "
								+ str[str.length - 1]);
				str_data = str[str.length - 1].split("\\.");

				if (str_data.length == 7) {
					extFlg = true;
				}
			}

			// A regex of one backslash splits "D:\Fax\Out" into parts whose last is "Out".
			String[] folder = FOLDER_Value.split("\\\\");
			// FILE_W is the .wrk file the rows are written to. FILE_WRK is the .csv name that file
			// is renamed to.
			String FILE_W = null;
			String FILE_WRK = null;

			// With PFILE FX, EXECUTE_ID E9 and seven name parts, the work file is
			// \\fs01\Out\FX.1.2.3.4.5.E9.wrk. The first part and the extension are dropped.
			// Without extFlg the name is \\fs01\Out\FX.E9.wrk.
			if (extFlg) {
				FILE_W = "\\\\" + ds_address[0] + "\\"
						+ folder[folder.length - 1] + "\\" + PFILE_Value + "."
						+ str_data[1] + "." + str_data[2] + "." + str_data[3]
						+ "." + str_data[4] + "." + str_data[5] + "."
						+ conf.getValue("EXECUTE_ID").toString() + ".wrk";
				FILE_WRK = "\\\\" + ds_address[0] + "\\"
						+ folder[folder.length - 1] + "\\" + PFILE_Value + "."
						+ str_data[1] + "." + str_data[2] + "." + str_data[3]
						+ "." + str_data[4] + "." + str_data[5] + "."
						+ conf.getValue("EXECUTE_ID").toString() + ".csv";

			} else {
				FILE_W = "\\\\" + ds_address[0] + "\\"
						+ folder[folder.length - 1] + "\\" + PFILE_Value + "."
						+ conf.getValue("EXECUTE_ID").toString() + ".wrk";
				FILE_WRK = "\\\\" + ds_address[0] + "\\"
						+ folder[folder.length - 1] + "\\" + PFILE_Value + "."
						+ conf.getValue("EXECUTE_ID").toString() + ".csv";
			}

			TableRowIterator tr = null;
			// ファイルにデータを書く（追記モード）
			BufferedWriter bw = null;
			// 全行を書き終えたときだけ.csvにリネイムする
			boolean written = false;

			try {
				Object I_DATA = input.get("INDATA");
				// ファイルオブジェクト生成
				File objFile = new File(FILE_W);

				// The file is opened in append mode, so rows are added after anything already in a
				// .wrk file of the same name.
				bw = new BufferedWriter(new FileWriter(objFile, true));
				String key2 = "";

				tr = DataParserFactory.newTableRowIterator(I_DATA);

				while (tr.hasNext()) {

					Row r = tr.next();

					// Each row becomes one line. Values are joined with commas as they are, with
					// no quoting, so a comma inside a value reads as an extra field in the file.
					StringBuilder sb = new StringBuilder();
					int x = r.getColumnCount();

					for (int j = 0; j < x; j++) {
						String colVal = getColumnValue(r.getColumn(j));
						// A null column value becomes an empty field.
						if (colVal == null) {
							colVal = "";
						}

						// Counts changes of the fax column between consecutive rows, not distinct
						// values: values A, A, B, A give 3. The field is reset at the start of
						// each call.
						if (j == Fax_Column_index - 1) {
							// key2 starts empty, so an empty fax value in the first row is not
							// counted.
							if (!key2.equals(colVal)) {
								execnum++;
							}
							key2 = colVal;
						}

						if (j > 0) {
							sb.append(",");
						}
						sb.append(colVal);
					}
					// ファイルに書き込み
					bw.write(sb.toString());
					bw.newLine();
				}
				lo.info("FaxAdapterOperation.excute：処理件数:" + String.valueOf(execnum));
				// The count is put into the result only after every row has been written.
				ret.put("cvda_fax_execNum", execnum);

				// ファイルを閉じる
				bw.flush();
				bw.close();
				// Set only after the last row is flushed and the writer closed. The rename loop in
				// finally checks it, so a failed write leaves the .wrk file in place and never
				// produces a .csv.
				written = true;

			} catch (FileNotFoundException fnEx) {
				// エラー内容のセット
				err_msg = fnEx.getMessage();
				// 返却値の設定
				ret.put("cvda_fax_errMessage", fnEx.getMessage());
				ret.put("cvda_fax_endTime", TableDataTypeUtil.toString(new Date()));
				
				// ログの更新
				lo.info("FaxAdapterOperation.excute:" + fnEx.getMessage());
				
				throw new OperationException(fnEx, ret);
			} catch (IOException ioEx) {

				// エラー内容のセット
				err_msg = ioEx.getMessage();
				// 返却値の設定
				ret.put("cvda_fax_errMessage", ioEx.getMessage());
				ret.put("cvda_fax_endTime", TableDataTypeUtil.toString(new Date()));
				
				// ログの更新
				lo.info("FaxAdapterOperation.excute:" + ioEx.getMessage());
				
				throw new OperationException(ioEx, ret);
			} finally {
				// Closing the writer a second time after a normal close does nothing, since
				// BufferedWriter ignores repeated closes.
				if (tr != null) {
					tr.close();
				}
				if (bw != null) {
					bw.close();
				}
				
				lo.info("FaxAdapterOperation.excute:" + FILE_W + "→" + FILE_WRK);

				File wFiles = new File(FILE_W);
				File csvFiles = new File(FILE_WRK);

				boolean ex_result = false;
				// 60回リトライ（書き込みに失敗した作業ファイルはリネイムしない）
				for (int i2 = 0; written && i2 < 60; i2++) {
					if (!ex_result) {

						Thread.sleep(1000);
						ex_result = wFiles.renameTo(csvFiles);
						// 60回リトライ失敗
						if (!ex_result && i2 == 60 - 1) {
							lo.info("FaxAdapterOperation.excute:" + (i2 + 1)
									+ "回目でリネイム失敗" + FILE_W + "→" + FILE_WRK);

							// The exception has no message, so the outer catch puts null into
							// cvda_fax_errMessage.
							throw new Exception();
						}
					} else {
						i2 = 60;
						lo.info("FaxAdapterOperation.excute:リネイム成功");
					}
				}

				// renameTo moves the file, so this delete runs only if a file with the .wrk name
				// exists again after the rename.
				if (ex_result && wFiles.exists()) {
					boolean files_del = wFiles.delete();
					if (!files_del) {
						lo.info("FaxAdapterOperation.excute:" + "ファイル削除に失敗"
								+ files_del);
					}
				}

			}

		} catch (OperationException oe) {
			// 内側で返却値(エラーメッセージ・終了時間)を設定済みのため、上書きせずにそのまま投げる
			throw oe;
		} catch (Exception ex) {

			// エラー内容のセット
			err_msg = ex.getMessage();
			// 返却値の設定
			ret.put("cvda_fax_errMessage", ex.getMessage());
			ret.put("cvda_fax_endTime", TableDataTypeUtil.toString(new Date()));
			
			// ログの更新
			lo.info( ex.getMessage());
			
			throw new OperationException(ex, ret);

		} finally {
			// 実行ログ取り込み処理

			lo.info("FaxAdapterOperation.execute : 実行ログ書き出し開始");

			// ログファイルパスの指定
			logfile_path = conf.getValue("EXECUTE_ID").toString();

			try {

				logfile_path = conf.getValue("EXECUTE_ID").toString();

				// 実行ログ取り込み処理
				setST_DD_LOG();

				lo
						.debug("FaxAdapterOperation.execute :  : 実行ログ書き出し完了");

			} catch (RepetitionException dpEx) {

				if (dpEx.getLogout_flg() != 0) {
					lo
							.debug("FaxAdapterOperation.execute :  SQL処理ERR");

					// ログへの書き込み、標準出力
					lo.outlog(logfile_path, dpEx.getErr_msg(), dpEx.getSql(),
							dpEx.getSql_param(), conf.getValue("EXECUTE_ID")
									.toString(), "", null);

					// ログの更新
					lo.exception_logout(dpEx);

				}
			} catch (Exception e) {

				lo.info("FaxAdapterOperation.execute : 予期せぬERR");

				// ログの更新
				lo.exception_logout(e);
				err_msg = e.toString();
			}

			String message = "FaxAdapterOperation.execute : 実行ログ書き出し完了";
			lo.debug(message);
		}

		return ret;

	}

	/**
	 * Column type 2 is read with getIntegerValue and turned into decimal text. Every other type is
	 * read with getStringValue, and the caller turns a null result into an empty field.
	 */
	private String getColumnValue(Column col) throws Exception {
		// 列の型によって取得メソッドを変更する
		switch (col.getType()) {
		case 2:
			// int型
			return String.valueOf(col.getIntegerValue());
		default:
			// String型
			return col.getStringValue();
		}
	}

	/**
	 * Nothing is released here; con_ stays open after the operation ends.
	 */
	public void destroy() throws Exception {

	}

	/**
	 * Does nothing if con_ already holds a connection. Any failure getting the CVDB_DB_LOG resource, a missing name
	 * or a wrong type included, falls back to a connection built from CVDB.properties.
	 */
	public void getConnection() throws Exception {

		String message = "PrintProAdapterOperation.getConnection : 開始";
		lo.debug(message);

		if (con_ == null || con_.getConnection() == null) {
			try {
				lo
						.info("OperationUtil.getConnection : グローバル変数よりコネクションを取得開始");

				String r_name = conf.getValue("CVDB_DB_LOG").toString();

				DBResource dr = (DBResource) this.context.getResource(r_name);

				con_ = new ConnectionAdapter(dr.getCon());

				message = "OperationUtil.getConnection : グローバル変数よりコネクションを取得終了";
				lo.debug(message);

			} catch (Exception e) {
				message = "OperationUtil.getConnection : ドライブマネージャーにてコネクション取得開始";
				lo.debug(message);

				GetProperty gp = new GetProperty("/CVDB.properties");

				// CVDBのURL
				String url = gp.getPropertyData("url");
				// CVDBのID
				String id = gp.getPropertyData("id");
				// CVDBのパスワード
				String pass = gp.getPropertyData("pass");

				// The fallback uses the same CVDB.properties settings as the server lookup in
				// execute.
				con_ = new ConnectionAdapter(url, id, pass);

				message = "OperationUtil.getConnection : ドライブマネージャーにてコネクション取得終了";
				lo.info(message);

			}
		}
		message = "PrintProAdapterOperation.getConnection : 終了";
		lo.debug(message);

	}

	/**
	 * Records one row for the run in ST_DD_LOG through CheckTable. If that insert fails with a
	 * general exception, or con_ has no connection, the same twenty values are passed to lo.outlog
	 * together with the INSERT text instead.
	 */
	public void setST_DD_LOG() throws Exception {

		String message = "FaxAdapterOperation.setST_DD_LOG : 開始";
		lo.debug(message);

		SetContener scnr_log = null;

		// コンテナーセット
		try {
			scnr_log = new SetContener(conf, con_, context);
			// The container is given status argument 1 and the run's error message, and the
			// message is also set as the last error message for the row.
			scnr_log.setLOGContner(1, err_msg);
			scnr_log.getContner().setDL_LAST_ERRMSG(err_msg);
		} catch (Exception e) {
			message = "FaxAdapterOperation.setST_DD_LOG :コンテナセット　ERR";
			lo.info(message);
			lo.exception_logout(e);
		}
		message = "FaxAdapterOperation.setST_DD_LOG : コンテナへのセット完了";
		lo.debug(message);

		// メインテーブルへのINSERT文作成処理
		if (con_.getConnection() != null) {
			// *-- DB更新処理　準備完了　-------------------------------------------
			// メインテーブルへのINSERTを開始

			try {
				// checkST_DD_LOGの作成

				CheckTable ct = new CheckTable(con_, scnr_log.getContner());
				ct.checkST_DD_LOG(1);

				message = "FaxAdapterOperation.setST_DD_LOG : cheak_exeの完了";
				lo.debug(message);

			} catch (RepetitionException dpEx) {
				// A RepetitionException with logout flag 0 is dropped without any output.
				if (dpEx.getLogout_flg() != 0) {

					// ログへの書き込み、標準出力
					lo.outlog(logfile_path, dpEx.getErr_msg(), dpEx.getSql(),
							dpEx.getSql_param(), conf.getValue("EXECUTE_ID")
									.toString(), "", null);
					message = "FaxAdapterOperation.setST_DD_LOG : SQL処理ERR";
					lo.info(message);
					lo.exception_logout(dpEx);
				}
			} catch (Exception e) {

				message = "FaxAdapterOperation.setST_DD_LOG : 予期せぬERR";
				lo.info(message);
				// コンテナーのセット
				ArrayList paramAry = new ArrayList();
				// ログパラメータ
				paramAry.add(new FwkTimestamp(scnr_log.getContner()
						.getDL_STMP()));
				paramAry.add(new FwkTimestamp(scnr_log.getContner()
						.getDL_ETMP()));
				paramAry.add(new FwkString(scnr_log.getContner()
						.getDL_EXECID()));
				paramAry.add(new FwkString(scnr_log.getContner()
						.getDL_ENVID()));
				paramAry.add(new FwkString(scnr_log.getContner()
						.getDL_TRIGGER()));
				paramAry.add(new FwkString(scnr_log.getContner()
						.getDL_TYPE()));
				paramAry.add(new FwkString(scnr_log.getContner()
						.getDL_TRIG_ID()));
				paramAry.add(new FwkString(scnr_log.getContner()
						.getDL_SCRIPT()));
				paramAry.add(new FwkString(scnr_log.getContner()
						.getDL_PROJECT()));
				paramAry.add(new FwkString(scnr_log.getContner()
						.getDL_DS_TYPECD()));
				paramAry
						.add(new FwkString(scnr_log.getContner().getDL_DS_TYPE()));
				paramAry.add(new FwkString(scnr_log.getContner().getDL_EXEC()));
				paramAry.add(new FwkString(scnr_log.getContner()
						.getDL_STATUS_CD()));
				paramAry.add(new FwkString(scnr_log.getContner().getDL_STATUS()));
				paramAry.add(new FwkInteger(scnr_log.getContner().getDL_REDO()));
				paramAry.add(new FwkInteger(scnr_log.getContner()
						.getDL_ITEM_REDO()));
				paramAry.add(new FwkInteger(scnr_log.getContner()
						.getDL_DELETABLE()));
				paramAry.add(new FwkInteger(scnr_log.getContner()
						.getDL_ALL_CNT()));
				paramAry.add(new FwkInteger(scnr_log.getContner()
						.getDL_ERROR_CNT()));
				paramAry.add(new FwkString(scnr_log.getContner()
						.getDL_LAST_ERRMSG()));

				message = "FaxAdapterOperation.setST_DD_LOG : ERRログ作成の為のパラメータ作成完了";
				lo.info(message);

				// This branch passes the current connection to outlog, while the no-connection
				// branch below passes null.
				lo.outlog(logfile_path, "予期せぬERR"
						, "INSERT INTO ST_DD_LOG@"
								+ "(DL_STMP,DL_ETMP,DL_EXECID,DL_ENVID,"
								+ "DL_TRIGGER,DL_TYPE,DL_TRIGGERID,DL_SCRIPT,"
								+ "DL_PROJECT,DL_DS_TYPECD,DL_DS_TYPE,"
								+ "DL_EXEC,DL_STATUS_CD,DL_STATUS,DL_REDO,"
								+ "DL_ITEM_REDO,DL_DELETABLE,DL_ALL_CNT,"
								+ "DL_ERROR_CNT,DL_LAST_ERRMSG ) VALUES(?,?,?,?,?,"
								+ "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", paramAry,
						scnr_log.getContner().getDL_EXECID(), scnr_log
								.getContner().getDI_ID(),
						this.con_.getConnection());

				message = "FaxAdapterOperation.setST_DD_LOG : checkST_DD_LOG_ITEM ERR作成完了";
				lo.info(message);
			}
		} else {

			// Reached when con_ wraps no connection, for example after the null adapter that
			// execute creates when getting the connection fails.
			message = "FaxAdapterOperation.setST_DD_LOG : コネクション取得ERR";
			lo.info(message);
			// コンテナーのセット
			ArrayList paramAry = new ArrayList();
			// ログパラメータ
			paramAry.add(new FwkTimestamp(scnr_log.getContner().getDL_STMP()));
			paramAry.add(new FwkTimestamp(scnr_log.getContner().getDL_ETMP()));
			paramAry.add(new FwkString(scnr_log.getContner().getDL_EXECID()));
			paramAry.add(new FwkString(scnr_log.getContner().getDL_ENVID()));
			paramAry.add(new FwkString(scnr_log.getContner().getDL_TRIGGER()));
			paramAry.add(new FwkString(scnr_log.getContner().getDL_TYPE()));
			paramAry.add(new FwkString(scnr_log.getContner().getDL_TRIG_ID()));
			paramAry.add(new FwkString(scnr_log.getContner().getDL_SCRIPT()));
			paramAry.add(new FwkString(scnr_log.getContner().getDL_PROJECT()));
			paramAry
					.add(new FwkString(scnr_log.getContner().getDL_DS_TYPECD()));
			paramAry.add(new FwkString(scnr_log.getContner().getDL_DS_TYPE()));
			paramAry.add(new FwkString(scnr_log.getContner().getDL_EXEC()));
			paramAry.add(new FwkString(scnr_log.getContner().getDL_STATUS_CD()));
			paramAry.add(new FwkString(scnr_log.getContner().getDL_STATUS()));
			paramAry.add(new FwkInteger(scnr_log.getContner().getDL_REDO()));
			paramAry.add(new FwkInteger(scnr_log.getContner()
					.getDL_ITEM_REDO()));
			paramAry
					.add(new FwkInteger(scnr_log.getContner().getDL_DELETABLE()));
			paramAry.add(new FwkInteger(scnr_log.getContner().getDL_ALL_CNT()));
			paramAry.add(new FwkInteger(scnr_log.getContner().getDL_ERROR_CNT()));
			paramAry.add(new FwkString(scnr_log.getContner()
					.getDL_LAST_ERRMSG()));

			message = "FaxAdapterOperation.setST_DD_LOG : ERRログ作成の為のパラメータ作成完了";
			lo.info(message);

			lo.outlog(logfile_path, "コネクションエラー"
					, "INSERT INTO ST_DD_LOG@"
							+ "(DL_STMP,DL_ETMP,DL_EXECID,DL_ENVID,"
							+ "DL_TRIGGER,DL_TYPE,DL_TRIGGERID,DL_SCRIPT,"
							+ "DL_PROJECT,DL_DS_TYPECD,DL_DS_TYPE,"
							+ "DL_EXEC,DL_STATUS_CD,DL_STATUS,DL_REDO,"
							+ "DL_ITEM_REDO,DL_DELETABLE,DL_ALL_CNT,"
							+ "DL_ERROR_CNT,DL_LAST_ERRMSG ) VALUES(?,?,?,?,?,"
							+ "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", paramAry,
					scnr_log.getContner().getDL_EXECID(), scnr_log
							.getContner().getDI_ID(), null);

			message = "FaxAdapterOperation.setST_DD_LOG : checkST_DD_LOG_ITEM ERR作成完了";
			lo.info(message);
		}

		message = "FaxAdapterOperation.setST_DD_LOG : 終了";
		lo.info(message);
	}

	/**
	 * Returns null for any argument.
	 */
	public String createSQL(String arg0) throws Exception {
		return null;
	}

}
