/*
 * Reads and writes rows of the ST_DD_LOG_ITEM table, each keyed by an execution ID (DI_DL_EXECID)
 * and a detail ID (DI_ID). A constructor takes a connection from a ConnectionAdapter into the
 * inherited con field and opens a LogFileOutput. The container given to the first constructor
 * supplies every bound key and column value. Each query or update method builds an ordered list of
 * Fwk-wrapped parameters matching the statement's placeholders, logs the SQL and values, and runs
 * it through the inherited excuteQuery or excuteUpdate. Each of them then calls the inherited
 * closeDB in a finally block, on success and on failure.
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
import jp.co.welmenia.cvda.printpropdf.db.container.C_ST_DD_LOG_ITEM;
import jp.co.welmenia.cvda.printpropdf.util.LogFileOutput;

/**
 * ST_DD_LOG_ITEM テーブル読み込み・登録・更新を行うクラス
 *
 */
public class ST_DD_LOG_ITEM extends DatabaseManager implements SQL_Constant {

  /**
   * Row container holding the key and column values; only the first constructor sets it, so every
   * data method needs an instance built with a container, otherwise contener is still null when
   * its getters are called.
   */
  C_ST_DD_LOG_ITEM contener;

  /**
   * Binds the connection and the row container; the log output is keyed by the container's
   * execution ID, so contener must be non-null here, and a null adapter leaves con as inherited.
   */
  public ST_DD_LOG_ITEM(ConnectionAdapter adapter, C_ST_DD_LOG_ITEM contener)
      throws Exception {
    if (adapter != null) {
      this.con = adapter.getConnection();
    }
    this.contener = contener;
    try {
      // The catch below rethrows unchanged, so a LogFileOutput failure aborts construction.
      this.lo = new LogFileOutput(this.contener.getDL_EXECID());
    } catch (Exception e) {
      throw e;
    }
  }

  /**
   * アダプタを取得するコンストラクタ
   *
   * @param adapter
   */
  public ST_DD_LOG_ITEM(ConnectionAdapter adapter) throws Exception {
    if (adapter != null) {
      this.con = adapter.getConnection();
    }
    try {
      // No container is available here, so the log output gets an empty execution ID and contener
      // stays null, which rules out calling the data methods on an instance built this way.
      this.lo = new LogFileOutput("");
    } catch (Exception e) {
      throw e;
    }
  }

  /**
   * Counts the rows matching the container's execution ID and detail ID by stepping through the
   * whole result set; the result is 0 when nothing matches.
   */
  public int select() throws Exception {
    lo.write("debug", "ST_DD_LOG_ITEM.select : 開始", null);
    int rowcount = 0;
    ResultSet rset = null;
    ArrayList data = new ArrayList();
    // Placeholders are bound in list order: first the execution ID, then the detail ID.
    String sql = "SELECT * FROM ST_DD_LOG_ITEM@ WHERE DI_DL_EXECID=? AND DI_ID=?";
    data.add(new FwkString(contener.getDL_EXECID()));
    data.add(new FwkString(contener.getDI_ID()));
    lo.write("data", "ST_DD_LOG_ITEM.select : SQL    =" + sql, null);
    lo.write("data", "ST_DD_LOG_ITEM.select : 実行ID           =" +
        contener.getDL_EXECID(), null);
    lo.write("data", "ST_DD_LOG_ITEM.select : 詳細ID           =" +
        contener.getDI_ID(), null);
    try {
      // excuteQuery binds the list to the placeholders in order; the loop below only moves
      // forward, adding one per row.
      rset = excuteQuery(sql, data);
      lo.write("debug", "ST_DD_LOG_ITEM.select : excuteQuery完了", null);
      while (rset.next()) {
        rowcount++;
      }
      lo.write("data", "ST_DD_LOG_ITEM.select : ST_DD_LOG_ITEMの登録件数 = " + rowcount, null);

      this.closeDB();
      rset.close();

    } catch (Exception ex) {
      lo.write("debug", "ST_DD_LOG_ITEM.select : ERR", null);
      throw ex;
    } finally {
      // Runs on both paths; a SQLException while closing is logged and rethrown, and in Java it
      // then replaces any exception already thrown from the try block.
      try {
        this.closeDB();
        if (rset != null) {
          rset.close();
        }
      } catch (SQLException e) {
        lo.write("debug",
                 "ST_DD_LOG_ITEM.select : コネクションクローズERR", null);
        throw e;
      }
    }
    lo.write("debug", "ST_DD_LOG_ITEM.select : 開始", null);

    return rowcount;
  }

  /**
   * Returns a two-element array for the keyed row: index 0 is DI_STATUS_CD and index 1 is
   * DI_DELETABLE as text. Both slots start null and are set only inside the loop, so no match
   * leaves both null, and with several matches the last row read wins.
   */
  public String[] select1() throws Exception {
    lo.write("debug", "ST_DD_LOG_ITEM.select1 : 開始", null);
    String[] rowcount = new String[2];
    ResultSet rset = null;
    ArrayList data = new ArrayList();
    String sql = "SELECT DI_STATUS_CD,DI_DELETABLE FROM ST_DD_LOG_ITEM@ WHERE DI_DL_EXECID=? AND DI_ID=?";
    data.add(new FwkString(contener.getDL_EXECID()));
    data.add(new FwkString(contener.getDI_ID()));
    lo.write("data", "ST_DD_LOG_ITEM.select : SQL    =" + sql, null);
    lo.write("data", "ST_DD_LOG_ITEM.select : 実行ID           =" +
        contener.getDL_EXECID(), null);
    lo.write("data", "ST_DD_LOG_ITEM.select : 詳細ID           =" +
        contener.getDI_ID(), null);
    try {
      rset = excuteQuery(sql, data);
      lo.write("debug", "ST_DD_LOG_ITEM.select1 : excuteQuery完了", null);
      while (rset.next()) {
        rowcount[0] = rset.getString("DI_STATUS_CD");
        // JDBC getInt yields 0 for SQL NULL, so a null DI_DELETABLE comes back as "0".
        rowcount[1] = String.valueOf(rset.getInt("DI_DELETABLE"));
      }
      lo.write("debug", "ST_DD_LOG_ITEM.select1 : DBよりデータ取得完了", null);
      lo.write("data", "ST_DD_LOG_ITEM.select1 : ST_STATUS =" +
               rowcount[0] +
               "   ,DI_DELETABLE =" + rowcount[1], null);
      this.closeDB();
      rset.close();

    } catch (Exception ex) {
      lo.write("debug", "ST_DD_LOG_ITEM.select1 : ERR", null);
      throw ex;
    } finally {
      try {
        // The close runs whether or not the query succeeded; a close failure is logged and
        // rethrown.
        this.closeDB();
        if (rset != null) {
          rset.close();
        }
      } catch (SQLException e) {
        lo.write("debug",
                 "ST_DD_LOG_ITEM.select1 : コネクションクローズERR", null);
        throw e;
      }
    }
    lo.write("debug", "ST_DD_LOG_ITEM.select1 : 終了", null);

    return rowcount;
  }

  /**
   * Returns every row of one execution as a 3-by-n array: row 0 holds status codes, row 1
   * deletable flags and row 2 detail IDs, with column i of each taken from the same result row.
   * Example: two matching rows give a String[3][2]; no matching row gives String[3][0], not null.
   */
  public String[][] select2() throws Exception {
    lo.write("debug", "ST_DD_LOG_ITEM.select1 : 開始", null);
    // Three parallel lists grow together in the loop, one entry each per result row, so their
    // sizes stay equal.
    ArrayList sstatus = new ArrayList();
    ArrayList sdelete = new ArrayList();
    ArrayList DI_IDrst = new ArrayList();
    String[][] rowcount = null;
    ResultSet rset = null;
    ArrayList data = new ArrayList();
    String sql = "SELECT DI_STATUS_CD,DI_DELETABLE,DI_ID FROM ST_DD_LOG_ITEM@ WHERE DI_DL_EXECID=?";
    data.add(new FwkString(contener.getDL_EXECID()));
    lo.write("data", "ST_DD_LOG_ITEM.select : SQL    =" + sql, null);
    lo.write("data", "ST_DD_LOG_ITEM.select : 実行ID           =" +
        contener.getDL_EXECID(), null);
    try {
      rset = excuteQuery(sql, data);
      lo.write("debug", "ST_DD_LOG_ITEM.select1 : excuteQuery完了", null);
      while (rset.next()) {
        sstatus.add(rset.getString("DI_STATUS_CD"));
        sdelete.add(String.valueOf(rset.getInt("DI_DELETABLE")));
        DI_IDrst.add(String.valueOf(rset.getInt("DI_ID")));
      }
      lo.write("debug", "ST_DD_LOG_ITEM.select1 : DBよりデータ取得完了", null);

      // Sized only after reading, because the number of rows is not known until the result set is
      // exhausted.
      rowcount = new String[3][sstatus.size()];

      for (int i = 0; i < sstatus.size(); i++) {
        rowcount[0][i] = (String) sstatus.get(i);
        rowcount[1][i] = (String) sdelete.get(i);
        rowcount[2][i] = (String) DI_IDrst.get(i);
      }

      this.closeDB();
      rset.close();

    } catch (Exception ex) {
      lo.write("debug", "ST_DD_LOG_ITEM.select1 : ERR", null);
      throw ex;
    } finally {
      try {
        // Closing runs on both paths; a SQLException here is logged and rethrown.
        this.closeDB();
        if (rset != null) {
          rset.close();
        }
      } catch (SQLException e) {
        lo.write("debug",
                 "ST_DD_LOG_ITEM.select1 : コネクションクローズERR", null);
        throw e;
      }
    }
    lo.write("debug", "ST_DD_LOG_ITEM.select1 : 終了", null);

    return rowcount;
  }

  /**
   * Adds one row from the container's values and returns the count reported by excuteUpdate. The
   * fourteen parameters follow the column list of the INSERT one to one, so adding or moving a
   * column means changing both in the same position.
   */
  public int insert() throws Exception {
    lo.write("debug", "ST_DD_LOG_ITEM.insert : 開始", null);
    int ansnumber = 0;
    ArrayList data = new ArrayList();
    data.add(new FwkTimestamp(contener.getDI_STMP()));
    data.add(new FwkTimestamp(contener.getDI_ETMP()));
    data.add(new FwkString(contener.getDL_EXECID()));
    data.add(new FwkString(contener.getDI_ID()));
    data.add(new FwkString(contener.getDI_STATUS_CD()));
    data.add(new FwkString(contener.getDI_STATUS()));
    // The container's DL_DS_TYPECD and DL_DS_TYPE values fill the DI_DS_TYPECD and DI_DS_TYPE
    // columns.
    data.add(new FwkString(contener.getDL_DS_TYPECD()));
    data.add(new FwkString(contener.getDL_DS_TYPE()));
    // Each value is wrapped in the Fwk type matching its column: timestamps, strings and the
    // integer-valued redo, deletable and first parameter columns.
    data.add(new FwkInteger(contener.getDI_ITEM_REDO()));
    data.add(new FwkInteger(contener.getDI_DELETABLE()));
    data.add(new FwkInteger(contener.getDI_PARAM1()));
    data.add(new FwkString(contener.getDI_PARAM5()));
    data.add(new FwkString(contener.getDI_ERROR()));
    data.add(new FwkString(contener.getDI_ERRMSG()));
    String sql = "INSERT INTO ST_DD_LOG_ITEM@(DI_STMP,DI_ETMP,DI_DL_EXECID,DI_ID,DI_STATUS_CD,DI_STATUS,DI_DS_TYPECD,DI_DS_TYPE,DI_ITEM_REDO,DI_DELETABLE,DI_PARAM1,DI_PARAM5,DI_ERROR,DI_ERRMSG ) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    lo.write("data", "ST_DD_LOG_ITEM.select : SQL =" + sql, null);
    lo.write("data", "ST_DD_LOG_ITEM.select : 開始時間         =" +
        contener.getDI_STMP(), null);
    lo.write("data", "ST_DD_LOG_ITEM.select : 終了時間         =" +
        contener.getDI_ETMP(), null);
    lo.write("data", "ST_DD_LOG_ITEM.select : 実行ID           =" +
        contener.getDL_EXECID(), null);
    lo.write("data", "ST_DD_LOG_ITEM.select : 詳細ID           =" +
        contener.getDI_ID(), null);
    lo.write("data", "ST_DD_LOG_ITEM.select : ステータスコード =" +
        contener.getDI_STATUS_CD(), null);
    lo.write("data", "ST_DD_LOG_ITEM.select : ステータス       =" +
        contener.getDI_STATUS(), null);
    lo.write("data", "ST_DD_LOG_ITEM.select : サーバタイプ     =" +
        contener.getDL_DS_TYPECD(), null);
    lo.write("data", "ST_DD_LOG_ITEM.select : サーバタイプ名   =" +
        contener.getDL_DS_TYPE(), null);
    lo.write("data", "ST_DD_LOG_ITEM.select : 再実行可能       =" +
        contener.getDI_ITEM_REDO(), null);
    lo.write("data", "ST_DD_LOG_ITEM.select : 削除可能         =" +
        contener.getDI_DELETABLE(), null);
    lo.write("data", "ST_DD_LOG_ITEM.select : パラメータ１     =" +
        contener.getDI_PARAM1(), null);
    lo.write("data", "ST_DD_LOG_ITEM.select : パラメータ５     =" +
        contener.getDI_PARAM5(), null);
    lo.write("data", "ST_DD_LOG_ITEM.select : エラー           =" +
        contener.getDI_ERROR(), null);
    lo.write("data", "ST_DD_LOG_ITEM.select : エラーメッセージ =" +
        contener.getDI_ERRMSG(), null);
    try {
      // The count comes from excuteUpdate; closeDB is called here and again in the finally block.
      ansnumber = excuteUpdate(sql, data);
      this.closeDB();
    } catch (Exception ex) {
      lo.write("debug", "ST_DD_LOG_ITEM.insert : ERR", null);
      throw ex;
    } finally {
      try {
        this.closeDB();
      } catch (SQLException e) {
        lo.write("debug", "ST_DD_LOG_ITEM.insert : DBクローズエラー", null);
        throw e;
      }
    }
    lo.write("debug", "ST_DD_LOG_ITEM.insert : 終了", null);

    return ansnumber;
  }

  /**
   * Overwrites the times, status, flags and error fields of the row identified by execution ID and
   * detail ID, returning the affected row count, 0 when no row matches. The keys, type and
   * parameter columns are left as they are.
   */
  public int update() throws Exception {
    lo.write("debug", "ST_DD_LOG_ITEM.update : 開始", null);
    int ansnumber = 0;
    ArrayList data = new ArrayList();
    data.add(new FwkTimestamp(contener.getDI_STMP()));
    data.add(new FwkTimestamp(contener.getDI_ETMP()));
    data.add(new FwkString(contener.getDI_STATUS_CD()));
    data.add(new FwkString(contener.getDI_STATUS()));
    data.add(new FwkInteger(contener.getDI_ITEM_REDO()));
    data.add(new FwkInteger(contener.getDI_DELETABLE()));
    data.add(new FwkString(contener.getDI_ERROR()));
    data.add(new FwkString(contener.getDI_ERRMSG()));
    // The eight SET values are added first and the two keys last, matching the placeholder order
    // of the statement.
    data.add(new FwkString(contener.getDL_EXECID()));
    data.add(new FwkString(contener.getDI_ID()));
    String sql = "UPDATE ST_DD_LOG_ITEM@ SET DI_STMP=?,DI_ETMP=?,DI_STATUS_CD=?,DI_STATUS=?,DI_ITEM_REDO=?,DI_DELETABLE=?,DI_ERROR=?,DI_ERRMSG=? WHERE DI_DL_EXECID=? AND DI_ID=?";

    lo.write("data", "ST_DD_LOG_ITEM.select : SQL =" + sql, null);
    lo.write("data", "ST_DD_LOG_ITEM.select : 開始時間         =" +
        contener.getDI_STMP(), null);
    lo.write("data", "ST_DD_LOG_ITEM.select : 終了時間         =" +
        contener.getDI_ETMP(), null);
    lo.write("data", "ST_DD_LOG_ITEM.select : ステータスコード =" +
        contener.getDI_STATUS_CD(), null);
    lo.write("data", "ST_DD_LOG_ITEM.select : ステータス       =" +
        contener.getDI_STATUS(), null);
    lo.write("data", "ST_DD_LOG_ITEM.select : 再実行可能       =" +
        contener.getDI_ITEM_REDO(), null);
    lo.write("data", "ST_DD_LOG_ITEM.select : 削除可能         =" +
        contener.getDI_DELETABLE(), null);
    lo.write("data", "ST_DD_LOG_ITEM.select : エラー           =" +
        contener.getDI_ERROR(), null);
    lo.write("data", "ST_DD_LOG_ITEM.select : エラーメッセージ =" +
        contener.getDI_ERRMSG(), null);
    lo.write("data", "ST_DD_LOG_ITEM.select : 実行ID           =" +
        contener.getDL_EXECID(), null);
    lo.write("data", "ST_DD_LOG_ITEM.select : 詳細ID           =" +
        contener.getDI_ID(), null);
    try {
      ansnumber = excuteUpdate(sql, data);
      lo.write("debug", "ST_DD_LOG_ITEM.update : excuteUpdate実行完了", null);

    } catch (Exception ex) {
      lo.write("debug", "ST_DD_LOG_ITEM.update : ERR", null);
      throw ex;
    } finally {
      try {
        // Unlike the select and insert methods, this finally catches any Exception from closeDB,
        // not just SQLException, logs it and rethrows it.
        this.closeDB();

      } catch (Exception e) {
        lo.write("debug",
                 "ST_DD_LOG_ITEM.update : コネクションクローズERR", null);
        throw e;
      }
    }
    lo.write("debug", "ST_DD_LOG_ITEM.update : 終了", null);

    return ansnumber;
  }

  /**
   * Sets DI_DELETABLE to the fixed value 1 for the keyed row, leaving every other column
   * unchanged; the container supplies only the two keys.
   */
  public int update1() throws Exception {
    lo.write("debug", "ST_DD_LOG_ITEM.update1 : 開始", null);
    int ansnumber = 0;
    ArrayList data = new ArrayList();
    // The literal 1 fills the SET placeholder before the two WHERE keys.
    data.add(new FwkInteger(1));
    data.add(new FwkString(contener.getDL_EXECID()));
    data.add(new FwkString(contener.getDI_ID()));
    String sql = "UPDATE ST_DD_LOG_ITEM@ SET DI_DELETABLE=? WHERE DI_DL_EXECID=? AND DI_ID=?";

    lo.write("data", "ST_DD_LOG_ITEM.select : SQL =" + sql, null);
    lo.write("data", "ST_DD_LOG_ITEM.select : 削除可能         =" + 1, null);
    lo.write("data", "ST_DD_LOG_ITEM.select : 実行ID           =" +
        contener.getDL_EXECID(), null);
    lo.write("data", "ST_DD_LOG_ITEM.select : 詳細ID           =" +
        contener.getDI_ID(), null);
    try {
      // Returns the number of rows changed; 0 means no row has these keys.
      ansnumber = excuteUpdate(sql, data);
      lo.write("debug", "ST_DD_LOG_ITEM.update1 : excuteUpdate実行完了", null);

    } catch (Exception ex) {
      lo.write("debug", "ST_DD_LOG_ITEM.update1 : ERR", null);
      throw ex;
    } finally {
      try {
        this.closeDB();

      } catch (Exception e) {
        lo.write("debug",
                 "ST_DD_LOG_ITEM.update1 : コネクションクローズERR", null);
        throw e;
      }
    }
    lo.write("debug", "ST_DD_LOG_ITEM.update1 : 終了", null);

    return ansnumber;
  }

  /**
   * 再実行可能を 0 に更新する
   *
   * @return int
   * @throws Exception
   */
  public int update2() throws Exception {
    // Same shape as update1 but writes 0 into DI_ITEM_REDO, returning the number of rows changed,
    // 0 when the keys match nothing.
    lo.write("debug", "ST_DD_LOG_ITEM.update1 : 開始", null);
    int ansnumber = 0;
    ArrayList data = new ArrayList();
    // The 0 binds the SET placeholder; the execution ID and detail ID follow for the WHERE clause.
    data.add(new FwkInteger(0));
    data.add(new FwkString(contener.getDL_EXECID()));
    data.add(new FwkString(contener.getDI_ID()));
    String sql = "UPDATE ST_DD_LOG_ITEM@ SET DI_ITEM_REDO=? WHERE DI_DL_EXECID=? AND DI_ID=?";

    lo.write("data", "ST_DD_LOG_ITEM.select : SQL =" + sql, null);
    lo.write("data", "ST_DD_LOG_ITEM.select : 再実行可能       =" + 0, null);
    lo.write("data", "ST_DD_LOG_ITEM.select : 実行ID           =" +
        contener.getDL_EXECID(), null);
    lo.write("data", "ST_DD_LOG_ITEM.select : 詳細ID           =" +
        contener.getDI_ID(), null);
    try {
      ansnumber = excuteUpdate(sql, data);
      lo.write("debug", "ST_DD_LOG_ITEM.update2 : excuteUpdate実行完了", null);

    } catch (Exception ex) {
      lo.write("debug", "ST_DD_LOG_ITEM.update2 : ERR", null);
      throw ex;
    } finally {
      try {
        // closeDB runs whether or not the update succeeded; an exception while closing is logged
        // and rethrown, replacing any exception from the try block.
        this.closeDB();

      } catch (Exception e) {
        lo.write("debug", "ST_DD_LOG_ITEM.update2 : DBクローズERR", null);
        throw e;
      }
    }
    lo.write("debug", "ST_DD_LOG_ITEM.update2 : 終了", null);

    return ansnumber;
  }

}
