/*
 * Builds the settings screen, input/output description and runtime operation for a fax-sending
 * step. createOperationConfigurator assembles every parameter: a Fax Server list read from a DB2
 * server table, a pattern list read from the chosen server's own SQL Server database, a
 * pattern-information table, hidden execution-log fields preset from Script_var.properties, and
 * log settings. Two observers chain the choices: a FAXSERVER change rebuilds the PATTERN list, and
 * a PATTERN change reads a .ptn file over a network share to fill P_INFO and PPDEFNAME.
 * createOperationIO turns the KEYDATATABLE rows into the INDATA schema, and createOperation passes
 * the saved configuration to FaxAdapterOperation.
 */
package jp.co.welmenia.cvda.fax.adapter;

import com.appresso.ds.common.dp.constraint.FileInputFillin;
import com.appresso.ds.common.dp.constraint.Fillin;
import com.appresso.ds.common.dp.constraint.InformationConstraint;
import com.appresso.ds.common.dp.constraint.Item;
import com.appresso.ds.common.dp.constraint.Multi;
import com.appresso.ds.common.dp.constraint.OutputValueConstraint;
import com.appresso.ds.common.dp.constraint.ParameterGroup;
import com.appresso.ds.common.dp.constraint.ResourceConstraint;
import com.appresso.ds.common.dp.constraint.StringOutput;
import com.appresso.ds.common.dp.constraint.TableConstraint;
import com.appresso.ds.common.dp.constraint.XMLInput;
import com.appresso.ds.common.xmlfw.table.TableDataTypeUtil;
import com.appresso.ds.dp.spi.Configurator;
import com.appresso.ds.dp.spi.InformationParameter;
import com.appresso.ds.dp.spi.Operation;
import com.appresso.ds.dp.spi.OperationConfiguration;
import com.appresso.ds.dp.spi.OperationConfigurator;
import com.appresso.ds.dp.spi.OperationContext;
import com.appresso.ds.dp.spi.OperationIO;
import com.appresso.ds.dp.spi.OperationMetaData;
import com.appresso.ds.dp.spi.ParameterObject;
import com.appresso.ds.dp.spi.ParameterObserver;
import com.appresso.ds.dp.spi.ResourceParameter;
import com.appresso.ds.dp.spi.SimpleParameter;
import com.appresso.ds.dp.spi.TableColumn;
import com.appresso.ds.dp.spi.TableParameter;
import com.appresso.ds.dp.spi.TableSchemaGenerator;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.regex.Pattern;

import jp.co.welmenia.cvda.printpropdf.db.ConnectionAdapter;
import jp.co.welmenia.cvda.printpropdf.util.LenseCheck;
import jp.co.welmenia.cvda.printpropdf.util.LogFileOutput;

public class FaxAdapterOperationFactory extends FaxFactory implements Constants {

	/**
	 * Configuration last passed to createOperationConfigurator; createFaxServerSetParameter and
	 * createPatternSetParameter read it, so it has to be set before they run.
	 */
	OperationConfiguration conf;
	/**
	 * Created lazily by getDaConnection and reused afterwards; the license check takes its
	 * connection.
	 */
	ConnectionAdapter dacon_;
	/**
	 * Loaded once per factory instance from Script_var.properties; it supplies the initial values
	 * of the hidden execution-log fields.
	 */
	jp.co.welmenia.cvda.fax.util.GetProperty prop = new jp.co.welmenia.cvda.fax.util.GetProperty("/Script_var.properties");

	public String getOperationName() {
		return "fax";
	}

	/**
	 * Builds the whole settings screen, and the order of steps matters. conf is stored first
	 * because the server and pattern builders read this.conf. getDaConnection runs before the
	 * license check because that check uses dacon_. Every parameter is added before setObserver
	 * binds observers to those parameter names.
	 */
	public OperationConfigurator createOperationConfigurator(final OperationConfiguration conf, final OperationContext context) throws Exception {
		this.conf = conf;
		//ログ出力
		LogFileOutput lo = new LogFileOutput(null);

		//接続取得(ﾃﾞﾌｫﾙﾄｱｰｷﾃｸﾁｬ)
		lo.info("PrintProAdapterOperationFactory.createOperationConfigurator：コネクション取得開始");
		// Creates dacon_ only while it is still null, so repeated calls share one
		// ConnectionAdapter.
		getDaConnection();
		lo.info("PrintProAdapterOperationFactory.createOperationConfigurator：コネクション取得終了");

		//ﾗｲｾﾝｽﾁｪｯｸの実行
		lo.info("PrintProAdapterOperationFactory.createOperationConfigurator：ライセンスチェック開始");
		// Checks the "FS" license over the shared connection. A false result only adds a warning
		// panel, and the remaining parameters are still built.
		boolean l_check = new LenseCheck().l_check("FS",dacon_.getConnection());
		lo.info("PrintProAdapterOperationFactory.createOperationConfigurator：ライセンスチェック終了");



		final OperationConfigurator configurator = new OperationConfigurator(conf, context);
		if(false == l_check){
			//ﾕｰｻﾞｰに表示する情報(ﾗｲｾﾝｽなし)
			configurator.addInformationParameter(this.createLiChkInformationConstraintParameter());
		}

		//作成したパラメータを設定する
		configurator.addSimpleParameter(createFaxServerSetParameter());//FAXサーバ
		// The pattern list is built from whatever FAXSERVER value conf already holds. For a new
		// configuration this yields the notice item, and FaxServerSetObserver refills the list
		// once a server is chosen.
		configurator.addSimpleParameter(createPatternSetParameter());//パターン一覧
		configurator.addTableParameter(this.createPatternInfoParameter());//パターン情報一覧
		configurator.addSimpleParameter(this.createPP_defnameParameter());//PP_定義ファイル
		//ﾃｰﾌﾞﾙ
		TableParameter tableparam = getDataTableParam();
		configurator.addTableParameter(tableparam);

		//ユーザーに表示する情報(監視フォルダの注意)
		configurator.addInformationParameter(this.createPatternInformationConstraintParameter());



		// Observers are keyed by parameter name. FAXSERVER changes refresh the PATTERN list,
		// PATTERN changes fill P_INFO and PPDEFNAME, and PPDEFNAME changes go to GetDefData.
		final FaxServerSetObserver faxServerSetObserver = new FaxServerSetObserver();
		configurator.setObserver("FAXSERVER", faxServerSetObserver);
		final PatternSetObserver patternSetObserver = new PatternSetObserver();
		configurator.setObserver("PATTERN", patternSetObserver);
		configurator.setObserver("PPDEFNAME", new GetDefData());

		// 実行ログ
		configurator.addGroup(new ParameterGroup("ST_DT_LOG","実行ログ"));
		configurator.addSimpleParameter("ST_DT_LOG",exe_b_time()); 	//実行ログ開始時間
		configurator.addSimpleParameter("ST_DT_LOG",exe_e_time());	//実行ログ終了時間
		configurator.addSimpleParameter("ST_DT_LOG",exe_id()); 		//実行ID
		configurator.addSimpleParameter("ST_DT_LOG",exeini_id());	//実行環境ID
		configurator.addSimpleParameter("ST_DT_LOG",trigger_name());//トリガー名
		configurator.addSimpleParameter("ST_DT_LOG",trigger_type());//トリガータイプ
		configurator.addSimpleParameter("ST_DT_LOG",script_name());	//スクリプト名
		configurator.addSimpleParameter("ST_DT_LOG",project_name());//プロジェクト名
		configurator.addSimpleParameter("ST_DT_LOG",user());		//実行者
		configurator.addSimpleParameter("ST_DT_LOG",pro_count());	//処理件数
		configurator.addSimpleParameter("ST_DT_LOG",err_count());	//エラー件数
		configurator.addSimpleParameter("ST_DT_LOG",err_msg());		//最新エラーメッセージ
		configurator.addSimpleParameter("ST_DT_LOG",serverType());	//サーバータイプ
		configurator.addSimpleParameter("ST_DT_LOG",filePath());	//ファイルパス

		// ログ設定
		configurator.addGroup(new ParameterGroup("LOGTAB","ログ設定"));
		configurator.addResourceParameter("LOGTAB",createDBServerSetParameter());
		configurator.addSimpleParameter("LOGTAB",retry());  //再実行可能モード
		configurator.addSimpleParameter("LOGTAB",del_pro());//削除可能フラグ

		return configurator;
	}
	/**
	 * Declares one XML input, INDATA, whose schema comes from the KEYDATATABLE rows. It also
	 * declares five string outputs: start time, end time, error message, execution count and
	 * server id. Each output is added in its own call.
	 */
	public OperationIO createOperationIO(final OperationConfiguration conf, final OperationContext context) throws Exception {
		final OperationIO io = new OperationIO();
		final XMLInput input = new XMLInput("INDATA");
		input.setSchema(createSchema(conf));
		final StringOutput cvda_fax_startTime = new StringOutput("cvda_fax_startTime");
		final StringOutput cvda_fax_endTime = new StringOutput("cvda_fax_endTime");
		final StringOutput cvda_fax_errMessage = new StringOutput("cvda_fax_errMessage");
		final StringOutput cvda_fax_execNum = new StringOutput("cvda_fax_execNum");
		final StringOutput cvda_fax_serverId = new StringOutput("cvda_fax_serverId");

		io.addOutput(new OutputValueConstraint[] { cvda_fax_startTime });
		io.addOutput(new OutputValueConstraint[] { cvda_fax_endTime });
		io.addOutput(new OutputValueConstraint[] { cvda_fax_errMessage });
		io.addOutput(new OutputValueConstraint[] { cvda_fax_execNum });
		io.addOutput(new OutputValueConstraint[] { cvda_fax_serverId });
		io.addInput(input);



		return io;
	}
	/**
	 * Runtime behaviour lives in FaxAdapterOperation, which receives the same configuration and
	 * context.
	 */
	public Operation createOperation(final OperationConfiguration conf, final OperationContext context) throws Exception {
		return new FaxAdapterOperation(conf, context);
	}

	public OperationMetaData getOperationMetaData(final OperationContext context) throws Exception {
		// The base name FaxSend identifies the operation in definition files; the label and
		// description are what the editor shows.
		OperationMetaData metaData = new OperationMetaData(this, context);
		//<!-- 起動定義ファイル上でのオペレーション名称 -->
		metaData.setBaseName("FaxSend");
		//<!-- 編集画面におけるオペレーション名称 -->
		metaData.setLabel("Fax送信");
		metaData.setDescription("FAX送信");
		return metaData;
	}



	/**
	 * Fax Serverを選択します。
	 *
	 * @return パラメータ
	 * @throws Exception
	 */

	private SimpleParameter createFaxServerSetParameter() throws Exception {
		// Single-choice list (style 0) of the servers that createServerItem returns. It is
		// required, so the step cannot be saved without a server.
		final Multi multi = new Multi();

		multi.setVisible(true);
		multi.setLabel("Fax Server");
		multi.setRequired(true);
		multi.setDescription("Fax Serverを指定します。");
		multi.setStyle(0);

		multi.setItems(this.createServerItem(conf));


		// 設定済みの値を初期値にする
		if (this.conf != null) {
			// Both null checks leave the initial value unset for a new configuration.
			// String.valueOf turns the stored object into the "refnum:name" text, which matches
			// one of the items.
			if (this.conf.getValue("FAXSERVER") != null) {
				final String FaxServer = String.valueOf(this.conf.getValue("FAXSERVER"));
				multi.setInitialValue(FaxServer);
			}
		}

		return new SimpleParameter("FAXSERVER", multi);
	}


	/**
	 * DB接続を行いFaxServーバー情報を取得する
	 *
	 * @param conf
	 * @return
	 * @throws Exception
	 */
	public Item[] createServerItem(final OperationConfiguration conf) throws Exception {
		// Opens its own DB2 connection from CVDB.properties rather than using dacon_. It counts
		// the non-deleted Fax Server rows and then reads them into an array of that size. Each
		// item text is DS_REFNUM:DS_NAME; for example, refnum 3 with name Main gives "3:Main". The
		// observers later split on ":" and use the part before it as the lookup key.
		ResultSet rs = null;
		Statement stmt = null;
		Connection conn = null;
		//ログ出力
		LogFileOutput lo = new LogFileOutput(null);

		try{
			//			接続取得(ﾃﾞﾌｫﾙﾄｱｰｷﾃｸﾁｬ)
			jp.co.welmenia.cvda.fax.util.GetProperty prop_DBserver = new jp.co.welmenia.cvda.fax.util.GetProperty("/CVDB.properties");
			String DBserver_url = prop_DBserver.getPropertyData("url");
			String DBserver_user = prop_DBserver.getPropertyData("id");
			String DBserver_pass = prop_DBserver.getPropertyData("pass");

			// JDBCドライバクラスのロード
			Class.forName("com.ibm.db2.jcc.DB2Driver");
			// データベースと接続する
			conn = DriverManager.getConnection(DBserver_url,DBserver_user,DBserver_pass);
			stmt = conn.createStatement();

			int rec_cnt = 0;
			// The count sizes server_in, and the second query uses the same filter so that its
			// rows fill the array.
			rs = stmt.executeQuery("select count(*) from ST_DD_SERVERS where DS_TYPE='Fax Server' and DS_DEL=0");
			while (rs.next()) {
				rec_cnt = rs.getInt(1);
			}
			rs.close();

			rs = stmt.executeQuery("select DS_REFNUM,DS_NAME from ST_DD_SERVERS where DS_TYPE='Fax Server' and DS_DEL=0");
			final String[][] server_in = new String[rec_cnt][2];

			int i_cnt = 0;
			while (rs.next()) {
				server_in[i_cnt][0] = rs.getString(1);
				server_in[i_cnt][1] = rs.getString(2);
				i_cnt ++;
			}
			rs.close();

			// An empty table still yields one item, a notice that no Fax Server is registered, so
			// the list always has an entry.
			final Item[] items = new Item[server_in.length == 0 ? 1 : server_in.length];
			if (server_in.length == 0) {
				items[0] = new Item("登録されているFax Serverがありません。");
			} else {
				for (int i = 0; i < server_in.length; i++) {
					items[i] = new Item(server_in[i][0] + ":" + server_in[i][1]);
				}
			}

			return items;
		}catch(Exception e){
			//ｴﾗｰの場合
			lo.exception_logout(e);
			// Any failure (properties, driver, connection or SQL) is logged and answered with the
			// same single notice item instead of being thrown to the caller.
			final Item[] items = new Item[1];
			items[0] = new Item("登録されているFax Serverがありません。");
			return items;
		}finally{
			// Runs on both paths; conn is null only when the connection was never opened.
			if (conn != null) conn.close();
		}
	}

	/*
	 * ﾊﾟﾀｰﾝ設定選択
	 */
	private SimpleParameter createPatternSetParameter() throws Exception {
		// Unlike the server list, no saved initial value is restored here. The items come from
		// createPatternItem, using the FAXSERVER value in conf.
		final Multi multi = new Multi();

		multi.setVisible(true);
		multi.setLabel("監視変換パターン名");
		multi.setRequired(true);
		multi.setDescription("FAXサーバーを指定します。");
		multi.setStyle(0);

		multi.setItems(this.createPatternItem(conf));

		return new SimpleParameter("PATTERN", multi);
	}

	/*
	 * ﾊﾟﾀｰﾝ設定ﾘｽﾄ作成
	 */
	public Item[] createPatternItem(final OperationConfiguration conf) throws Exception {

		// Resolves the pattern list in two hops. The DB2 server table gives the chosen Fax
		// Server's address, port, user and password. A SQL Server connection to that host's cvfsdb
		// database then lists FP_PTNNAME from ST_PTNF. The locals start with fallback values that
		// stay in place when no server row matches.
		ResultSet rs = null;
		Statement stmt = null;
		Connection conn = null;
		//ログ出力
		LogFileOutput lo = new LogFileOutput(null);
		String Host = "";
		String Port = "1433";
		String Dbusr = "sa";
		String Dbpw = "password";

		try{
			//FAXサーバ取得
			String FaxServer = String.valueOf(conf.getValue("FAXSERVER"));

			lo.info("FaxAdapterOperationFactory.createPatternItem:FaxServer：" + FaxServer);

			String FS[] = FaxServer.split(":");

			//接続文字の取得
			jp.co.welmenia.cvda.fax.util.GetProperty prop_DBserver = new jp.co.welmenia.cvda.fax.util.GetProperty("/CVDB.properties");
			String DBserver_url = prop_DBserver.getPropertyData("url");
			String DBserver_user = prop_DBserver.getPropertyData("id");
			String DBserver_pass = prop_DBserver.getPropertyData("pass");

			/* ﾚｺｰﾄﾞを取得する */
			// JDBCドライバクラスのロード
			Class.forName("com.ibm.db2.jcc.DB2Driver");
			// データベースと接続する
			conn = DriverManager.getConnection(DBserver_url,DBserver_user,DBserver_pass);
			// The query is parameterised by the refnum. If several rows match, the last one read
			// wins, because each pass overwrites all four values.
			PreparedStatement pstmt = conn.prepareStatement("select DS_ADDRESS,DS_PORT,DS_ID,DS_PSWD from ST_DD_SERVERS where DS_REFNUM=?");
			pstmt.setString(1, FS[0]);
			int rec_cnt = 0;
			rs = pstmt.executeQuery();

			while (rs.next()) {
				Host = rs.getString(1);
				Port = rs.getString(2);
				Dbusr = rs.getString(3);
				Dbpw = rs.getString(4);
				rec_cnt ++;
			}

			lo.info("FaxAdapterOperationFactory.createPatternItem:"+Host+Port+Dbusr);
			rs.close();
			// The DB2 connection is closed before conn is reused for the SQL Server connection,
			// which leaves only the second connection to the finally block.
			conn.close();

			// JDBCドライバクラスのロード
			Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");
			// データベースと接続する
			conn = DriverManager.getConnection("jdbc:sqlserver://"+Host+":"+Port+";databaseName=cvfsdb;user="+Dbusr+";password="+Dbpw);
			stmt = conn.createStatement();
			// Counted first so that server_in can be sized; zero patterns gives the single notice
			// item instead.
			int dt_cnt = 0;
			rs = stmt.executeQuery("select count(*) from ST_PTNF");
			while (rs.next()) {
				dt_cnt = rs.getInt(1);
			}
			lo.info("FaxAdapterOperationFactory.createPatternItem 監視変換パターン数" + String.valueOf(dt_cnt));
			rs.close();

			final Item[] items;

			if (dt_cnt == 0) {
				items = new Item[1];
				items[0] = new Item("登録されている監視変換パターンがありません。");
			} else {
				// Reads the names into an array of the counted size, and each name becomes one
				// item unchanged.
				rs = stmt.executeQuery("select FP_PTNNAME from ST_PTNF");
				final String[] server_in = new String[dt_cnt];

				int i_cnt = 0;
				while (rs.next()) {
					server_in[i_cnt] = rs.getString(1);

					i_cnt ++;
				}
				rs.close();
				items = new Item[server_in.length];
				for (int i = 0; i < server_in.length; i++) {
					//ﾊﾟﾀｰﾝ名
					items[i] = new Item(server_in[i]);
				}
			}

			return items;

		}catch(Exception e){
			// Unlike createServerItem, failures here are not logged; any exception yields the
			// notice item.
			final Item[] items = new Item[1];
			items[0] = new Item("登録されている監視変換パターンがありません。");
			return items;
		}finally{
			if (conn != null) conn.close();
		}
	}

	/**
	 * PP_定義ファイルを選択します。
	 *
	 * @return パラメータ
	 */


	private SimpleParameter createPP_defnameParameter() {
		// Hidden, required file field limited to .def files. PatternSetObserver fills it with the
		// data-definition path derived from the pattern file.
		final FileInputFillin text = new FileInputFillin();
		text.setVisible(false);
		text.setLabel("データ定義");
		text.setLocalFile(true);
		text.setRequired(true);
		text.setDescription("データ定義を指定します。");
		text.setFileExtensions(new String[] { "def" });

		return new SimpleParameter("PPDEFNAME", text);

	}


	/**
	 * ライセンスｴﾗｰ情報
	 *
	 * @return InformationParameter
	 */
	private InformationParameter createLiChkInformationConstraintParameter() {
		// Warning panel that is added only when the license check fails. It carries a fixed
		// message and takes no input.
		final InformationConstraint i_constraint = new InformationConstraint("", "");
		i_constraint.setLabel("WarningConstraint");
		i_constraint.setTitle("ライセンス情報");
		i_constraint.setVisible(true);

		i_constraint.setMessage("登録されているライセンスは有効ではありません");

		return new InformationParameter("KEYLICHK", i_constraint);
	}


	/**
	 * パターン情報一覧作成
	 *
	 * @return TableParameter
	 */
	public TableParameter createPatternInfoParameter() {
		// Read-only two-column table with no edit buttons, showing four rows at a time. The
		// initial value fills only the first column, with the five setting labels.
		// PatternSetObserver replaces all rows with label/value pairs in the same order.
		final TableConstraint constraint = new TableConstraint();
		constraint.setLabel("監視変換パターン情報一覧");
		constraint.setDisplayEditButtons(false);
		constraint.setDisplayRows(4);
		final TableParameter param = new TableParameter("P_INFO", constraint);

		//						テーブルカラム追加
		final TableColumn col1 = new TableColumn("SETTING", new Fillin());
		col1.getConstraint().setEditable(false);
		col1.getConstraint().setLabel("設定項目");

		final TableColumn col2 = new TableColumn("SETVALUE", new Fillin());
		col2.getConstraint().setEditable(false);
		col2.getConstraint().setLabel("値");

		//テーブルに初期値を設定する
		constraint.setInitialValue(new String[][]{
				{"監視フォルダ名"},
				{"監視ファイル名"},
				{"データ定義ファイル"},
				{"会社名：列番号"},
				{"FAX番号：列番号"}
		});

		param.addColumn(col1);
		param.addColumn(col2);

		return param;
	}


	/**
	 * 監視フォルダ名に関する注意情報
	 *
	 * @return InformationParameter
	 */
	private InformationParameter createPatternInformationConstraintParameter() {
		// Static notice that the monitored folder has to be network-shared. This fits how
		// PatternSetObserver rewrites the folder to a share path on the server host.
		final InformationConstraint i_constraint = new InformationConstraint("", "");
		i_constraint.setLabel("InformationConstraint");
		i_constraint.setTitle("注意");
		i_constraint.setMessage("監視フォルダ名の値がネットワーク共有されている必要があります。");
		return new InformationParameter("PATTERNEXPLANATION", i_constraint);
	}



	/**
	 * DB接続先設定を許可します。
	 *
	 * @return ResourceParameter
	 */
	public ResourceParameter createDBServerSetParameter() {
		// Required resource picker whose choices are filtered by the DBServer_REGEX name pattern;
		// the selection is stored under CVDB_DB_LOG.
		final ResourceConstraint constraint = new ResourceConstraint();
		constraint.setLabel("DB接続先");
		constraint.setVisible(true);
		constraint.setRequired(true);
		constraint.setResourceNameRegex("DBServer_REGEX");
		return new ResourceParameter("CVDB_DB_LOG", constraint);
	}

	/**
	 * 実行ログ開始時間
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	private SimpleParameter exe_b_time() throws FileNotFoundException, IOException {
		// Every execution-log builder below has the same shape: a hidden, required text field of
		// length 10. Its initial value is the matching key from Script_var.properties, read
		// through prop when the screen is built.
		final Fillin text = new Fillin();
		text.setLabel("実行ログ開始時間");
		text.setRequired(true);
		text.setLength(10);
		text.setVisible(false);
		text.setDescription("実行ログ開始時間を指定します");
		text.setInitialValue(prop.getPropertyData("B_TIME"));
		return new SimpleParameter("EXELOG_BIGIN_TIME", text);
	}

	/**
	 * 実行ログ終了時間
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	private SimpleParameter exe_e_time() throws FileNotFoundException, IOException {
		final Fillin text = new Fillin();
		text.setLabel("実行ログ終了時間");
		text.setRequired(true);
		text.setLength(10);
		text.setVisible(false);
		text.setDescription("実行ログ終了時間を指定します");
		text.setInitialValue(prop.getPropertyData("E_TIME"));
		return new SimpleParameter("EXELOG_END_TIME", text);
	}

	/**
	 * 実行ID
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	private SimpleParameter exe_id() throws FileNotFoundException, IOException {
		final Fillin text = new Fillin();
		text.setLabel("実行ID");
		text.setRequired(true);
		text.setLength(10);
		text.setVisible(false);
		text.setDescription("実行IDを指定します");
		text.setInitialValue(prop.getPropertyData("EXE_ID"));
		return new SimpleParameter("EXECUTE_ID", text);
	}

	/**
	 * 実行環境ID
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	private SimpleParameter exeini_id() throws FileNotFoundException, IOException {
		final Fillin text = new Fillin();
		text.setLabel("実行環境ID");
		text.setRequired(true);
		text.setLength(10);
		text.setVisible(false);
		text.setDescription("実行環境IDを指定します");
		text.setInitialValue(prop.getPropertyData("EXEINI_ID"));
		return new SimpleParameter("EXECUTE_INI_ID", text);
	}

	/**
	 * トリガー名
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	private SimpleParameter trigger_name() throws FileNotFoundException, IOException {
		final Fillin text = new Fillin();
		text.setLabel("トリガー名");
		text.setRequired(true);
		text.setLength(10);
		text.setVisible(false);
		text.setDescription("トリガー名を指定します");
		text.setInitialValue(prop.getPropertyData("TRIG_NAME"));
		return new SimpleParameter("TRIGGER_NAME", text);
	}

	/**
	 * トリガータイプ
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	private SimpleParameter trigger_type() throws FileNotFoundException, IOException {
		final Fillin text = new Fillin();
		text.setLabel("トリガータイプ");
		text.setRequired(true);
		text.setLength(10);
		text.setVisible(false);
		text.setDescription("トリガータイプを指定します");
		text.setInitialValue(prop.getPropertyData("TRIG_TYPE"));
		return new SimpleParameter("TRIGGER_TYPE", text);
	}

	/**
	 * スクリプト名
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	private SimpleParameter script_name() throws FileNotFoundException, IOException {
		final Fillin text = new Fillin();
		text.setLabel("スクリプト名");
		text.setRequired(true);
		text.setLength(10);
		text.setVisible(false);
		text.setDescription("スクリプト名を指定します");
		text.setInitialValue(prop.getPropertyData("SCRIPT_NAME"));
		return new SimpleParameter("SCRIPT_NAME", text);
	}

	/**
	 * プロジェクト名
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	private SimpleParameter project_name() throws FileNotFoundException, IOException {
		final Fillin text = new Fillin();
		text.setLabel("プロジェクト名");
		text.setRequired(true);
		text.setLength(10);
		text.setVisible(false);
		text.setDescription("プロジェクト名を指定します");
		text.setInitialValue(prop.getPropertyData("PRO_NAME"));
		return new SimpleParameter("PROJECT_NAME", text);
	}

	/**
	 * 実行者
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	private SimpleParameter user() throws FileNotFoundException, IOException {
		final Fillin text = new Fillin();
		text.setLabel("実行者");
		text.setRequired(true);
		text.setLength(10);
		text.setVisible(false);
		text.setDescription("実行者を指定します");
		text.setInitialValue(prop.getPropertyData("USER"));
		return new SimpleParameter("USER", text);
	}

	/**
	 * 再実行可能
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	private SimpleParameter retry() throws FileNotFoundException, IOException {
		// Visible, required choice of TRUE or FALSE, stored as RYTRY_MODE. del_pro builds the same
		// choice under DELETE_MODE.
		final Multi multi = new Multi();

		multi.setLabel("再実行可能");
		multi.setRequired(true);
		multi.setDescription("再実行可能モード選択");
		multi.setVisible(true);
		final Item[] items = new Item[2];
		items[0] = new Item("TRUE");
		items[1] = new Item("FALSE");
		multi.setItems(items);
	    multi.setStyle(0);

		return new SimpleParameter("RYTRY_MODE", multi);
	}

	/**
	 * 削除可能フラグ
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	private SimpleParameter del_pro() throws FileNotFoundException, IOException {
		final Multi multi = new Multi();

		multi.setLabel("削除可能フラグ");
		multi.setRequired(true);
		multi.setDescription("削除可能の指定");
		multi.setVisible(true);
		final Item[] items = new Item[2];
		items[0] = new Item("TRUE");
		items[1] = new Item("FALSE");
		multi.setItems(items);
	    multi.setStyle(0);

		return new SimpleParameter("DELETE_MODE", multi);
	}

	/**
	 * 処理件数
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	private SimpleParameter pro_count() throws FileNotFoundException, IOException {
		final Fillin text = new Fillin();
		text.setLabel("処理件数");
		text.setRequired(true);
		text.setLength(10);
		text.setVisible(false);
		text.setDescription("処理件数を指定します");
		text.setInitialValue(prop.getPropertyData("ALL_COUNT"));
		return new SimpleParameter("PROSESS_NUM", text);
	}

	/**
	 * エラー件数
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	private SimpleParameter err_count() throws FileNotFoundException, IOException {
		final Fillin text = new Fillin();
		text.setLabel("エラー件数");
		text.setRequired(true);
		text.setLength(10);
		text.setVisible(false);
		text.setDescription("エラー件数を指定します");
		text.setInitialValue(prop.getPropertyData("ERR_COUNT"));
		// The error count taken from ERR_COUNT is stored under the parameter name DATATYPE.
		return new SimpleParameter("DATATYPE", text);
	}

	/**
	 * 最新エラーメッセージ
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	private SimpleParameter err_msg() throws FileNotFoundException, IOException {
		final Fillin text = new Fillin();
		text.setLabel("最新エラーメッセージ");
		text.setRequired(true);
		text.setLength(10);
		text.setVisible(false);
		text.setDescription("最新エラーメッセージを指定します");
		text.setInitialValue(prop.getPropertyData("ERR_MSG"));
		return new SimpleParameter("NEW_ERRMESSAGE", text);
	}

	/**
	 * サーバータイプ
	 * @throws Exception
	 */
	private SimpleParameter serverType() throws Exception {
		// Fixed to "Fax Server", the same DS_TYPE value that filters the server list, instead of
		// being read from the properties file. Its length is 20 rather than 10.
		final Fillin text = new Fillin();
		text.setLabel("ステータス");
		text.setRequired(true);
		text.setLength(20);
		text.setVisible(false);
		text.setDescription("最新エラーメッセージを指定します");
		text.setInitialValue("Fax Server");
		return new SimpleParameter("SERVER_TYPE", text);
	}

	/**
	 * ﾌｧｲﾙﾊﾟｽ
	 * @throws Exception
	 */
	private SimpleParameter filePath()throws Exception {
		// The only execution-log field left visible, so the user can see or change the FILE_PATH
		// value.
		final Fillin text = new Fillin();
		text.setLabel("ファイルパス");
		text.setRequired(true);
		text.setLength(20);
		text.setVisible(true);
		text.setDescription("ファイルパスを取得します");
		text.setInitialValue(prop.getPropertyData("FILE_PATH"));
		return new SimpleParameter("FILE_PATH", text);
	}


	/**
	 * テーブルからINDATAスキーマの生成を行う。
	 *
	 * @param conf
	 * @return
	 * @throws Exception
	 */
	String createSchema(final OperationConfiguration conf) throws Exception {
		// Turns each KEYDATATABLE row into one schema column, with cell 0 as the name and cell 1
		// as a type string parsed by TableDataTypeUtil. createOperationIO calls it, so the INDATA
		// schema follows whatever rows the hidden table holds.
		LogFileOutput lo = new LogFileOutput(null);

		//テーブルのロウの数を取得する
		final int numRows = conf.getTable("KEYDATATABLE").getRowCount();
		final TableSchemaGenerator g = new TableSchemaGenerator();

		for (int i=0; i<numRows; i++) {

			//------テーブルロウ(1列目)を取得
			final String Name = conf.getTable("KEYDATATABLE").getValue(i, 0).toString();//名前
			lo.info("FaxAdapterOperationFactory.createSchema：名前:" + i + " : " + Name);

			//------テーブルロウ(2列目)を取得
			final String Type = conf.getTable("KEYDATATABLE").getValue(i, 1).toString();//型
			g.addColumn(Name, TableDataTypeUtil.parseType(Type));
			lo.info("FaxAdapterOperationFactory.createSchema：型:" + i + " : " + Type);

		}
		return g.generateXMLSchema();

	}


	/**
	 * テーブル作成
	 */

	public TableParameter getDataTableParam() {
		// Hidden table with a free-text name column first and a choice from typeItems second.
		// createSchema reads these columns by index, so the order in which they are added has to
		// stay as it is.
		final TableConstraint constraint = new TableConstraint();
		constraint.setLabel("列一覧");
		constraint.setVisible(false);

		//テーブル作成
		final TableParameter param = new TableParameter("KEYDATATABLE", constraint);

		//カラム作成
		final TableColumn col1 = new TableColumn("KEY_NAME_COLUMN", new Fillin());
		col1.getConstraint().setLabel("名前");

		//プルダウンリスト作成
		final Multi multi = new Multi();
		multi.setLabel("型");
		multi.setItems(typeItems);
		final TableColumn col2 = new TableColumn("KEY_TYPE_COLUMN", multi);

		//テーブルにカラムを追加
		param.addColumn(col1);
		param.addColumn(col2);

		return param;
	}


	/**
	 * リストのアイテムを作成します。
	 *
	 * @param values
	 * @return 設定値
	 */
	public Item[] createItem(final String[][] values) {
		// Uses only the first element of each inner array as the item text. Extra elements are
		// ignored, and an empty outer array gives an empty item list.
		final Item[] items = new Item[values.length];
		for (int i = 0; i < values.length; i++) {
			items[i] = new Item(values[i][0]);
		}
		return items;
	}


	/**
	 * Creates the ConnectionAdapter from url, id and pass in CVDB.properties only while dacon_ is
	 * null, so later calls reuse it. The local prop reads CVDB.properties and hides the field of
	 * the same name.
	 */
	public void getDaConnection() throws Exception{
		//ログ出力
		LogFileOutput lo = new LogFileOutput(null);
		lo.info("FaxAdapterOperation.getDaConnection : 開始");
		if(dacon_ == null){
			lo.info("FaxAdapterOperation.getDaConnection : ドライブマネージャーにてコネクション取得開始");
			//ﾌﾟﾛﾊﾟﾃｨｸﾗｽ作成
			jp.co.welmenia.cvda.fax.util.GetProperty prop = new jp.co.welmenia.cvda.fax.util.GetProperty("/CVDB.properties");
			dacon_ = new ConnectionAdapter(prop.getPropertyData("url"),prop.getPropertyData("id"),prop.getPropertyData("pass"));
			lo.info("FaxAdapterOperation.getDaConnection : ドライブマネージャーにてコネクション取得終了");
		}

		lo.info("FaxAdapterOperation.getDaConnection : 終了");

	}

	/**
	 *処理名：FAXサーバー設定オブザーバー
	 */
	private class FaxServerSetObserver implements ParameterObserver, Constants {
		/**
		 * Runs when FAXSERVER changes. It splits the chosen item to get the refnum and looks up
		 * that server's address, port, user and password in DB2. It then connects to the server's
		 * cvfsdb SQL Server database and replaces the PATTERN items with the names in ST_PTNF.
		 * Returning {"PATTERN"} tells the configurator which parameter changed.
		 */
		public String[] valueChanged(final ParameterObject conf, final Configurator configurator) throws Exception {
			//ログ出力
			LogFileOutput lo = new LogFileOutput(null);
			//取得したﾎｽﾄ名の保持変数
			String Host = "";
			String Port = "1433";
			String Dbusr = "sa";
			String Dbpw = "password";
			Connection conn = null;

			try{
				//FAXｻｰﾊﾞｰの取得
				SimpleParameter simpleParameter = (SimpleParameter) ((OperationConfigurator) configurator).getParameter("FAXSERVER");
				// Reads the new value from the parameter's own configuration; for the item
				// "5:FaxA", FS[0] is "5".
				String FaxServer = String.valueOf(simpleParameter.getConfiguration().getValue("FAXSERVER"));
				String FS[] = FaxServer.split(":");

				lo.info("FaxServerSetObserver.valueChanged:DS_REFNUM[0]" + FS[0]);


				//接続文字の取得
				jp.co.welmenia.cvda.fax.util.GetProperty prop = new jp.co.welmenia.cvda.fax.util.GetProperty("/CVDB.properties");
				String DBserver_url = prop.getPropertyData("url");
				String DBserver_user = prop.getPropertyData("id");
				String DBserver_pass = prop.getPropertyData("pass");

				/* ﾚｺｰﾄﾞを取得する */
				ResultSet rs = null;
				// JDBCドライバクラスのロード
				Class.forName("com.ibm.db2.jcc.DB2Driver");
				// データベースと接続する
				conn = DriverManager.getConnection(DBserver_url,DBserver_user,DBserver_pass);
				PreparedStatement pstmt = conn.prepareStatement("select DS_ADDRESS,DS_PORT,DS_ID,DS_PSWD from ST_DD_SERVERS where DS_REFNUM=?");
				pstmt.setString(1, FS[0]);
				int rec_cnt = 0;
				rs = pstmt.executeQuery();

				while (rs.next()) {
					Host = rs.getString(1);
					Port = rs.getString(2);
					Dbusr = rs.getString(3);
					Dbpw = rs.getString(4);
					rec_cnt ++;
				}
				rs.close();
				// Closing the DB2 connection before conn is reassigned leaves only the SQL Server
				// connection for the finally block.
				conn.close();

				// JDBCドライバクラスのロード
				Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");
				// データベースと接続する
				conn = DriverManager.getConnection("jdbc:sqlserver://"+Host+":"+Port+";databaseName=cvfsdb;user="+Dbusr+";password="+Dbpw);
				Statement stmt = conn.createStatement();
				int dt_cnt = 0;
				rs = stmt.executeQuery("select count(*) from ST_PTNF");
				while (rs.next()) {
					dt_cnt = rs.getInt(1);
				}
				rs.close();

				final Item[] items;

				// Zero patterns, like any exception below, yields the single notice item, so the
				// pattern list always has an entry.
				if (dt_cnt == 0) {
					items = new Item[1];
					items[0] = new Item("登録されている監視変換パターンがありません。");
				} else {
					rs = stmt.executeQuery("select FP_PTNNAME from ST_PTNF");
					final String[] server_in = new String[dt_cnt];

					int i_cnt = 0;
					while (rs.next()) {
						server_in[i_cnt] = rs.getString(1);

						i_cnt ++;
					}
					rs.close();
					items = new Item[server_in.length];
					for (int i = 0; i < server_in.length; i++) {
						//ﾊﾟﾀｰﾝ名
						items[i] = new Item(server_in[i]);
					}
				}

				((SimpleParameter)((OperationConfigurator)configurator).getParameter("PATTERN")).getConstraint().setItems(items);

				return new String[] {"PATTERN"};

			}catch(Exception e){
				// Errors are swallowed. The PATTERN list is reset to the notice item and the
				// update is still reported.
				final Item[] items = new Item[1];
				items[0] = new Item("登録されている監視変換パターンがありません。");
				//アップデート通知
				((SimpleParameter)((OperationConfigurator)configurator).getParameter("PATTERN")).getConstraint().setItems(items);

				return new String[] {"PATTERN"};
			}finally{
				if (conn != null) conn.close();
			}

		}
	}

	/**
	 *処理名：パターン設定オブザーバー
	 */
	private class PatternSetObserver implements ParameterObserver, Constants {
		/**
		 * Runs when PATTERN changes. It gets the server address for the chosen refnum from DB2 and
		 * reads the pattern's .ptn file from that host line by line. It picks out the &&FOLDER,
		 * &&PFILE, &&FORM1, &&COMPANY and &&FAXNO values and writes them into P_INFO and the
		 * PPDEFNAME path. The five locals start empty, so a key missing from the file shows as an
		 * empty cell.
		 */
		public String[] valueChanged(final ParameterObject conf, final Configurator configurator) throws Exception {
			String folder = "";
			String pfile = "";
			String form1 = "";
			String company = "";
			String faxno = "";

			try{
				//ログ出力
				LogFileOutput lo = new LogFileOutput(null);

				//パターンの取得
				OperationConfigurator OCconfig = (OperationConfigurator) configurator;
				SimpleParameter simpleParameter = (SimpleParameter) OCconfig.getParameter("PATTERN");
				String con = String.valueOf(simpleParameter.getConfiguration().getValue("PATTERN"));
				lo.info("FaxServerSetObserver.PatternSetObserver: con" + con);

				//FAXｻｰﾊﾞｰの取得
				SimpleParameter simpleParameter2 = (SimpleParameter) OCconfig.getParameter("FAXSERVER");
				String FaxServer = String.valueOf(simpleParameter2.getConfiguration().getValue("FAXSERVER"));
				String FS[] = FaxServer.split(":");
				lo.info("FaxServerSetObserver.PatternSetObserver: FS[0] =" + FS[0]);


				//接続文字の取得
				jp.co.welmenia.cvda.fax.util.GetProperty prop_DBserver = new jp.co.welmenia.cvda.fax.util.GetProperty("/CVDB.properties");
				String DBserver_url = prop_DBserver.getPropertyData("url");
				String DBserver_user = prop_DBserver.getPropertyData("id");
				String DBserver_pass = prop_DBserver.getPropertyData("pass");

				/* ﾚｺｰﾄﾞを取得する */
				ResultSet rs = null;
				// JDBCドライバクラスのロード
				Class.forName("com.ibm.db2.jcc.DB2Driver");
				// データベースと接続する
				Connection conn = DriverManager.getConnection(DBserver_url,DBserver_user,DBserver_pass);
				// Only the address is needed here. It is kept in a one-element array, and the
				// array entry stays null when no row matches.
				PreparedStatement pstmt = conn.prepareStatement("select DS_ADDRESS from ST_DD_SERVERS where DS_REFNUM=?");
				pstmt.setString(1, FS[0]);
				rs = pstmt.executeQuery();
				String[] Host = new String[1] ;
				int rec_cnt = 0;

				while (rs.next()) {
					Host[0] = rs.getString(1);
					rec_cnt++;
				}
				rs.close();
				conn.close();


				BufferedReader bufferedReader = null;
				try {
					// Builds a UNC path; for host fs01 and pattern P1 it opens
					// \\fs01\Pattern\P1.ptn.
					FileReader filereader = new FileReader("\\\\"+Host[0]+"\\Pattern\\"+con+".ptn");
					bufferedReader =new BufferedReader(filereader);
					String str;
					while (( str = bufferedReader.readLine())!= null) {
						// Each pattern has to match the whole line, so a key counts only when the
						// line begins with it. The value is the text after "KEY = ". A matching
						// line without that exact separator makes split return one element, so the
						// index-1 access throws, and the outer catch handles it.
						Pattern folder_p = Pattern.compile("&&FOLDER.*");
						Pattern pfile_p = Pattern.compile("&&PFILE.*");
						Pattern form1_p = Pattern.compile("&&FORM1.*");
						Pattern company_p = Pattern.compile("&&COMPANY.*");
						Pattern faxno_p = Pattern.compile("&&FAXNO.*");

						if (folder_p.matcher(str).matches()) {
							folder = str.split("&&FOLDER = ")[1];
							// 末尾のフォルダ名をサーバーの共有パスに置き換える
							String fol[] = folder.split("\\\\");
							// For the value D:\data\in on host fs01, fol ends with "in", and the
							// folder becomes \\fs01\in.
							folder = "\\\\"+Host[0]+"\\"+fol[fol.length-1];
						}
						if (pfile_p.matcher(str).matches()) {
							pfile = str.split("&&PFILE = ")[1];
						}

						if (form1_p.matcher(str).matches()) {
							form1 = str.split("&&FORM1 = ")[1];
						}
						if (company_p.matcher(str).matches()) {
							company = str.split("&&COMPANY = ")[1];
						}
						if (faxno_p.matcher(str).matches()) {
							faxno = str.split("&&FAXNO = ")[1];
						}

					}
					lo.info("FaxAdapterOperationFactory.PatternSetObserver:パターンファイル読み込み終了");
				} catch (IOException e) {
					lo.info("FaxAdapterOperationFactory.PatternSetObserver:パターンファイル読み込みで不正な処理が発生しました．");
					lo.info(e.toString());
					// A missing or unreadable file fills every field with the read-failure text,
					// and the method still goes on to update the table.
					folder = "パターン情報読込失敗";
					pfile = "パターン情報読込失敗";
					form1 = "パターン情報読込失敗";
					company = "パターン情報読込失敗";
					faxno = "パターン情報読込失敗";
				} finally {
					// Closes the reader on both paths; the reader stays null when the FileReader
					// itself failed.
					if (bufferedReader != null) bufferedReader.close();
				}

				//渡す値をテーブルにセットする
				TableParameter tableParameter = (TableParameter) ((OperationConfigurator)configurator).getParameter("P_INFO");
				// The rows keep the same label order as the initial P_INFO value.
				tableParameter.setNewValues(new String[][] {
						{"監視フォルダ名",folder},
						{"監視ファイル名",pfile},
						{"データ定義ファイル",form1},
						{"会社名：列番号",company},
						{"FAX番号：列番号",faxno}
				});



				//PP_定義ファイル(def)
				SimpleParameter simpleParameter3 = (SimpleParameter)((OperationConfigurator)configurator).getParameter("PPDEFNAME");
				// Combines the host with the FORM1 value; FORM1 a.def on host fs01 gives
				// \\fs01\cvfsdata\form\a.def.
				String dataDefName = "\\\\"+Host[0]+"\\cvfsdata\\form\\"+form1;
				lo.info("FaxAdapterOperationFactory.PatternSetObserver:データ定義ファイル:" + dataDefName);
				simpleParameter3.setNewValue(dataDefName);



				// Both updated parameter names are returned so that the configurator refreshes
				// them.
				return new String[] {"P_INFO","PPDEFNAME"};
			}catch(Exception e){

				// Any other exception writes whatever values were collected before the failure
				// into P_INFO. PPDEFNAME is reported as changed but keeps its previous value.
				final String[][] logLine = { {"監視フォルダ名",folder}, {"監視ファイル名",pfile}, {"データ定義ファイル",form1}, {"会社名：列番号",company}, {"FAX番号：列番号",faxno} };
				TableParameter tableParameter = (TableParameter) ((OperationConfigurator)configurator).getParameter("P_INFO");
				tableParameter.setNewValues(logLine);

				return new String[] {"P_INFO","PPDEFNAME"};
			}
		}
	}

}
