/*
 * Resends one fax detail record. execute looks up the fax server's address and login in the DB2
 * database by the configured server id. It then checks the detail's status in the fax server's SQL
 * Server database, lowers the header's success or error count, and marks the detail as waiting.
 * Next it moves the detail's .FCT control file from the sendlog end or error folder back into the
 * queue folder, and finally marks the log item as running in DB2. Each phase runs in its own try
 * block and fails with an OperationException carrying a result map; a failed file move first
 * restores the counts and status it changed. The log update uses con_, which getConnection fills
 * once per instance and destroy closes only when it was opened there.
 */
package jp.co.welmenia.cvda.fax.adapter;

import com.appresso.ds.common.dp.OperationException;
import com.appresso.ds.dp.spi.Operation;
import com.appresso.ds.dp.spi.OperationConfiguration;
import com.appresso.ds.dp.spi.OperationContext;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import jp.co.welmenia.cvda.printpropdf.db.ConnectionAdapter;
import jp.co.welmenia.cvda.printpropdf.util.LogFileOutput;

/**
 * FAX再送信用分散アダプタアクションのオペレーションクラス
 *
 */
public class FaxReSendAdapterOperation implements Operation,Constants {
    /** オペレーションコンフィギュレーション */
    private final OperationConfiguration conf;

    /** オペレーションコンテキスト */
    private final OperationContext context;

    /** ログファイル出力クラス */
    LogFileOutput lo = new LogFileOutput(null);

    /** コネクションアダプタ */
    ConnectionAdapter con_ = null;

    /** con_ をドライブマネージャーにて取得した場合true(destroyで閉じる) */
    boolean ownCon_ = false;

    /** エラー時のメッセージ */
    String err_msg = "";

    /**
     * コンストラクタ.
     *
     * @param conf オペレーションコンフィギュレーション
     * @param context オペレーションコンテキスト
     * @throws Exception
     */
    public FaxReSendAdapterOperation(OperationConfiguration conf, OperationContext context) throws Exception {
        this.conf = conf;
        this.context = context;
    }

/**
 * {@inheritDoc}
 */
    @Override
    public Map execute(Map input) throws Exception {

        // The result map holds result (0 on success, 1 on failure), err_type, err_message and
        // err_trace. On failure it is attached to the thrown OperationException; on success it is
        // returned.
        Map export = new HashMap();
        Connection con = null;
        // This local logger hides the field lo, so execute logs through its own instance while
        // getConnection uses the field.
        LogFileOutput lo = new LogFileOutput(null);
        String sql = "";
        //文字列箱
        String rServerID = conf.getValue("R_SERVERID").toString();
        // The server id selects the fax server row. The exec id builds the CSV file pattern and
        // selects the log item, and the detail id picks both the detail record and the log item.
        String rExecID = conf.getValue("R__EXECID").toString();
        String rDetailID = conf.getValue("R__DETAILID").toString();
        // These defaults survive only when no ST_DD_SERVERS row matches; server then stays empty.
        String server = "";
        String port = "1433"; //ポート番号
        String user = "sa";
        String password = "password";
        //数値箱
        Integer[] cStatus = null;	//送信状態
        // The original message and cancel flag are kept so that a failed file move can write them
        // back.
        String[] cMessage = new String[1];	//元のメッセージ
        Integer[] cCancel = new Integer[1];	//元のキャンセル
        PreparedStatement stmt = null;
        // LIKE pattern with the exec id as the last part of FS_CSVTAB (<PFILE>[.<parts>].<exec id>.csv).
        // For example, exec id 123 gives %.123.csv, which matches ORDER.123.csv but not ORDER.1234.csv.
        String execIdPattern = "%." + rExecID + ".csv";
        String[] cId = null;
        Integer[] cSuccess = null;
        Integer[] cError = null;
        Connection con1 = null;

        try{
            // GET DB Connection
            jp.co.welmenia.cvda.fax.util.GetProperty get = new jp.co.welmenia.cvda.fax.util.GetProperty("/CVDB.properties");
            String DB_URL = get.getPropertyData("url");
            String DB_USER = get.getPropertyData("id");
            String DB_PASS = get.getPropertyData("pass");
            PreparedStatement stmt1 = null;

            // DB2接続を確立
            Class.forName("com.ibm.db2.jcc.DB2Driver");
            con1 = DriverManager.getConnection(DB_URL, DB_USER, DB_PASS);
            // Looks up the fax server's address, port, login id and password by the configured
            // server reference number; when several rows match, the last one read wins.
            stmt1 = con1.prepareStatement("select DS_ADDRESS,DS_PORT,DS_ID,DS_PSWD from ST_DD_SERVERS where DS_REFNUM=?");
            stmt1.setString(1, rServerID);
            ResultSet rset = stmt1.executeQuery();
            while (rset.next()) {
                server = rset.getString(1);
                port = rset.getString(2);
                user = rset.getString(3);
                password = rset.getString(4);
            }
            rset.close();
            stmt1.close();
        }catch(Exception e){
            export.put("result", 1);
            export.put("err_type", "");
            export.put("err_message", "FaxServerへの接続ができません");
            export.put("err_trace", e.getMessage());
            throw new OperationException(e,export);
        }finally{
            // The DB2 connection is closed whether or not the lookup succeeded; only the loaded
            // values are used after this.
            if(con1 != null){
                con1.close();
            }
        }

        try{
            Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");
            // The connection string is built from the looked-up values and always targets the
            // cvfsdb database; the logged form on the next line stops before the password.
            String CONN_STR = "jdbc:sqlserver://" + server + ":"+port+";databaseName=cvfsdb;user=" + user + ";password="
                    + password;
            lo.info("FAX_DB接続URL:" + "jdbc:sqlserver://" + server + ":"+port+";databaseName=cvfsdb;user=" + user);
            con = DriverManager.getConnection(CONN_STR);
            // Single-element arrays keep the values of the last row read; cStatus[0] stays null
            // when no detail row matches.
            cStatus = new Integer[1];
            cId = new String[1];
            // The scalar subquery must match at most one ST_FAX_Manage_3 row; if the pattern
            // matches several, SQL Server raises an error, which is reported through the catch
            // below.
            sql = "select FM_STATUS1,FM_IMGFILE,FM_MESSAGE,FM_CANCEL from ST_FAX_Manage_2 where FM_MEISAIKEY= ?"
                    + " AND FM_HEADERKEY =(select FS_HEADERKEY from ST_FAX_Manage_3 where FS_CSVTAB LIKE ?)";
            lo.info("FaxReSendAdapterOperation.execute:発行SQL："+ sql);
            stmt = con.prepareStatement(sql);
            stmt.setString(1, rDetailID);
            stmt.setString(2, execIdPattern);
            ResultSet rset1 = stmt.executeQuery();
            while (rset1.next()) {
                cStatus[0] = rset1.getInt(1);
                cId[0] = rset1.getString(2);
                cMessage[0] = rset1.getString(3);
                cCancel[0] = rset1.getInt(4);
            }

            rset1.close();

            lo.info("FaxReSendAdapterOperation.execute:送信要求レコードの送信結果："+cStatus[0]+" FCTファイル"+cId[0]);
            // Status 1 (waiting) and 2 (sending) cannot be resent, and any other status continues.
            // Each throw leaves its own message in export, which the catch keeps.
            if(cStatus[0]==null){
                export.put("result", 1);
                export.put("err_type", "");
                export.put("err_message", "FaxServer側に再送信要求レコードがありません。");
                throw new Exception();
            }else if(cStatus[0]==1){
                export.put("result", 1);
                export.put("err_type", "");
                export.put("err_message", "再送信要求レコードが送信待ちのため再送信できません。");
                throw new Exception();
            }else if(cStatus[0]==2){
                export.put("result", 1);
                export.put("err_type", "");
                export.put("err_message", "再送信要求レコードが送信中のため再送信できません。");
                throw new Exception();
            }

            // Reads the header's success and error counts for the same CSV file, so that one of
            // them can be lowered for the resent detail.
            sql = "select FH_SUCCESS,FH_ERROR from ST_FAX_Manage_1 where FH_HEADERKEY =(select FS_HEADERKEY from ST_FAX_Manage_3 where FS_CSVTAB LIKE ?)";
            lo.info("FaxReSendAdapterOperation.execute:発行SQL："+ sql);
            // The first statement is closed before the variable is reused, since only the last
            // statement assigned is closed at the end.
            stmt.close();
            stmt = con.prepareStatement(sql);
            stmt.setString(1, execIdPattern);
            ResultSet rset2 = stmt.executeQuery();
            cSuccess = new Integer[1];
            cError = new Integer[1];

            while (rset2.next()) {
                cSuccess[0] = rset2.getInt(1);
                cError[0] = rset2.getInt(2);
                }
            rset2.close();
            lo.info("FaxReSendAdapterOperation.execute:ジョブの完了数："+String.valueOf(cSuccess[0])+"件"+"　ジョブの失敗数："+String.valueOf(cError[0])+"件");
            // Status 0 counts as a success and any other remaining status as an error. For
            // example, FH_SUCCESS 5 becomes 4, or FH_ERROR 3 becomes 2. The new number is written
            // into the SQL text while the pattern is bound.
            if(cStatus[0]==0){
                cSuccess[0] -= 1;
                sql = "update ST_FAX_Manage_1 set FH_SUCCESS =" + String.valueOf(cSuccess[0])
                        + " where FH_HEADERKEY =(select FS_HEADERKEY from ST_FAX_Manage_3 where FS_CSVTAB LIKE ?)";
                lo.info("FaxReSendAdapterOperation.execute:発行SQL："+ sql);
                executeUpdate(con, sql, execIdPattern);
            }else{
                cError[0]-=1;
                sql = "update ST_FAX_Manage_1 set FH_ERROR =" + String.valueOf(cError[0])
                        + " where FH_HEADERKEY =(select FS_HEADERKEY from ST_FAX_Manage_3 where FS_CSVTAB LIKE ?)";
                lo.info("FaxReSendAdapterOperation.execute:発行SQL："+ sql);
                executeUpdate(con, sql, execIdPattern);
            }
            // Sets the detail back to waiting (status 1, message 送信待ち, cancel 0), the same state
            // the checks above refuse to resend.
            sql = "update ST_FAX_Manage_2 set FM_STATUS1=1,FM_MESSAGE='送信待ち',FM_CANCEL=0 where FM_MEISAIKEY= ?"
                    + " AND FM_HEADERKEY =(select FS_HEADERKEY from ST_FAX_Manage_3 where FS_CSVTAB LIKE ?)";
            lo.info("FaxReSendAdapterOperation.execute:発行SQL："+ sql);
            executeUpdate(con, sql, rDetailID, execIdPattern);

        }catch(Exception e){
            export.put("result", 1);
            export.put("err_type", "");
            // A message already set by the status checks is kept; otherwise the generic update
            // error message is used.
            if(export.get("err_message")==null || export.get("err_message").equals("")){
                export.put("err_message", "再送信要求レコードのDB更新エラー");
            }

            export.put("err_trace", e.getMessage());
            // The statement and fax connection are closed here because the finally of the
            // file-move block is never reached after this throw.
            if(stmt != null){
                stmt.close();
            }
            if(con != null){
                con.close();
            }
            throw new OperationException(e,export);
        }

        try{
            // Takes the same branch as the counter update, so the control file comes from the end
            // folder for a success and from the error folder otherwise.
            if(cStatus[0]==0){

                lo.info("FaxReSendAdapterOperation.execute:送信成功レコード" + cId[0] + "コントロールファイル移動");
                // For server srv and control id A001, this moves
                // \\srv\cvfsdata\sendlog\end\A001.FCT to \\srv\cvfsdata\queue\A001.FCT.
                File Exfile = new File("\\\\" + server + "\\cvfsdata\\sendlog\\end\\" + cId[0] + ".FCT");
                File Imfile = new File("\\\\" + server + "\\cvfsdata\\queue\\" + cId[0] + ".FCT");
                lo.info("移動元" + "\\\\" + server + "\\cvfsdata\\sendlog\\end\\" + cId[0] + ".FCT");
                lo.info("移動先" + "\\\\" + server + "\\cvfsdata\\queue\\" + cId[0] + ".FCT");
                boolean renameTo = Exfile.renameTo(Imfile);
                lo.info("FaxReSendAdapterOperation.execute:コントロールファイル移動:"+renameTo);
                // If the move fails, the count and the detail status, message and cancel flag are put
                // back to their values before the resend, and the operation fails.
                if(!renameTo){
                    // 移動に失敗した場合は件数とステータスを元に戻す
                    cSuccess[0] += 1;
                    // Adds the one back, so a count lowered from 5 to 4 is written as 5 again.
                    sql = "update ST_FAX_Manage_1 set FH_SUCCESS =" + String.valueOf(cSuccess[0])
                            + " where FH_HEADERKEY =(select FS_HEADERKEY from ST_FAX_Manage_3 where FS_CSVTAB LIKE ?)";
                    lo.info("FaxReSendAdapterOperation.execute:元に戻し処理：発行SQL："+ sql);
                    executeUpdate(con, sql, execIdPattern);

                    sql = "update ST_FAX_Manage_2 set FM_STATUS1=0,FM_MESSAGE=?,FM_CANCEL=? where FM_MEISAIKEY= ?"
                            + " AND FM_HEADERKEY =(select FS_HEADERKEY from ST_FAX_Manage_3 where FS_CSVTAB LIKE ?)";
                    lo.info("FaxReSendAdapterOperation.execute:元に戻し処理：発行SQL："+ sql);
                    // Status goes back to 0, the only status this branch handles, and the saved
                    // message and cancel flag are bound as strings.
                    executeUpdate(con, sql, cMessage[0], String.valueOf(cCancel[0]), rDetailID, execIdPattern);
                    throw new Exception();
                }
                // The moved file is gone; a failed delete of one still there is only logged and does not fail the operation.
                boolean delete = !Exfile.exists() || Exfile.delete();
                if(!delete){
                    lo.info("FaxReSendAdapterOperation.execute:コントロールファイルファイル削除に失敗"+delete);
                }
            }else{
                lo.info("FaxReSendAdapterOperation.execute:送信失敗レコード" + cId[0] + "コントロールファイル移動");
                File Exefile = new File("\\\\" + server + "\\cvfsdata\\sendlog\\error\\" + cId[0] + ".FCT");
                File Imefile = new File("\\\\" + server + "\\cvfsdata\\queue\\" + cId[0] + ".FCT");
                lo.info("移動元" + "\\\\" + server + "\\cvfsdata\\sendlog\\error\\" + cId[0] + ".FCT");
                lo.info("移動先" + "\\\\" + server + "\\cvfsdata\\queue\\" + cId[0] + ".FCT");
                boolean renameTo = Exefile.renameTo(Imefile);
                lo.info("FaxReSendAdapterOperation.execute:コントロールファイル移動:"+renameTo);
                // Rollback for the error branch restores FH_ERROR and the original status, message and cancel flag.
                if(!renameTo){
                    // 移動に失敗した場合は件数とステータスを元に戻す
                    cError[0] += 1;
                    sql = "update ST_FAX_Manage_1 set FH_ERROR ="+cError[0]
                            +" where FH_HEADERKEY =(select FS_HEADERKEY from ST_FAX_Manage_3 where FS_CSVTAB LIKE ?)";
                    lo.info("FaxReSendAdapterOperation.execute:元に戻し処理：発行SQL："+ sql);
                    executeUpdate(con, sql, execIdPattern);

                    sql = "update ST_FAX_Manage_2 set FM_STATUS1=?,FM_MESSAGE=?,FM_CANCEL=? where FM_MEISAIKEY= ?"
                            +" AND FM_HEADERKEY =(select FS_HEADERKEY from ST_FAX_Manage_3 where FS_CSVTAB LIKE ?)";
                    lo.info("FaxReSendAdapterOperation.execute:元に戻し処理：発行SQL："+ sql);
                    // The saved status is written back here because this branch covers every
                    // status other than 0, 1 and 2.
                    executeUpdate(con, sql, String.valueOf(cStatus[0]), cMessage[0], String.valueOf(cCancel[0]), rDetailID, execIdPattern);
                    throw new Exception();
                }
                boolean delete = !Exefile.exists() || Exefile.delete();
                if(!delete){
                    lo.info("FaxReSendAdapterOperation.execute:コントロールファイルファイル削除に失敗"+delete);
                }
            }

        }catch(Exception e){
            export.put("result", 1);
            export.put("err_type", "");
            // Any failure in this block, including a failed rollback update, ends with this
            // message, replacing any earlier one.
            export.put("err_message", "再送信要求レコードのコントロールファイル移動エラー");
            export.put("err_trace", e.getMessage());
            throw new OperationException(e,export);
        } finally{
            // The statement and fax server connection are closed after the file move, whether it
            // succeeded or not.
            stmt.close();
            con.close();
        }

        // The result is set to success before the log status update. If that update fails, result
        // is changed to 1 and the operation fails even though the resend was already requested.
        export.put("result", 0);
        export.put("err_type", "");
        export.put("err_trace", "");
        export.put("err_message", "再送信要求を実行しました。");
        PreparedStatement stmt4 = null;
        // Marks the log item for this exec id and detail id as running in the DB2 database.
        String sql2 = "update ST_DD_LOG_ITEM set DI_STATUS='実行中' where DI_DL_EXECID=?"
                + " and DI_ID=?";
        lo.info(sql2);

        try{
            getConnection();
            // con_ is not closed here; it is reused by later calls on this instance and closed in
            // destroy only when getConnection opened it itself.
            stmt4 = con_.getConnection().prepareStatement(sql2);
            stmt4.setString(1, rExecID);
            stmt4.setString(2, rDetailID);
            stmt4.executeUpdate();

        }catch(Exception e){
            export.put("result", 1);
            export.put("err_type", "");
            export.put("err_message", "再送信要求に実行しましたが、ステータス更新に失敗しました。ログ更新されるまでステータスは変わりません。");
            export.put("err_trace", e.getMessage());
            throw new OperationException(e,export);
        }finally{
            if(stmt4 != null){
                stmt4.close();
            }
        }
        return export;
    }
/**
 * {@inheritDoc}
 */
    @Override
    public void destroy() throws Exception {
        // ドライブマネージャーにて取得したコネクションのみ閉じる(リソースのコネクションはリソースが閉じる)
        if(ownCon_){
            con_.getConnection().close();
        }
    }

    /**
     * パラメータを設定して更新SQLを実行
     */
    private static void executeUpdate(Connection con, String sql, String... params) throws SQLException {
        // Binds every parameter as a string, in order, to placeholders 1, 2 and so on, and closes
        // the statement even when the update fails; numeric columns therefore receive text such as
        // "0".
        PreparedStatement ps = con.prepareStatement(sql);
        try {
            for (int i = 0; i < params.length; i++) {
                ps.setString(i + 1, params[i]);
            }
            ps.executeUpdate();
        } finally {
            ps.close();
        }
    }

    /**
     * コネクションを設定
     *
     * @throws Exception
     */
    public void getConnection()throws Exception{
        lo.debug("PrintProAdapterOperation.getConnection : 開始");
        // The connection is obtained only once per instance; later calls reuse con_.
        if(con_ == null){
           try{
               lo.info("OperationUtil.getConnection : グローバル変数よりコネクションを取得開始");
               //リソースよりコネクションを取得する
               // リソース名を取得する
               String rName = conf.getValue("R_NAME").toString();
               // リソースを取得する
               DBResource clrs = (DBResource) context.getResource(rName);
               // リソースからコネクションを取得する
               con_ = new ConnectionAdapter(clrs.getCon());
               lo.debug("OperationUtil.getConnection : グローバル変数よりコネクションを取得終了");
           }catch(Exception e){
               // Any failure in the resource lookup, such as a missing R_NAME value or a resource
               // that is not a DBResource, falls back to opening a connection from
               // /CVDB.properties.
               lo.debug("OperationUtil.getConnection : ドライブマネージャーにてコネクション取得開始");
               //ドライブマネージャーよりコネクションを取得する
               jp.co.welmenia.cvda.fax.util.GetProperty get = new jp.co.welmenia.cvda.fax.util.GetProperty("/CVDB.properties");
               con_ = new ConnectionAdapter(get.getPropertyData("url"),
                                                         get.getPropertyData("id"),
                                                         get.getPropertyData("pass"));
               // Marks the connection as opened here, so destroy closes it.
               ownCon_ = true;
               lo.info("OperationUtil.getConnection : ドライブマネージャーにてコネクション取得終了");
           }
        }
        lo.debug("PrintProAdapterOperation.getConnection : 終了");

    }
}
