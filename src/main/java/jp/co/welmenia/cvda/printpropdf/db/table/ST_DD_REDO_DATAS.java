/*
 * Reads and writes rows of the ST_DD_REDO_DATAS table for one run, keyed by the exec ID and detail
 * ID held in the container given to the constructor. Every public method follows the same path: it
 * builds an ordered parameter list, logs the SQL text and each bound value through the
 * LogFileOutput made for that exec ID, runs the statement through excuteQuery or excuteUpdate, and
 * calls closeDB in a finally block. The four insert methods differ only in the fifth column. input
 * and input2 put the container's param string or text data into the CLOB column, and input3 and
 * input4 put blob value or CNF file bytes into the BLOB column. The constructor must run first,
 * because every method reads contener and lo.
 */
package jp.co.welmenia.cvda.printpropdf.db.table;

import java.sql.ResultSet;
import java.util.ArrayList;

import jp.co.welmenia.cvda.printpropdf.common.RepetitionException;
import jp.co.welmenia.cvda.printpropdf.db.ConnectionAdapter;
import jp.co.welmenia.cvda.printpropdf.db.DatabaseManager;
import jp.co.welmenia.cvda.printpropdf.db.FwkBinaryStream;
import jp.co.welmenia.cvda.printpropdf.db.FwkString;
import jp.co.welmenia.cvda.printpropdf.db.container.C_ST_DD_REDO_DATAS;
import jp.co.welmenia.cvda.printpropdf.util.LogFileOutput;

/**
 * ST_DD_REDO_DATASテーブルに対し
 * INSERT,DELETE,SELECT文を実行する。
 */
public class ST_DD_REDO_DATAS extends DatabaseManager implements SQL_Constant{
    
    /** 
     * ST_DD_REDO_DATASテーブルコンテナ
     */
    C_ST_DD_REDO_DATAS contener;
    
    /**
     * ST_DD_REDO_DATASテーブルを操作するインスタンスを
     * 生成する。
     * <p>
     * 保持するDBへのコネクションは引数で受け取る。
     * 
     * @param adapter   コネクションアダプタ
     * @param co        ST_DD_REDO_DATASテーブルコンテナ
     * 
     * @exception Exception 例外
     */
    public ST_DD_REDO_DATAS(ConnectionAdapter adapter,
                                    C_ST_DD_REDO_DATAS co ) throws Exception {
        // When adapter is null, con is not assigned here, so the statements run on whatever
        // connection con already holds.
        if(adapter!=null){
            con=adapter.getConnection();
        }
        // The container must not be null: its exec ID is read on the next line to build the
        // logger, and every method reads it again to build parameters.
        contener=co;
        try {
            // The logger is bound to this run's exec ID, so every debug and data line written by
            // the methods below goes to that run's log.
            lo=new LogFileOutput(co.getDL_EXECID());
        } catch (Exception e) {
            // The exception is rethrown unchanged, so a logger failure aborts construction and no
            // instance is returned.
            throw e;
        }
    }
    
    /**
     * ＜ST_DD_REDO_DATASテーブルデータの存在を確認＞
     *
     * @param data_id データーID
     * 
     * @return この条件に合うデータの件数
     * 
     * @exception Exception 例外
     */
    public int select(String data_id) throws Exception{
        
        lo.write("debug", "ST_DD_REDO_DATAS.select : 開始", null);
        lo.write("debug", "ST_DD_REDO_DATAS"
                 +".select : 初期値 data_id = "+data_id, null);
        
        // The count stays 0 when no row matches, which is how a caller can tell that the data ID
        // is not yet stored for this run and detail.
        int result = 0;
        ResultSet rs = null;
        String[][] sql = null;
        // The order of the added values must match the placeholders in the query: exec ID, then
        // detail ID, then data ID.
        ArrayList param = new ArrayList();
        param.add(new FwkString(contener.getDL_EXECID()));
        param.add(new FwkString(contener.getDI_ID()));
        param.add(new FwkString(data_id));
        
        // The SQL and each bound value are logged at data level before execution, so a failing
        // statement still leaves its inputs in the log. The query text is repeated literally here
        // and in the call below, so a change to one must be copied to the other.
        lo.write("data", "ST_DD_LOG_ITEM"+
                    ".select : SQL ="+
                    "SELECT DR_DI_ID FROM ST_DD_REDO_DATAS@ WHERE DR_DL_EXECID=? AND DR_DI_ID=? AND DR_ID=?", null);
        lo.write("data", "ST_DD_LOG_ITEM"+
                    ".select : 実行ID           ="
                    +contener.getDL_EXECID(), null);
        lo.write("data", "ST_DD_LOG_ITEM"+
                    ".select : 詳細ID           ="
                    +contener.getDI_ID(), null);
        lo.write("data", "ST_DD_LOG_ITEM"+
                    ".select : データID         ="
                    +data_id, null);
        
        try {
            // Only DR_DI_ID is selected, and its value is never read. The rows are only counted.
            rs = excuteQuery("SELECT DR_DI_ID FROM ST_DD_REDO_DATAS@ WHERE DR_DL_EXECID=? AND DR_DI_ID=? AND DR_ID=?",param);
            lo.write("debug", "ST_DD_REDO_DATAS"+
                        ".select : excuteQuery実行完了", null);
            //SQL文実行結果分だけカウントアップ
            while( rs.next()){ 
                // One increment per returned row. For example, two rows matching the three keys
                // give a result of 2.
                result++;
            }
            lo.write("debug", "ST_DD_REDO_DATAS"+
                        ".select :count = "+result, null);
            closeDB();
            rs.close();
        } catch (Exception e) {
            // The failure is logged and the same exception is rethrown, so the caller sees the
            // original error.
            lo.write("debug", "ST_DD_REDO_DATAS.select : ERR", null);
            throw e;
        } finally {
            // The finally block runs on success and on failure. If closeDB throws here, Java
            // discards any exception still pending from the try block, and the caller sees only
            // the close error.
            try {
                closeDB();
                lo.write("debug", "ST_DD_REDO_DATAS"+
                            ".select : closeDBの実行完了", null);
            } catch (Exception e) {
                lo.write("debug", "ST_DD_REDO_DATAS"+
                            ".select : コネクションクローズERR", null);
                throw e;
            }
        }
        // This line is reached only when neither the query nor the close threw, so the returned
        // count always comes from a completed query.
        lo.write("debug", "ST_DD_REDO_DATAS.select : 終了", null);
        return result;
    }
    
    /**
     * ＜ST_DD_REDO_DATASテーブルにデータを登録(文字列型)＞
     * <p>
     * パラメータをCLOBで格納する。
     *
     * @param data_id データーID
     * @param data_name 名称
     * 
     * @return 登録件数
     * 
     * @exception Exception 例外
     */
    public int input(String data_id,String data_name) throws Exception {
        
        lo.write("debug", "ST_DD_REDO_DATAS"+
                    ".input : 開始", null);
        lo.write("data", "ST_DD_REDO_DATAS"+
                    ".input : 初期値 data_id = "+data_id+" , data_name = "+data_name, null);
                    
        int result = 0;
        ArrayList param = new ArrayList();
        
        // The five values bind in column order: DR_DL_EXECID, DR_DI_ID, DR_ID, DR_NAME and
        // DR_CLOB_VALUE.
        param.add(new FwkString(contener.getDL_EXECID()));
        param.add(new FwkString(contener.getDI_ID()));
        param.add(new FwkString(data_id));
        param.add(new FwkString(data_name));
        // The container's param string goes into the CLOB column. input2 uses the same statement
        // but binds text data here instead.
        param.add(new FwkString(contener.getParam()));
        
        lo.write("data", "ST_DD_LOG_ITEM"+
                    ".input : SQL ="+
                    "INSERT INTO ST_DD_REDO_DATAS@(DR_DL_EXECID,DR_DI_ID,DR_ID,DR_NAME,DR_CLOB_VALUE ) VALUES(?,?,?,?,?)", null);
        lo.write("data", "ST_DD_LOG_ITEM"+
                    ".input : 実行ID           ="
                    +contener.getDL_EXECID(), null);
        lo.write("data", "ST_DD_LOG_ITEM"+
                    ".input : 詳細ID           ="
                    +contener.getDI_ID(), null);
        lo.write("data", "ST_DD_LOG_ITEM"+
                    ".input : データID         ="
                    +data_id, null);
        lo.write("data", "ST_DD_LOG_ITEM"+
                    ".input : 名称             ="
                    +data_name, null);
        lo.write("data", "ST_DD_LOG_ITEM"+
                    ".input : パラメータ       ="
                    +contener.getParam(), null);
                    
        try {
            // The int returned by excuteUpdate is passed back unchanged as the insert count.
            result = excuteUpdate("INSERT INTO ST_DD_REDO_DATAS@(DR_DL_EXECID,DR_DI_ID,DR_ID,DR_NAME,DR_CLOB_VALUE ) VALUES(?,?,?,?,?)",param);
            lo.write("debug", "ST_DD_REDO_DATAS"+
                        ".input : excuteUpdateの実行完了", null);
        } catch (Exception e) {
            // Any failure, including one from excuteUpdate, is logged and rethrown. The finally
            // block below still runs closeDB.
            lo.write("debug", "ST_DD_REDO_DATAS.input : ERR", null);
            throw e;
        } finally {
            try {
                closeDB();
                lo.write("debug", "ST_DD_REDO_DATAS"+
                            ".input : closeDBの実行完了", null);
            } catch (Exception e) {
                lo.write("debug", "ST_DD_REDO_DATAS"+
                            ".input : コネクションクローズERR", null);
                throw e;
            }
        }
        lo.write("debug", "ST_DD_REDO_DATAS.input : 終了", null);
        return result;
    }
    
    /**
     * ＜ST_DD_REDO_DATASテーブルにデータを登録(文字列型)＞
     * <p>
     * 各種テキストデータをCLOBで格納する。
     *
     * @param data_id データーID
     * @param data_name 名称
     * 
     * @return 登録件数
     * 
     * @exception Exception 例外
     */
    public int input2(String data_id,String data_name) throws Exception {
        
        lo.write("debug", "ST_DD_REDO_DATAS"+
                    ".input2 : 開始", null);
        lo.write("data", "ST_DD_REDO_DATAS"+
                    ".input2 : 初期値 data_id = "
                    +data_id+" , data_name = "+data_name, null);
                    
        int result = 0;
        ArrayList param = new ArrayList();
        
        // The same first four values as in input are bound in the same order, so rows from either
        // method share one key layout.
        param.add(new FwkString(contener.getDL_EXECID()));
        param.add(new FwkString(contener.getDI_ID()));
        param.add(new FwkString(data_id));
        param.add(new FwkString(data_name));
        // The container's text data fills DR_CLOB_VALUE. The CLOB column takes it under the same
        // statement as input.
        param.add(new FwkString(contener.getText_data()));
        
        lo.write("data", "ST_DD_LOG_ITEM"+
                    ".input2 : SQL ="+
                    "INSERT INTO ST_DD_REDO_DATAS@(DR_DL_EXECID,DR_DI_ID,DR_ID,DR_NAME,DR_CLOB_VALUE ) VALUES(?,?,?,?,?)", null);
        lo.write("data", "ST_DD_LOG_ITEM"+
                    ".input2 : 実行ID           ="
                    +contener.getDL_EXECID(), null);
        lo.write("data", "ST_DD_LOG_ITEM"+
                    ".input2 : 詳細ID           ="
                    +contener.getDI_ID(), null);
        lo.write("data", "ST_DD_LOG_ITEM"+
                    ".input2 : データID         ="
                    +data_id, null);
        lo.write("data", "ST_DD_LOG_ITEM"+
                    ".input2 : 名称             ="
                    +data_name, null);
        lo.write("data", "ST_DD_LOG_ITEM"+
                    ".input2 : "
                    +"各種テキストデータ="+contener.getText_data(), null);
                    
        try {
            // The SQL is identical to the one in input. Only the fifth bound value differs.
            result = excuteUpdate("INSERT INTO ST_DD_REDO_DATAS@(DR_DL_EXECID,DR_DI_ID,DR_ID,DR_NAME,DR_CLOB_VALUE ) VALUES(?,?,?,?,?)",param);
            lo.write("debug", "ST_DD_REDO_DATAS"+
                        ".input2 : excuteUpdateの実行完了", null);
        } catch (Exception e) {
            lo.write("debug", "ST_DD_REDO_DATAS.input2 : ERR", null);
            throw e;
        } finally {
            try {
                closeDB();
                lo.write("debug", "ST_DD_REDO_DATAS"+
                            ".input2 : closeDBの実行完了", null);
            } catch (Exception e) {
                lo.write("debug", "ST_DD_REDO_DATAS"+
                            ".input2 : コネクションクローズERR", null);
                throw e;
            }
        }
        lo.write("debug", "ST_DD_REDO_DATAS.input2 : 終了", null);
        return result;
    }
    
    /**
     * ＜ST_DD_REDO_DATASテーブルにデータを登録(バイナリ型)＞
     * <p>
     * データをBLOBで格納する。
     *
     * @param data_id データーID
     * @param data_name 名称
     * 
     * @return 登録件数
     * 
     * @exception Exception 例外
     */
    public int input3(String data_id,String data_name) throws Exception{
        
        lo.write("debug", "ST_DD_REDO_DATAS"+
                    ".input3 : 開始", null);
        lo.write("data", "ST_DD_REDO_DATAS"+
                    ".input3 : 初期値 data_id = "
                    +data_id+" , data_name = "+data_name, null);
                    
        int result = 0;
        ArrayList param = new ArrayList();
        
        // The first four values match the CLOB inserts, but the statement below targets
        // DR_BLOB_VALUE instead of DR_CLOB_VALUE.
        param.add(new FwkString(contener.getDL_EXECID()));
        param.add(new FwkString(contener.getDI_ID()));
        param.add(new FwkString(data_id));
        param.add(new FwkString(data_name));
        // The binary value is wrapped together with its length from getBLOB_LENGTH, rather than as
        // a string as in the CLOB inserts.
        param.add(new FwkBinaryStream(
                                    contener.getDR_BLOB_VALUE(),
                                    contener.getBLOB_LENGTH()));
        
        lo.write("data", "ST_DD_LOG_ITEM"+
                    ".input3 : SQL ="+
                    "INSERT INTO ST_DD_REDO_DATAS@(DR_DL_EXECID,DR_DI_ID,DR_ID,DR_NAME,DR_BLOB_VALUE ) VALUES(?,?,?,?,?)", null);
        lo.write("data", "ST_DD_LOG_ITEM"+
                    ".input3 : 実行ID           ="
                    +contener.getDL_EXECID(), null);
        lo.write("data", "ST_DD_LOG_ITEM"+
                    ".input3 : 詳細ID           ="
                    +contener.getDI_ID(), null);
        lo.write("data", "ST_DD_LOG_ITEM"+
                    ".input3 : データID         ="
                    +data_id, null);
        lo.write("data", "ST_DD_LOG_ITEM"+
                    ".input3 : 名称             ="
                    +data_name, null);
        // Only the length of the binary data is logged, not its content.
        lo.write("data", "ST_DD_LOG_ITEM"+
                    ".input3 : "
                    +"バイナリデータ   ="+contener.getBLOB_LENGTH(), null);
                
        try {
            result = excuteUpdate("INSERT INTO ST_DD_REDO_DATAS@(DR_DL_EXECID,DR_DI_ID,DR_ID,DR_NAME,DR_BLOB_VALUE ) VALUES(?,?,?,?,?)",param);
            lo.write("debug", "ST_DD_REDO_DATAS"+
                        ".input3 : excuteUpdateの実行完了", null);
        } catch (RepetitionException e){
            e.getSql_param().set(4,contener.getParam());
            throw e;
        } catch (Exception e) {
            lo.write("debug", "ST_DD_REDO_DATAS.input3 : ERR", null);
            throw e;
        } finally {
            try {
                closeDB();
                lo.write("debug", "ST_DD_REDO_DATAS"+
                            ".input3 : closeDBの実行完了", null);
            } catch (Exception e) {
                lo.write("debug", "ST_DD_REDO_DATAS"+
                            ".input3 : コネクションクローズERR", null);
                throw e;
            }
        }
        lo.write("debug", "ST_DD_REDO_DATAS.input3 : 終了", null);
        return result;
    }
    
    /**
     * ＜ST_DD_REDO_DATASテーブルにデータを登録(CNFバイナリ型)＞
     * <p>
     * データをBLOBで格納する。
     *
     * @param data_id データーID
     * @param data_name 名称
     * 
     * @return 登録件数
     * 
     * @exception Exception 例外
     */
    public int input4(String data_id,String data_name) throws Exception{
        
        lo.write("debug", "ST_DD_REDO_DATAS"
                 +".input4 : 開始", null);
        lo.write("data", "ST_DD_REDO_DATAS"
                 +".input4 : 初期値 data_id = "
                 +data_id+" , data_name = "+data_name, null);
                    
        int result = 0;
        ArrayList param = new ArrayList();
        
        // The keys bind in the same order as in input3, and the statement below also writes
        // DR_BLOB_VALUE.
        param.add(new FwkString(contener.getDL_EXECID()));
        param.add(new FwkString(contener.getDI_ID()));
        param.add(new FwkString(data_id));
        param.add(new FwkString(data_name));
        // The container's CNF file data and its length are wrapped together, as in input3, and
        // fill the BLOB column.
        param.add(new FwkBinaryStream(
                                    contener.getCNF_FILE(),
                                    contener.getCNF_FILE_LENGTH()));
        
        lo.write("data", "ST_DD_LOG_ITEM"
                 +".input4 : SQL ="
                 +"INSERT INTO ST_DD_REDO_DATAS@(DR_DL_EXECID,DR_DI_ID,DR_ID,DR_NAME,DR_BLOB_VALUE ) VALUES(?,?,?,?,?)", null);
        lo.write("data", "ST_DD_LOG_ITEM"
                 +".input4 : 実行ID           ="
                 +contener.getDL_EXECID(), null);
        lo.write("data", "ST_DD_LOG_ITEM"
                 +".input4 : 詳細ID           ="
                 +contener.getDI_ID(), null);
        lo.write("data", "ST_DD_LOG_ITEM"
                 +".input4 : データID         ="
                 +data_id, null);
        lo.write("data", "ST_DD_LOG_ITEM"
                 +".input4 : 名称             ="
                 +data_name, null);
        // As in input3, only the byte length is logged, not the file content.
        lo.write("data", "ST_DD_LOG_ITEM"
                 +".input4 : "
                 +"バイナリデータ   ="
                 +contener.getCNF_FILE_LENGTH(), null);
        
        // Unlike input3, this method has no separate RepetitionException handler, so every failure
        // follows the general log-and-rethrow path with its parameters unchanged.
        try {
            result = excuteUpdate("INSERT INTO ST_DD_REDO_DATAS@(DR_DL_EXECID,DR_DI_ID,DR_ID,DR_NAME,DR_BLOB_VALUE ) VALUES(?,?,?,?,?)",param);
            lo.write("debug", "ST_DD_REDO_DATAS"
                     +".input4 : excuteUpdateの実行完了", null);
        } catch (Exception e) {
            lo.write("debug", "ST_DD_REDO_DATAS.input4 : ERR", null);
            throw e;
        } finally {
            try{
                closeDB();
                lo.write("debug", "ST_DD_REDO_DATAS"
                         +".input4 : closeDBの実行完了", null);
            }catch(Exception e){
                lo.write("debug", "ST_DD_REDO_DATAS"
                         +".input4 : コネクションクローズERR", null);
                throw e;
            }
        }
        lo.write("debug", "ST_DD_REDO_DATAS.input4 : 終了", null);
        return result;
    }
    
    
    
    
    /**
     * ＜ST_DD_REDO_DATASテーブル内データを実行IDと詳細IDにて削除＞
     *
     * @return 削除件数
     * 
     * @exception Exception 例外
     */
    public int delete() throws Exception {
        
        lo.write("debug", "ST_DD_REDO_DATAS"+
                    ".delete : 開始", null);
                    
        int result = 0;
        ArrayList param = new ArrayList();
        
        // Only the exec ID and detail ID are bound, matching the two placeholders in the DELETE.
        param.add(new FwkString(contener.getDL_EXECID()));
        param.add(new FwkString(contener.getDI_ID()));
        
        lo.write("data", "ST_DD_LOG_ITEM"+
                    ".delete : SQL ="+
                    "DELETE FROM ST_DD_REDO_DATAS@ WHERE DR_DL_EXECID=? AND DR_DI_ID=?", null);
        lo.write("data", "ST_DD_LOG_ITEM"+
                    ".delete : 実行ID           ="
                    +contener.getDL_EXECID(), null);
        lo.write("data", "ST_DD_LOG_ITEM"+
                    ".delete : 詳細ID           ="
                    +contener.getDI_ID(), null);

        try {
            // Every row with this run's exec ID and detail ID is removed, whatever its data ID.
            // The returned count is 0 when none exist.
            result = excuteUpdate("DELETE FROM ST_DD_REDO_DATAS@ WHERE DR_DL_EXECID=? AND DR_DI_ID=?",param);
            lo.write("debug", "ST_DD_REDO_DATAS"+
                        ".delete : excuteUpdateの実行完了", null);
        } catch (Exception e) {
            lo.write("debug", "ST_DD_REDO_DATAS.delete : ERR", null);
            throw e;
        } finally {
            try {
                closeDB();
                lo.write("debug", "ST_DD_REDO_DATAS"+
                            ".delete : closeDBの実行完了", null);
            } catch (Exception e) {
                lo.write("debug", "ST_DD_REDO_DATAS"+
                            ".delete : コネクションクローズERR", null);
                throw e;
            }
        }
        lo.write("debug", "ST_DD_REDO_DATAS.delete : 終了", null);
        return result;
    }
    
    /**
     * ＜ST_DD_REDO_DATASテーブル内データを実行IDにて削除＞
     *
     * @return 削除件数
     * 
     * @exception Exception 例外
     */
    public int delete2() throws Exception {
        
        lo.write("debug", "ST_DD_REDO_DATAS.delete : 開始", null);
        
        int result = 0;
        ArrayList param = new ArrayList();
        
        // Only the exec ID is bound, so this delete is wider than delete.
        param.add(new FwkString(contener.getDL_EXECID()));
        
        lo.write("data", "ST_DD_LOG_ITEM"+
                    ".delete2 : SQL ="+
                    "DELETE FROM ST_DD_REDO_DATAS@ WHERE DR_DL_EXECID=?", null);
        lo.write("data", "ST_DD_LOG_ITEM"+
                    ".delete2 : 実行ID           ="
                    +contener.getDL_EXECID(), null);

        try {
            // Every row for the run is removed across all detail IDs. delete, by contrast, removes
            // only the container's detail ID.
            result = excuteUpdate("DELETE FROM ST_DD_REDO_DATAS@ WHERE DR_DL_EXECID=?",param);
            lo.write("debug", "ST_DD_REDO_DATAS.delete : excuteUpdateの実行完了", null);
        } catch (Exception e) {
            lo.write("debug", "ST_DD_REDO_DATAS.delete : ERR", null);
            throw e;
        } finally {
            try {
                // As in the other methods, closeDB runs on every path, and an exception it throws
                // replaces any pending one.
                closeDB();
                lo.write("debug", "ST_DD_REDO_DATAS.delete : closeDBの実行完了", null);
            } catch (Exception e) {
                lo.write("debug", "ST_DD_REDO_DATAS.delete : コネクションクローズERR", null);
                throw e;
            }
        }
        lo.write("debug", "ST_DD_REDO_DATAS.delete : 終了", null);
        return result;
    }
}
