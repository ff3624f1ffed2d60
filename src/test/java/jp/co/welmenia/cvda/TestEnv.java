/*
 * Test harness. One H2 TCP server holds both test databases, and reset rebuilds them from the SQL
 * scripts. Static helpers stand in for the host by building configurations, contexts, log
 * resources and input rows. The query helpers flatten results into "a|b" strings, so tests can
 * compare plain lists.
 */
package jp.co.welmenia.cvda;

import com.appresso.ds.common.kernel.modules.FileManager;
import com.appresso.ds.common.xmlfw.table.Column;
import com.appresso.ds.common.xmlfw.table.Row;
import com.appresso.ds.dp.spi.OperationConfiguration;
import com.appresso.ds.dp.spi.OperationContext;
import com.appresso.ds.dp.spi.Resource;
import com.appresso.ds.dp.spi.ResourceConfiguration;
import com.appresso.ds.dp.spi.ResourceContext;
import com.appresso.ds.dp.spi.ResourceFactory;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.h2.tools.RunScript;
import org.h2.tools.Server;

/**
 * テストの環境: H2のTCPサーバー(localhost:50123, src/test/resources/CVDB.properties)に
 * CVDB(cvdb.sql)とFaxサーバーのcvfsdb(stubs/db/cvfsdb.sql)を作り、ホストの役
 * (設定・コンテキスト・リソース・入力行)を引き受ける。作業フォルダは target/test-work。
 */
public final class TestEnv {

	public static final int PORT = 50123;
	public static final Path BASE = Path.of(System.getProperty("basedir", "."));
	private static Server server;

	private TestEnv() {
	}

	/** サーバーを(一度だけ)起動し、両DBを例の行から作り直す。 */
	public static synchronized void reset() throws Exception {
		// The server is started at most once per JVM. -ifNotExists lets the first connection to
		// each database name create that database under target/test-db.
		if (server == null) {
			server = Server.createTcpServer("-tcpPort", "" + PORT, "-baseDir",
					BASE.resolve("target/test-db").toString(), "-ifNotExists").start();
		}
		try (Connection c = cvdb()) {
			// Dropping everything first makes each reset start from exactly the script rows,
			// whatever earlier tests wrote.
			script(c, "DROP ALL OBJECTS");
			RunScript.execute(c, Files.newBufferedReader(BASE.resolve("src/main/resources/cvdb.sql")));
			// The port is bound as a string into the server row, next to "localhost", which is the
			// address this server listens on.
			update(c, "INSERT INTO ST_DD_SERVERS VALUES ('FS01','FaxServer1','Fax Server',0,'localhost',?,'cvfs','cvfs')", "" + PORT);
		}
		try (Connection c = cvfsdb()) {
			script(c, "DROP ALL OBJECTS");
			RunScript.execute(c, Files.newBufferedReader(BASE.resolve("stubs/db/cvfsdb.sql")));
		}
	}

	/** DBに届かない場合を試すため、サーバーを止める(次のresetで再起動する)。 */
	public static synchronized void stopServer() {
		// Must follow a reset, because server is null before the first start and after a stop.
		server.stop();
		server = null;
	}

	public static Connection cvdb() throws Exception {
		return DriverManager.getConnection("jdbc:db2://localhost:" + PORT + "/CVDB", "cvdb", "cvdb");
	}

	public static Connection cvfsdb() throws Exception {
		return DriverManager.getConnection("jdbc:sqlserver://localhost:" + PORT + ";databaseName=cvfsdb;user=cvfs;password=cvfs");
	}

	/** 両DBに開いている接続(セッション)の数(他のテストが残した接続はGCで減ることがある)。 */
	public static int sessions() throws Exception {
		int n = 0;
		// Both connections are open before counting, so each count includes its own counting
		// session. That fixed offset cancels when tests compare a before count with an after
		// count.
		for (Connection c : List.of(cvdb(), cvfsdb())) {
			try (c) {
				n += Integer.parseInt(query(c, "SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS").get(0));
			}
		}
		return n;
	}

	private static void script(Connection c, String sql) throws Exception {
		c.createStatement().execute(sql);
	}

	public static int update(Connection c, String sql, Object... params) throws Exception {
		try (PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			return ps.executeUpdate();
		}
	}

	/** 結果の各行を "値|値|..." にする。 */
	public static List<String> query(Connection c, String sql, Object... params) throws Exception {
		List<String> rows = new ArrayList<>();
		try (PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				StringBuilder b = new StringBuilder();
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					// A SQL NULL appears as the text "null"; for example, a row (1, NULL) gives
					// "1|null".
					b.append(i > 1 ? "|" : "").append(rs.getString(i));
				}
				rows.add(b.toString());
			}
		}
		return rows;
	}

	/** 作業フォルダにファイルを置く(\\host\... の名前もそのまま)。 */
	public static File write(String name, String text) throws Exception {
		Path p = Path.of(name);
		// A name without a separator has no parent, so no folder is created and the file goes
		// straight into the working directory.
		if (p.getParent() != null) {
			Files.createDirectories(p.getParent());
		}
		Files.writeString(p, text, StandardCharsets.UTF_8);
		return p.toFile();
	}

	/** "KEY", "値", ... から設定を作る。 */
	public static OperationConfiguration conf(String... keyValues) {
		OperationConfiguration conf = new OperationConfiguration();
		for (int i = 0; i < keyValues.length; i += 2) {
			// Keys and values alternate; an odd count throws ArrayIndexOutOfBoundsException on the
			// last key.
			conf.setValue(keyValues[i], keyValues[i + 1]);
		}
		return conf;
	}

	/** ホストのコンテキスト: 名前で渡すリソースと、dataanywhere をルートにしたFileManager。 */
	public static OperationContext context(Map<String, Resource> resources) {
		return new OperationContext(resources, new FileManager(new File("dataanywhere")));
	}

	/** ホストがするように、ログDBのリソースを作ってsetupする。 */
	public static Map<String, Resource> logResource(ResourceFactory factory, String name) throws Exception {
		ResourceConfiguration rc = new ResourceConfiguration();
		rc.setValue("DBSERVER_URL", "localhost");
		rc.setValue("PORT", "" + PORT);
		rc.setValue("DATABASE_NAME", "CVDB");
		rc.setValue("DB_ID", "cvdb");
		rc.setValue("DB_PASS", "cvdb");
		// Called before createResource, as the host does; the configurator it returns is not kept.
		factory.createResourceConfigurator(rc, new ResourceContext());
		Resource r = factory.createResource(rc, new ResourceContext());
		// After setup the resource holds an open connection, so tests call cleanup when done.
		r.setup();
		Map<String, Resource> resources = new HashMap<>();
		resources.put(name, r);
		return resources;
	}

	/** 入力表: 型(1 文字, 2 数値)ごとの列で行を作る。 */
	public static List<Row> rows(int[] types, String[]... cells) {
		List<Row> rows = new ArrayList<>();
		for (String[] line : cells) {
			List<Column> cols = new ArrayList<>();
			for (int i = 0; i < line.length; i++) {
				// types[i] gives column i its type, so a row with more cells than types throws.
				cols.add(new Column(types[i], line[i]));
			}
			rows.add(new Row(cols));
		}
		return rows;
	}
}
