/*
 * Tests the fax resend operation against the cvfsdb fixture. Detail records in the ended or error
 * state are requeued; waiting, sending or unknown ones are refused with a message and nothing
 * changes. Each test starts from freshly rebuilt databases, with no control files on disk and two
 * detail rows in the log DB's item table.
 */
package jp.co.welmenia.cvda.fax.adapter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.appresso.ds.common.dp.OperationException;
import com.appresso.ds.dp.spi.OperationConfiguration;
import com.appresso.ds.dp.spi.OperationContext;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import jp.co.welmenia.cvda.TestEnv;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Fax再送信(ジョブ8): cvfsdb の実行 EX20240401001 の明細 D001-D004。 */
class FaxResendTest {

	/**
	 * These are plain file names created through TestEnv.write. QUEUE ends with a backslash, so a
	 * control-file name can be appended to it.
	 */
	static final String END = "\\\\localhost\\cvfsdata\\sendlog\\end\\FAX0001.FCT";
	static final String ERROR = "\\\\localhost\\cvfsdata\\sendlog\\error\\FAX0002.FCT";
	static final String QUEUE = "\\\\localhost\\cvfsdata\\queue\\";

	@BeforeEach
	void reset() throws Exception {
		TestEnv.reset();
		// Deleting leftover control files stops a file moved by an earlier test from making the
		// move assertions pass.
		for (String f : List.of(END, ERROR, QUEUE + "FAX0001.FCT", QUEUE + "FAX0002.FCT")) {
			Files.deleteIfExists(Path.of(f));
		}
		try (Connection c = TestEnv.cvdb()) {
			TestEnv.update(c, "INSERT INTO ST_DD_LOG_ITEM VALUES ('EX20240401001','D001','正常終了'), ('EX20240401001','D002','異常終了')");
		}
	}

	@Test
	void 送信済みとエラーの明細を再送信() throws Exception {
		TestEnv.write(END, "FAX0001");
		TestEnv.write(ERROR, "FAX0002");
		assertEquals(0, resend("D001").get("result"));
		assertEquals(0, resend("D002").get("result"));
		// 送信ログから送信待ちフォルダへ
		assertEquals(List.of(false, false, true, true), Stream.of(END, ERROR, QUEUE + "FAX0001.FCT", QUEUE + "FAX0002.FCT")
				.map(f -> Files.exists(Path.of(f))).toList());
		// The fixture counts start at 1 success and 1 error. Requeuing the ended D001 and the
		// error D002 takes both counts to 0.
		assertEquals(List.of("0|0"), fax("SELECT FH_SUCCESS, FH_ERROR FROM ST_FAX_Manage_1"));
		assertEquals(List.of("D001|1|送信待ち", "D002|1|送信待ち"), status());
		try (Connection c = TestEnv.cvdb()) {
			// Resending also sets both log-item rows to "実行中".
			assertEquals(List.of("実行中", "実行中"), TestEnv.query(c, "SELECT DI_STATUS FROM ST_DD_LOG_ITEM"));
		}
	}

	@Test
	void 待ち_送信中_不明の明細は断る() throws Exception {
		assertEquals("再送信要求レコードが送信待ちのため再送信できません。", refused("D003").get("err_message"));
		assertEquals("再送信要求レコードが送信中のため再送信できません。", refused("D004").get("err_message"));
		assertEquals("FaxServer側に再送信要求レコードがありません。", refused("D999").get("err_message"));
		assertEquals(List.of("1|1"), fax("SELECT FH_SUCCESS, FH_ERROR FROM ST_FAX_Manage_1"));
	}

	@Test
	void コントロールファイルが動かせなければ元に戻す() throws Exception {
		for (String detail : List.of("D001", "D002")) {
			// With no control files on disk the move fails, and the counts and statuses stay as
			// they were in the fixture.
			assertEquals("再送信要求レコードのコントロールファイル移動エラー", refused(detail).get("err_message"));
		}
		assertEquals(List.of("1|1"), fax("SELECT FH_SUCCESS, FH_ERROR FROM ST_FAX_Manage_1"));
		assertEquals(List.of("D001|0|送信終了", "D002|-1|送信エラー"), status());
	}

	@Test
	void 実行IDを名前に含む別のジョブの行は変えない() throws Exception {
		// 実行 EX202404010012 のCSV名は EX20240401001 を含む
		try (Connection c = TestEnv.cvfsdb()) {
			// The other job's header 2 has counts 3 and 4 and its own D002 in the error state, so
			// a match on the substring would change it.
			TestEnv.update(c, "INSERT INTO ST_FAX_Manage_3 VALUES (2, 'ORDER.EX202404010012.csv')");
			TestEnv.update(c, "INSERT INTO ST_FAX_Manage_1 VALUES (2, 3, 4)");
			TestEnv.update(c, "INSERT INTO ST_FAX_Manage_2 VALUES (2, 'D002', -1, '送信エラー', 0, 'FAX0012')");
		}
		TestEnv.write(ERROR, "FAX0002");
		assertEquals(0, resend("D002").get("result"));
		// Only header 1 changes: resending the error detail D002 takes its error count from 1 to 0
		// and leaves the success count at 1.
		assertEquals(List.of("1|1|0", "2|3|4"), fax("SELECT FH_HEADERKEY, FH_SUCCESS, FH_ERROR FROM ST_FAX_Manage_1 ORDER BY 1"));
		assertEquals(List.of("1|1|送信待ち", "2|-1|送信エラー"),
				fax("SELECT FM_HEADERKEY, FM_STATUS1, FM_MESSAGE FROM ST_FAX_Manage_2 WHERE FM_MEISAIKEY = 'D002' ORDER BY 1"));
	}

	private static Map<?, ?> resend(String detail) throws Exception {
		FaxReSendAdapterOperationFactory factory = new FaxReSendAdapterOperationFactory();
		OperationContext ctx = TestEnv.context(new HashMap<>());
		// Server, execution and detail IDs are all the operation needs; the configurator runs
		// first, as the host would run it.
		OperationConfiguration conf = TestEnv.conf("R_SERVERID", "FS01", "R__EXECID", "EX20240401001", "R__DETAILID", detail);
		factory.createOperationConfigurator(conf, ctx);
		return factory.createOperation(conf, ctx).execute(new HashMap<>());
	}

	private static Map<?, ?> refused(String detail) {
		// A refusal must come out as an OperationException whose result map carries result 1 and
		// the message.
		Map<?, ?> ret = assertThrows(OperationException.class, () -> resend(detail)).getResult();
		assertEquals(1, ret.get("result"));
		return ret;
	}

	private static List<String> status() throws Exception {
		return fax("SELECT FM_MEISAIKEY, FM_STATUS1, FM_MESSAGE FROM ST_FAX_Manage_2 WHERE FM_MEISAIKEY IN ('D001','D002') ORDER BY 1");
	}

	private static List<String> fax(String sql) throws Exception {
		try (Connection c = TestEnv.cvfsdb()) {
			return TestEnv.query(c, sql);
		}
	}
}
