/*
 * Writes run-log rows through SetContener, CheckTable and ST_DD_LOG against the test database. log
 * builds a row from settings, sets its status and error, then lets checkST_DD_LOG insert it or
 * update it by execution ID. It writes to ST_DD_LOG, or to the generation table when
 * ST_LOG_HISTORY has a current generation. A second raw insert of a logged row raises
 * RepetitionException, whose SQL and parameters LogFileOutput writes to a retry file. One
 * connection per test is opened after TestEnv.reset and closed in tearDown.
 */
package jp.co.welmenia.cvda.printpropdf.util;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.List;

import jp.co.welmenia.cvda.TestEnv;
import jp.co.welmenia.cvda.printpropdf.common.RepetitionException;
import jp.co.welmenia.cvda.printpropdf.db.ConnectionAdapter;
import jp.co.welmenia.cvda.printpropdf.db.container.C_ST_DD_LOG;
import jp.co.welmenia.cvda.printpropdf.db.container.SetContener;
import jp.co.welmenia.cvda.printpropdf.db.table.ST_DD_LOG;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** 実行ログ(SetContener + CheckTable、世代、重複とリトライファイル)。 */
class RunLogTest {

	private Connection con;
	private ConnectionAdapter adapter;

	@BeforeEach
	void setUp() throws Exception {
		TestEnv.reset();
		con = TestEnv.cvdb();
		adapter = new ConnectionAdapter(con);
	}

	@AfterEach
	void tearDown() throws Exception {
		con.close();
	}

	/** PDFPutOperation.setST_DD_LOG と同じ: 設定から行を作り、登録または更新する。 */
	private C_ST_DD_LOG log(String execId, String errMsg) throws Exception {
		// Expected settings trace into the row: SERVER_TYPE gives DL_DS_TYPECD PDF, RYTRY_MODE
		// TRUE gives DL_REDO 1, DELETE_MODE FALSE gives DL_DELETABLE 0, and PROSESS_NUM 3 gives
		// DL_ALL_CNT 3.
		SetContener s = new SetContener(TestEnv.conf("EXECUTE_ID", execId, "SERVER_TYPE", "PrintPro PDF", "RYTRY_MODE", "TRUE",
				"DELETE_MODE", "FALSE", "PROSESS_NUM", "3", "DATATYPE", "1"), adapter, null);
		// An empty message gives status 0 正常終了, while "boom" gives 9 異常終了 with DL_LAST_ERRMSG
		// boom.
		s.setLOGContner(1, errMsg);
		new CheckTable(adapter, s.getContner()).checkST_DD_LOG(1);
		return s.getContner();
	}

	private List<String> row(String table, String execId) throws Exception {
		// Selected columns come back joined by "|", one string per matching row.
		return TestEnv.query(con, "SELECT DL_STATUS_CD, DL_STATUS, DL_DS_TYPECD, DL_REDO, DL_DELETABLE, DL_ALL_CNT, DL_ERROR_CNT, DL_LAST_ERRMSG FROM "
				+ table + " WHERE DL_EXECID=?", execId);
	}

	@Test
	void runLogInsertedThenUpdatedInCurrentGeneration() throws Exception {
		log("L1", "");
		assertEquals(List.of("0|正常終了|PDF|1|0|3|1|"), row("ST_DD_LOG", "L1"));
		// The same execution ID updates the existing row instead of adding one.
		log("L1", "boom");
		assertEquals(List.of("9|異常終了|PDF|1|0|3|1|boom"), row("ST_DD_LOG", "L1"));
		// 世代 7 が現在: 行は ST_DD_LOG7 へ
		TestEnv.update(con, "INSERT INTO ST_LOG_HISTORY VALUES ('7', ?, ?)",
				Timestamp.valueOf(LocalDateTime.now().minusDays(1)), Timestamp.valueOf(LocalDateTime.now().plusDays(1)));
		// An empty copy of ST_DD_LOG, given the same key on DL_EXECID so duplicates behave alike.
		TestEnv.update(con, "CREATE TABLE ST_DD_LOG7 AS SELECT * FROM ST_DD_LOG WHERE 1=0");
		TestEnv.update(con, "ALTER TABLE ST_DD_LOG7 ALTER COLUMN DL_EXECID SET NOT NULL");
		TestEnv.update(con, "ALTER TABLE ST_DD_LOG7 ADD PRIMARY KEY (DL_EXECID)");
		log("L2", "");
		assertEquals(List.of("0|正常終了|PDF|1|0|3|1|"), row("ST_DD_LOG7", "L2"));
		// The current generation takes the row, so the base table gets none.
		assertEquals(List.of(), row("ST_DD_LOG", "L2"));
	}

	@Test
	void duplicateKeyRaisesRepetitionAndOutlogWritesRetryFile() throws Exception {
		C_ST_DD_LOG c = log("L3", "");
		// L3 is already logged, so inserting the same container hits the duplicate key.
		RepetitionException e = assertThrows(RepetitionException.class, () -> new ST_DD_LOG(adapter, c).insert());
		assertTrue(e.getSql().startsWith("INSERT INTO ST_DD_LOG@("), e.getSql());
		// The exception keeps the insert text and its 20 bound values for the retry file.
		assertEquals(20, e.getSql_param().size());
		// 重複キー以外の違反(NOT NULL)は RepetitionException にならない
		assertThrows(SQLException.class, () -> log(null, ""));
		Path retry = Path.of("dataanywhere/log/L3.retry");
		// Deleted first so that the read sees only this write.
		Files.deleteIfExists(retry);
		// PDFPutOperation と同じ呼び方(ファイル名 = 実行ID)
		new LogFileOutput("L3").outlog("L3", e.getErr_msg(), e.getSql(), e.getSql_param(), "L3", "", null);
		String text = Files.readString(retry);
		// The file lists the SQL and numbered parameters: PARAM3 is the execution ID and PARAM14
		// the status text.
		assertTrue(text.contains("SQL=" + e.getSql()) && text.contains("PARAM3=L3") && text.contains("PARAM14=正常終了"), text);
	}
}
