/*
 * Drives the PDF module the way the host does. It lists the module's resources and operations,
 * builds a configurator and inspects its fields, reacts to changeValue, reads the I/O schema, and
 * executes operations. Field state is read from each constraint's toString, so checks are
 * substring matches such as "enabled=false". Each test starts from TestEnv.reset followed by
 * PdfConf.files, so the database and .def copies are fresh. Execution runs without a licence:
 * results carry paths and times, but no PDF and no log row appear. Tests that stop the database
 * restore it with TestEnv.reset in finally, so later tests still have a server.
 */
package jp.co.welmenia.cvda.printpropdf.adapter;

import static org.junit.jupiter.api.Assertions.*;

import com.appresso.ds.common.dp.OperationException;
import com.appresso.ds.common.dp.constraint.XMLInput;
import com.appresso.ds.dp.spi.Operation;
import com.appresso.ds.dp.spi.OperationConfiguration;
import com.appresso.ds.dp.spi.OperationConfigurator;
import com.appresso.ds.dp.spi.OperationContext;
import com.appresso.ds.dp.spi.OperationFactory;
import com.appresso.ds.dp.spi.OperationIO;
import com.appresso.ds.dp.spi.ResourceFactory;
import com.appresso.ds.dp.spi.SimpleParameter;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.welmenia.cvda.TestEnv;
import jp.co.welmenia.cvda.printpropdf.PdfConf;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** PDFモジュールをホストと同じ手順で: 読み込み、設定画面、画面の反応、I/O、実行(ライセンスなし)。 */
class PdfAdapterTest {

	private final OperationFactory factory = new PDFPutOperationFactory();

	@BeforeEach
	void setUp() throws Exception {
		TestEnv.reset();
		PdfConf.files();
	}

	/**
	 * Context with an empty resource map. The execution test that needs the log database builds
	 * its context with TestEnv.logResource instead.
	 */
	private static OperationContext ctx() {
		return TestEnv.context(new HashMap<>());
	}

	/** 画面項目の表示内容に parts がすべて含まれる。 */
	private static void assertShown(OperationConfigurator c, String name, String... parts) {
		// The constraint's toString prints its settings as a map, e.g. "{enabled=false,
		// items=[ORDER, DETAIL]}". Each part must therefore match that text exactly.
		String shown = ((SimpleParameter) c.getParameter(name)).getConstraint().toString();
		for (String part : parts) {
			assertTrue(shown.contains(part), name + ": " + shown + " lacks " + part);
		}
	}

	/**
	 * Joins each TABLE row as "name:kind", e.g. "COMPANY:文字 QTY:数値". trim drops the last space,
	 * and an empty table gives "".
	 */
	private static String table(OperationConfiguration conf) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < conf.getTable("TABLE").getRowCount(); i++) {
			b.append(conf.getTable("TABLE").getValue(i, 0)).append(':').append(conf.getTable("TABLE").getValue(i, 1)).append(' ');
		}
		return b.toString().trim();
	}

	/**
	 * What reading form.def must produce: four table rows, the forms ORDER and DETAIL, and the
	 * same four items in the link and key-break lists.
	 */
	private static void assertDefRead(OperationConfiguration conf, OperationConfigurator c) {
		assertEquals("COMPANY:文字 FAXNO:文字 PRODUCT:文字 QTY:数値", table(conf));
		assertShown(c, "PPSELECTFORM", "items=[ORDER, DETAIL]");
		assertShown(c, "PPFORMLINKITEM", "items=[COMPANY, FAXNO, PRODUCT, QTY]");
		assertShown(c, "PPKEYBREAKITEM", "items=[COMPANY, FAXNO, PRODUCT, QTY]");
	}

	@Test
	void moduleOffersLogDbResourceAndPutData() throws Exception {
		PDFAdapterModuleComponent module = new PDFAdapterModuleComponent();
		ResourceFactory[] resources = module.getResourceFactories();
		assertEquals(1, resources.length);
		assertEquals("CVDB_DB_PDF", resources[0].getResourceName());
		OperationFactory[] ops = module.getOperationFactories();
		assertEquals(1, ops.length);
		assertEquals("put_data", ops[0].getOperationName());
		assertTrue(ops[0].getOperationMetaData(ctx()).toString().contains("base name=PrintProPDF"));
	}

	@Test
	void screenHasLicenceWarningTabsAndListsFromSavedDef() throws Exception {
		// Lists are filled from the saved settings at construction. KeyBrea 通常 disables the
		// key-break list, while mode 項目連動 disables form choice and enables the link item.
		OperationConfigurator c = factory.createOperationConfigurator(
				PdfConf.conf("KeyBrea", "通常", "PPSELECTFORMMODE", "項目連動"), ctx());
		assertNotNull(c.getParameter("LISENSE_CHEACK"));
		// Distinct group names in parameter order give the tab order.
		assertEquals(List.of("BASICTAB", "DEFTAB", "SECURITY", "PDFPARAMETER", "ST_DT_LOG"),
				c.getParameters().stream().map(p -> p.getGroup().getName()).distinct().toList());
		assertShown(c, "PPKEYBREAKITEM", "enabled=false", "items=[COMPANY, FAXNO, PRODUCT, QTY]");
		assertShown(c, "PPSELECTFORM", "enabled=false", "items=[ORDER, DETAIL]");
		assertShown(c, "PPFORMLINKITEM", "enabled=true", "items=[COMPANY, FAXNO, PRODUCT, QTY]");
	}

	@Test
	void defFileFillsTableAndListsThroughFileManagerAndFromDisk() throws Exception {
		// Empty DEFFILE, file-system paths (いいえ) and an emptied TABLE ensure that anything seen
		// after changeValue came from reading the .def.
		OperationConfiguration conf = PdfConf.conf("DEFFILE", "", "DefPathSystem", "いいえ", "PdfPathSystem", "いいえ");
		conf.setTable("TABLE", new String[0][]);
		OperationConfigurator c = factory.createOperationConfigurator(conf, ctx());
		assertShown(c, "DEFFILE", "local file=false");
		assertShown(c, "PdfPath", "local file=false");
		// changeValue returns the names of the fields it updated, in this order.
		assertEquals(List.of("TABLE", "PPSELECTFORM", "PPFORMLINKITEM", "PPKEYBREAKITEM"), c.changeValue("DEFFILE", "/home/form.def"));
		assertDefRead(conf, c);

		// Switching a path's system flag to はい updates only that path field, turning it into a
		// local file field.
		assertEquals(List.of("PdfPath"), c.changeValue("PdfPathSystem", "はい"));
		assertShown(c, "PdfPath", "local file=true");
		assertEquals(List.of("DEFFILE"), c.changeValue("DefPathSystem", "はい"));
		assertShown(c, "DEFFILE", "local file=true");
		// 前の読み込みを消してからディスクの .def を読む
		conf.setTable("TABLE", new String[0][]);
		// Clearing the lists means the second assertDefRead passes only if reading the disk .def
		// refills them.
		for (String name : List.of("PPSELECTFORM", "PPFORMLINKITEM", "PPKEYBREAKITEM")) {
			((SimpleParameter) c.getParameter(name)).getConstraint().setItems(null);
		}
		c.changeValue("DEFFILE", PdfConf.DEF);
		assertDefRead(conf, c);
	}

	@Test
	void keyBreakAndFormModeSwitchEnabledStates() throws Exception {
		OperationConfigurator c = factory.createOperationConfigurator(PdfConf.conf(), ctx());
		// Each row is a KeyBrea value and the expected enabled state. Only キー項目 enables the
		// key-break list.
		for (String[] s : new String[][] {{"キー項目", "true"}, {"通常", "false"}, {"毎レコード", "false"}}) {
			assertEquals(List.of("PPKEYBREAKITEM"), c.changeValue("KeyBrea", s[0]));
			assertShown(c, "PPKEYBREAKITEM", "enabled=" + s[1]);
		}
		// Each row is a mode, then form-choice enabled, then link-item enabled. 項目連動 is the one
		// mode that swaps them.
		for (String[] s : new String[][] {{"項目連動", "false", "true"}, {"フォーム指定", "true", "false"},
				{"鏡明細", "true", "false"}}) {
			assertEquals(List.of("PPSELECTFORM", "PPFORMLINKITEM"), c.changeValue("PPSELECTFORMMODE", s[0]));
			assertShown(c, "PPSELECTFORM", "enabled=" + s[1]);
			assertShown(c, "PPFORMLINKITEM", "enabled=" + s[2]);
		}
	}

	@Test
	void ioSchemaFromTableAndEightStringOutputs() throws Exception {
		OperationIO io = factory.createOperationIO(PdfConf.conf(), ctx());
		XMLInput in = io.getInputs().get(0);
		assertEquals("OUTDATA", in.getName());
		StringBuilder columns = new StringBuilder();
		// Pulls name and type from the schema text. Types follow the TABLE kinds: 文字 gives 1 and
		// 数値 gives 2, so QTY=2.
		Matcher m = Pattern.compile("name=\"([^\"]*)\" type=\"(\\d+)\"").matcher(in.getSchema());
		while (m.find()) {
			columns.append(m.group(1)).append('=').append(m.group(2)).append(' ');
		}
		assertEquals("COMPANY=1 FAXNO=1 PRODUCT=1 QTY=2", columns.toString().trim());
		List<String> outputs = io.getOutputs().stream().map(String::valueOf).toList();
		// The first output repeats the input schema, and the eight string outputs follow in a
		// fixed order, each prefixed cvda_pdf_.
		assertEquals("OUTDATA (XMLOutput)\n" + in.getSchema(), outputs.get(0));
		assertEquals(List.of("defPath", "pdfAbsolutePath", "pdfRelativePath", "errMessage", "data", "param", "startTime", "endTime")
				.stream().map(n -> "cvda_pdf_" + n + " (StringOutput)").toList(), outputs.subList(1, outputs.size()));
	}

	private static Map<String, Object> input() {
		// One row whose column types 1,1,1,2 match the schema above.
		return Map.of("OUTDATA", TestEnv.rows(new int[] {1, 1, 1, 2}, new String[] {"Alpha", "03-1111-2222", "Paper", "10"}));
	}

	@Test
	void putWithoutLicenceGivesPathsButNoPdfAndNoLogRow() throws Exception {
		// The file-system path /home/out/run.pdf resolves to this file. It is deleted first so
		// that the later not-exists check proves this run wrote nothing.
		Path pdf = Path.of("dataanywhere/home/out/run.pdf");
		Files.deleteIfExists(pdf);
		// sample1 names LOGDB, the name under which the context holds the log database resource.
		OperationConfiguration conf = PdfConf.conf("sample1", "LOGDB", "PdfPath", "/home/out/run.pdf", "PdfPathSystem", "いいえ", "EXECUTE_ID", "R14");
		Map<?, ?> out = factory.createOperation(conf, TestEnv.context(TestEnv.logResource(new DBResourceFactory(), "LOGDB"))).execute(input());
		assertEquals(PdfConf.DEF, out.get("cvda_pdf_defPath"));
		assertEquals(pdf, Path.of((String) out.get("cvda_pdf_pdfAbsolutePath")));
		assertEquals("/home/out/run.pdf", out.get("cvda_pdf_pdfRelativePath"));
		// Empty strings rather than null on success.
		assertEquals("", out.get("cvda_pdf_errMessage"));
		assertEquals("", out.get("cvda_pdf_data"));
		assertFalse(((String) out.get("cvda_pdf_startTime")).isEmpty());
		assertFalse(((String) out.get("cvda_pdf_endTime")).isEmpty());
		assertFalse(Files.exists(pdf));
		try (Connection c = TestEnv.cvdb()) {
			// The count comes back as the one-row string list "0".
			assertEquals(List.of("0"), TestEnv.query(c, "SELECT COUNT(*) FROM ST_DD_LOG"));
		}
	}

	@Test
	void putWithoutDbConnectionThrowsWithErrorAndPaths() throws Exception {
		// With the server stopped, execution must fail. finally restarts it for the other tests.
		TestEnv.stopServer();
		try {
			OperationException e = assertThrows(OperationException.class,
					() -> factory.createOperation(PdfConf.conf("EXECUTE_ID", "R14b"), ctx()).execute(input()));
			// The exception still carries the result map, with the error text, the paths and the
			// end time.
			Map<?, ?> out = e.getResult();
			assertFalse(((String) out.get("cvda_pdf_errMessage")).isEmpty());
			assertEquals(PdfConf.DEF, out.get("cvda_pdf_defPath"));
			// With the default PdfPathSystem はい, the absolute path is the configured disk path
			// unchanged.
			assertEquals("C:/data/out/report.pdf", out.get("cvda_pdf_pdfAbsolutePath"));
			assertFalse(((String) out.get("cvda_pdf_endTime")).isEmpty());
		} finally {
			TestEnv.reset();
		}
	}

	@Test
	void sameOperationRunsAgainOnceDbIsBack() throws Exception {
		// The operation is built while the database is up, so only execute meets the outage.
		Operation op = factory.createOperation(PdfConf.conf("EXECUTE_ID", "R14c"), ctx());
		TestEnv.stopServer();
		try {
			assertThrows(OperationException.class, () -> op.execute(input()));
		} finally {
			TestEnv.reset();
		}
		// 同じインスタンスでもう一度: 接続し直し、前回のエラーは残らない
		Map<?, ?> out = op.execute(input());
		assertEquals("", out.get("cvda_pdf_errMessage"));
		// Releases the operation's resources at the end of the test.
		op.destroy();
	}
}
