/*
 * Tests the fax send operation end to end. That covers the settings screen with its server and
 * pattern lists, the tables that fill in as choices change, the declared input and outputs, and
 * runs that write a CSV and a log row. Setup rebuilds the databases and removes output files left
 * by earlier runs. It also writes the ORDER pattern file and form definition that most tests use.
 * Failure tests check that the error text and an end time reach the result map.
 */
package jp.co.welmenia.cvda.fax.adapter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.appresso.ds.common.dp.OperationException;
import com.appresso.ds.dp.spi.Operation;
import com.appresso.ds.dp.spi.OperationConfiguration;
import com.appresso.ds.dp.spi.OperationConfigurator;
import com.appresso.ds.dp.spi.OperationContext;
import com.appresso.ds.dp.spi.OperationIO;
import com.appresso.ds.dp.spi.Resource;
import com.appresso.ds.dp.spi.SimpleParameter;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import jp.co.welmenia.cvda.TestEnv;

import org.h2.tools.RunScript;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Fax送信: 設定画面(ジョブ3-5)、I/O(6)、実行(7)。 */
class FaxSendTest {

	static final String SERVER = "FS01:FaxServer1";
	final FaxAdapterOperationFactory factory = new FaxAdapterOperationFactory();
	/**
	 * A context without resources, for runs that do not pass the log through a named resource.
	 */
	final OperationContext none = TestEnv.context(new HashMap<>());

	@BeforeEach
	void share() throws Exception {
		TestEnv.reset();
		try (var old = Files.list(Path.of("."))) {
			// Output names are plain file names in the working directory, so leftovers are found
			// by prefix and removed before each test.
			for (Path p : old.filter(f -> f.getFileName().toString().startsWith("\\\\localhost\\OUT\\")).toList()) {
				Files.delete(p);
			}
		}
		// FOLDER is a server-side path; the P_INFO table later shows its "D:\cvfs" part as
		// "\\localhost".
		TestEnv.write("\\\\localhost\\Pattern\\ORDER.ptn", "&&FOLDER = D:\\cvfs\\OUT\n&&PFILE = ORDER\n"
				+ "&&FORM1 = order.def\n&&COMPANY = 1\n&&FAXNO = 2\n");
		Files.copy(TestEnv.BASE.resolve("stubs/example/form.def"), Path.of("\\\\localhost\\cvfsdata\\form\\order.def"),
				StandardCopyOption.REPLACE_EXISTING);
	}

	@Test
	void 送信画面() throws Exception {
		OperationConfiguration conf = TestEnv.conf("FAXSERVER", SERVER);
		OperationConfigurator c = factory.createOperationConfigurator(conf, none);
		assertNotNull(c.getParameter("KEYLICHK"));
		assertItems(c, "FAXSERVER", "FS01:FaxServer1");
		assertItems(c, "PATTERN", "ORDER", "INVOICE");
		assertEquals(5, conf.getTable("P_INFO").getRowCount());
		assertEquals("${ファイルパス}", String.valueOf(conf.getValue("FILE_PATH")));
		assertEquals("Fax Server", String.valueOf(conf.getValue("SERVER_TYPE")));
		assertEquals("LOGTAB", c.getParameter("CVDB_DB_LOG").getGroup().getName());
		// The log parameter asks for a resource of the log-DB type, DBServer_REGEX.
		assertTrue(c.getParameter("CVDB_DB_LOG").toString().contains("resource type=DBServer_REGEX"));
	}

	@Test
	void サーバー未登録なら両一覧に案内の項目() throws Exception {
		try (Connection c = TestEnv.cvdb()) {
			TestEnv.update(c, "DELETE FROM ST_DD_SERVERS");
		}
		OperationConfigurator c = factory.createOperationConfigurator(TestEnv.conf(), none);
		// With no servers registered, both lists fall back to a single message item instead of
		// being empty.
		assertItems(c, "FAXSERVER", "登録されているFax Serverがありません。");
		assertItems(c, "PATTERN", "登録されている監視変換パターンがありません。");
	}

	@Test
	void サーバーとパターンの選択で一覧と表が埋まる() throws Exception {
		OperationConfiguration conf = TestEnv.conf();
		OperationConfigurator c = factory.createOperationConfigurator(conf, none);
		assertItems(c, "PATTERN", "登録されている監視変換パターンがありません。");
		// changeValue returns the names of the parameters it refreshed; a server change refreshes
		// only the pattern list.
		assertEquals(List.of("PATTERN"), c.changeValue("FAXSERVER", SERVER));
		assertItems(c, "PATTERN", "ORDER", "INVOICE");

		assertEquals(List.of("KEYDATATABLE", "P_INFO", "PPDEFNAME"), c.changeValue("PATTERN", "ORDER"));
		assertEquals(List.of("監視フォルダ名|\\\\localhost\\OUT", "監視ファイル名|ORDER", "データ定義ファイル|order.def",
				"会社名：列番号|1", "FAX番号：列番号|2"), table(conf, "P_INFO"));
		assertEquals("\\\\localhost\\cvfsdata\\form\\order.def", String.valueOf(conf.getValue("PPDEFNAME")));
		// The key data table lists the form definition's items with their types, four of them
		// here, read from form.def.
		assertEquals(List.of("COMPANY|文字", "FAXNO|文字", "PRODUCT|文字", "QTY|数値"), table(conf, "KEYDATATABLE"));

		// .ptn のないパターン
		c.changeValue("PATTERN", "INVOICE");
		for (String row : table(conf, "P_INFO")) {
			// A missing .ptn fills every P_INFO value with the read-failure text instead of
			// throwing.
			assertTrue(row.endsWith("|パターン情報読込失敗"), row);
		}

		// "=" の前後に空白のない行: そこまでに読んだ値を表に出す
		TestEnv.write("\\\\localhost\\Pattern\\BROKEN.ptn", "&&FOLDER = D:\\cvfs\\IN\n&&PFILE=BROKEN\n");
		c.changeValue("PATTERN", "BROKEN");
		// Only the first two rows are checked: the folder read before the bad line, and the file
		// name, which is left empty.
		assertEquals(List.of("監視フォルダ名|\\\\localhost\\IN", "監視ファイル名|"), table(conf, "P_INFO").subList(0, 2));
	}

	/** 一覧を作り、サーバーとパターンを選んでも、DBへの接続は残らない。 */
	@Test
	void 画面のDB接続は閉じる() throws Exception {
		OperationConfiguration conf = TestEnv.conf();
		OperationConfigurator c = factory.createOperationConfigurator(conf, none);
		// The count is taken after the screen is built, so only connections left open by the list
		// builders and value changes would raise it.
		int before = TestEnv.sessions();
		factory.createServerItem(conf);
		c.changeValue("FAXSERVER", SERVER);
		factory.createPatternItem(conf);
		c.changeValue("PATTERN", "ORDER");
		assertTrue(TestEnv.sessions() <= before, "接続が残る");
	}

	/** 項目名はフォーム名と同じく Windows-31J。 */
	@Test
	void 日本語の項目名() throws Exception {
		byte[] def = Files.readAllBytes(TestEnv.BASE.resolve("stubs/example/form.def"));
		byte[] name = "会社名".getBytes("Windows-31J");
		// 最初の項目の名前: F_HEADER 100 + B_FILEFNum 4 から I_Name_Max 32 バイト
		Arrays.fill(def, 104, 136, (byte) 0);
		System.arraycopy(name, 0, def, 104, name.length);
		Files.write(Path.of("sjis.def"), def);
		OperationConfiguration conf = TestEnv.conf();
		factory.createOperationConfigurator(conf, none).changeValue("PPDEFNAME", "sjis.def");
		assertEquals("会社名|文字", table(conf, "KEYDATATABLE").get(0));
	}

	@Test
	void 入出力() throws Exception {
		OperationConfiguration conf = TestEnv.conf();
		conf.setTable("KEYDATATABLE", new String[][] { { "COMPANY", "文字" }, { "QTY", "数値" }, { "NUM", "TYPE_SUTI" } });
		OperationIO io = factory.createOperationIO(conf, none);
		assertEquals("INDATA", io.getInputs().get(0).getName());
		Matcher m = Pattern.compile("<column name=\"([^\"]*)\" type=\"(\\d+)\"/>").matcher(io.getInputs().get(0).getSchema());
		// "TYPE_SUTI" maps to type 2 like "数値", and the table's row order is kept.
		assertEquals(List.of("COMPANY:1", "QTY:2", "NUM:2"), m.results().map(r -> r.group(1) + ":" + r.group(2)).toList());
		assertEquals("[cvda_fax_startTime (StringOutput), cvda_fax_endTime (StringOutput), cvda_fax_errMessage (StringOutput), "
				+ "cvda_fax_execNum (StringOutput), cvda_fax_serverId (StringOutput)]", io.getOutputs().toString());
	}

	/** 送信実行。ログ行は CVDB_DB_LOG のリソースの接続(別DB LOGALT)を通る。 */
	@Test
	void 送信実行() throws Exception {
		Map<String, Resource> res = TestEnv.logResource(new DBResourceFactory(), "LOGDB");
		DBResource db = (DBResource) res.get("LOGDB");
		db.getCon().close();
		// The resource now holds a connection to another database, LOGALT, with its own copy of
		// the log schema. The asserts below show that the log row goes there and not to CVDB.
		db.setCon(DriverManager.getConnection("jdbc:db2://localhost:" + TestEnv.PORT + "/LOGALT", "cvdb", "cvdb"));
		db.getCon().createStatement().execute("DROP ALL OBJECTS");
		RunScript.execute(db.getCon(), Files.newBufferedReader(TestEnv.BASE.resolve("src/main/resources/cvdb.sql")));

		OperationConfiguration conf = runConf("T7A", "CVDB_DB_LOG", "LOGDB");
		int before = TestEnv.sessions();
		Map<?, ?> ret = run(conf, TestEnv.context(res));
		// The resource's connection is open both before and after the run, so only connections the
		// run leaves open would push the count up.
		assertTrue(TestEnv.sessions() <= before, "接続が残る");
		assertEquals("FS01", ret.get("cvda_fax_serverId"));
		// The three input rows hold two distinct company and fax-number pairs, which matches the
		// count of 2.
		assertEquals("2", String.valueOf(ret.get("cvda_fax_execNum")));
		// The CSV is named from PFILE plus the execution ID and holds the rows in input order.
		assertEquals("ACME,0311,pen,3\nACME,0311,ink,1\nBETA,0622,pad,2\n", Files.readString(Path.of("\\\\localhost\\OUT\\ORDER.T7A.csv")));
		assertFalse(Files.exists(Path.of("\\\\localhost\\OUT\\ORDER.T7A.wrk")));
		String sql = "SELECT DL_DS_TYPE, DL_DS_TYPECD, DL_STATUS_CD FROM ST_DD_LOG WHERE DL_EXECID=?";
		// "FS" is the select-item code for "Fax Server", looked up for the log row.
		assertEquals(List.of("Fax Server|FS|0"), TestEnv.query(db.getCon(), sql, "T7A"));
		try (Connection c = TestEnv.cvdb()) {
			assertEquals(List.of(), TestEnv.query(c, sql, "T7A"));
		}
		db.cleanup();
	}

	@Test
	void 七つに分かれるファイル名は五つを出力名に入れる() throws Exception {
		// "X.p1.p2.p3.p4.p5.csv" splits on dots into seven parts, and the five between the first
		// and the last go between ORDER and the execution ID.
		run(runConf("T7B", "FILE_PATH", "/in/X.p1.p2.p3.p4.p5.csv"), none);
		assertTrue(Files.exists(Path.of("\\\\localhost\\OUT\\ORDER.p1.p2.p3.p4.p5.T7B.csv")));
	}

	@Test
	void パターンファイルがなければ接続失敗() throws Exception {
		Map<?, ?> ret = runFails(runConf("T7C", "PATTERN", "INVOICE"), none);
		assertTrue(String.valueOf(ret.get("cvda_fax_errMessage")).startsWith("FaxServerへの接続失敗しました。"),
				"" + ret.get("cvda_fax_errMessage"));
		assertNotNull(ret.get("cvda_fax_endTime"));
	}

	@Test
	void 書き込み先のフォルダがなければ元のエラー() throws Exception {
		// The folder ends in "none/OUT", which these tests never create, so creating the work file
		// fails.
		TestEnv.write("\\\\localhost\\Pattern\\NODIR.ptn", "&&FOLDER = D:\\cvfs\\none/OUT\n&&PFILE = ORDER\n");
		Map<?, ?> ret = runFails(runConf("T7E", "PATTERN", "NODIR"), none);
		// The message passed through is the file error, which names the work file ORDER.T7E.wrk.
		assertTrue(String.valueOf(ret.get("cvda_fax_errMessage")).contains("ORDER.T7E.wrk"), "" + ret.get("cvda_fax_errMessage"));
	}

	/** DBに届かなければコネクション取得ERR。届くようになれば、同じ操作の次の実行はログ行を書く。 */
	@Test
	void DBに届かなければコネクション取得ERR() throws Exception {
		// The operation is created while the server runs and executed after it stops, so the
		// connection error happens at run time.
		Operation op = factory.createOperation(runConf("T7D"), none);
		TestEnv.stopServer();
		try {
			Map<?, ?> ret = assertThrows(OperationException.class, () -> execute(op)).getResult();
			assertTrue(String.valueOf(ret.get("cvda_fax_errMessage")).startsWith("コネクション取得ERR"));
			assertNotNull(ret.get("cvda_fax_endTime"));
		} finally {
			// Restarting in finally keeps later tests from finding the server down if an assertion
			// fails.
			TestEnv.reset();
		}
		// Run again once the server is back, the same operation connects afresh and writes a
		// normal log row.
		execute(op);
		try (Connection c = TestEnv.cvdb()) {
			assertEquals(List.of("0"), TestEnv.query(c, "SELECT DL_STATUS_CD FROM ST_DD_LOG WHERE DL_EXECID=?", "T7D"));
		}
	}

	/** ホストのように: 設定画面を通した設定(初期値つき)。 */
	private OperationConfiguration runConf(String execId, String... more) throws Exception {
		OperationConfiguration conf = TestEnv.conf("FAXSERVER", SERVER, "PATTERN", "ORDER", "EXECUTE_ID", execId);
		// Only the fifth P_INFO row has values, the fax-number column 2; the first four rows are
		// empty.
		conf.setTable("P_INFO", new String[][] { {}, {}, {}, {}, { "FAX番号：列番号", "2" } });
		for (int i = 0; i < more.length; i += 2) {
			conf.setValue(more[i], more[i + 1]);
		}
		// The configurator runs as it would on the host, filling its defaults into conf before the
		// operation is created.
		factory.createOperationConfigurator(conf, none);
		return conf;
	}

	private Map<?, ?> run(OperationConfiguration conf, OperationContext ctx) throws Exception {
		return execute(factory.createOperation(conf, ctx));
	}

	private static Map<?, ?> execute(Operation op) throws Exception {
		// Types 1 and 2 make three text columns followed by a numeric quantity, in the same order
		// as KEYDATATABLE.
		int[] types = { 1, 1, 1, 2 };
		return op.execute(Map.of("INDATA", TestEnv.rows(types,
				new String[] { "ACME", "0311", "pen", "3" }, new String[] { "ACME", "0311", "ink", "1" },
				new String[] { "BETA", "0622", "pad", "2" })));
	}

	private Map<?, ?> runFails(OperationConfiguration conf, OperationContext ctx) {
		return assertThrows(OperationException.class, () -> run(conf, ctx)).getResult();
	}

	/** 一覧の項目(順不同: コードはORDER BYなしで読む)。 */
	private static void assertItems(OperationConfigurator c, String name, String... items) {
		String shown = ((SimpleParameter) c.getParameter(name)).getConstraint().toString();
		Matcher m = Pattern.compile("items=\\[(.*?)\\]").matcher(shown);
		assertTrue(m.find(), shown);
		// Both sides are sorted, so only the set of items matters; the shown text is split on ",
		// ".
		assertEquals(Stream.of(items).sorted().toList(), Stream.of(m.group(1).split(", ")).sorted().toList());
	}

	private static List<String> table(OperationConfiguration conf, String key) {
		List<String> rows = new ArrayList<>();
		OperationConfiguration.Table t = conf.getTable(key);
		for (int i = 0; i < t.getRowCount(); i++) {
			// Column 0 is the label or item name, and column 1 is its value or type.
			rows.add(t.getValue(i, 0) + "|" + t.getValue(i, 1));
		}
		return rows;
	}
}
