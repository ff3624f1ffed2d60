/*
 * Builds the settings screen, the XML input and output schema and the runtime operation for a
 * data-processing step that passes XML rows through and reports paths, messages and times as
 * string outputs. createOperationConfigurator first stores the given configuration in the conf
 * field and the new configurator in its field, because the builders that follow read both. Those
 * builders use the saved values of PdfPathSystem, DefPathSystem, KeyBrea, PPSELECTFORMMODE and
 * DEFFILE to pick file modes, enabled states and list items. The database connection in con_ is
 * opened by getConnection on first use and kept for later calls on the same factory instance.
 * createOperationIO derives its schema from the rows of the TABLE parameter, and createOperation
 * hands the configuration to PDFPutOperation.
 */
package jp.co.welmenia.cvda.printpropdf.adapter;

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
import com.appresso.ds.common.dp.constraint.XMLOutput;
import com.appresso.ds.common.xmlfw.table.TableDataTypeUtil;
import com.appresso.ds.dp.spi.InformationParameter;
import com.appresso.ds.dp.spi.Operation;
import com.appresso.ds.dp.spi.OperationConfiguration;
import com.appresso.ds.dp.spi.OperationConfigurator;
import com.appresso.ds.dp.spi.OperationContext;
import com.appresso.ds.dp.spi.OperationFactory;
import com.appresso.ds.dp.spi.OperationIO;
import com.appresso.ds.dp.spi.OperationMetaData;
import com.appresso.ds.dp.spi.ResourceParameter;
import com.appresso.ds.dp.spi.SimpleParameter;
import com.appresso.ds.dp.spi.TableColumn;
import com.appresso.ds.dp.spi.TableParameter;
import com.appresso.ds.dp.spi.TableSchemaGenerator;

import java.io.FileNotFoundException;
import java.io.IOException;

import jp.co.welmenia.cvda.printpropdf.db.ConnectionAdapter;
import jp.co.welmenia.cvda.printpropdf.util.GetDefData;
import jp.co.welmenia.cvda.fax.util.GetProperty;
import jp.co.welmenia.cvda.printpropdf.util.LenseCheck;

/**
 * typeItems, used in getTableParam, is not declared in this class, so it comes from one of the
 * implemented interfaces.
 */
public class PDFPutOperationFactory implements OperationFactory, Constants {

	// Operation name
	public String getOperationName() {
		return "put_data";
	}

	// getOperationMetaData
	public OperationMetaData getOperationMetaData(OperationContext operationContext) throws Exception {
		// The base name and the label are set to the same text.
		OperationMetaData metaData = new OperationMetaData(this,operationContext);
		metaData.setBaseName("PrintProPDF");
		metaData.setLabel("PrintProPDF");
		return metaData;
	}
	
	// Operation IO schema
	String createSchema(OperationConfiguration conf) {
		// Each row of the TABLE parameter becomes one schema column: cell 0 holds the column name
		// and cell 1 holds the type text, which parseType turns into a data type. For example,
		// rows ("ID", t1) and ("NAME", t2) give a schema with columns ID then NAME, in row order.
		// With zero rows, no column is added before the schema is generated.
		int rowCount = conf.getTable("TABLE").getRowCount();
		TableSchemaGenerator gen = new TableSchemaGenerator();

		for (int i = 0; i < rowCount; i ++) {
			gen.addColumn(conf.getTable("TABLE").getValue(i , 0).toString(), TableDataTypeUtil.parseType(conf.getTable("TABLE").getValue(i, 1).toString()));
		}
		return gen.generateXMLSchema();
	}

	// setting
	OperationConfigurator configurator;
    /**
     * Created together with the factory. Its values become the initial values of the hidden log
     * fields in the ST_DT_LOG group.
     */
    GetProperty prop = new GetProperty("/Script_var.properties");
	/**
	 * Stays null until getConnection first runs, and is then reused by every later configurator
	 * build on this instance.
	 */
	ConnectionAdapter con_;
	/**
	 * The configuration most recently passed to createOperationConfigurator. The parameter
	 * builders and the searchKeybreak and searchFormmode checks read it.
	 */
	OperationConfiguration conf;
	
	public OperationConfigurator createOperationConfigurator(
		OperationConfiguration conf, OperationContext context)
		throws Exception {
		// Must be assigned before any builder runs, because PDFInputParameter, DefInputParameter,
		// createItem and the enable checks all read this field rather than the argument.
		this.conf = conf;
		configurator = new OperationConfigurator(conf,context);
		boolean l_check = false;
		// Any failure to open the connection is thrown out of this method, since the call sits
		// outside the try below, and no screen is built.
		getConnection();
		LenseCheck l_chack_class = new LenseCheck();
		// If the check throws for any reason, the exception is dropped and l_check keeps its false
		// value, so the screen then shows the licence warning.
		try {
			l_check = l_chack_class.l_check("PDF",con_.getConnection());
		} catch (Exception e) {
		}
		System.out.println("PrintProOperation.execute : ライセンスフラグ = " + l_check);
		 configurator.addGroup(new ParameterGroup("BASICTAB", "基本設定"));
		 // Only an information panel is added when the check fails. Every other group and
		 // parameter is still built, so configuration is not blocked.
		 if(!l_check){
		 	configurator.addInformationParameter("BASICTAB",createLiChkInformationConstraintParameter());
		 }
		 configurator.addSimpleParameter("BASICTAB", PDFInputParameter());
		 configurator.addSimpleParameter("BASICTAB", PDFUseFileSystem());
		 configurator.addSimpleParameter("BASICTAB", DefInputParameter());
		 configurator.addSimpleParameter("BASICTAB", DefUseFileSystem());
		 configurator.addTableParameter("BASICTAB", getTableParam());
		 
		 // Observer keys must match the names given to the SimpleParameter objects: DEFFILE,
		 // PdfPathSystem and DefPathSystem are the names used in DefInputParameter,
		 // PDFUseFileSystem and DefUseFileSystem.
		 configurator.setObserver("DEFFILE", new GetDefData());
		 configurator.setObserver("PdfPathSystem", new FileSystemSetObserver());
		 configurator.setObserver("DefPathSystem", new DefSystemSetObserver());
		 
		 configurator.addGroup(new ParameterGroup("DEFTAB", "詳細設定"));
		 // These builders read the saved KeyBrea, PPSELECTFORMMODE and DEFFILE values, so their
		 // enabled states and item lists reflect the configuration as it was saved when this
		 // method is called.
		 configurator.addSimpleParameter("DEFTAB", createPP_keybreakParameter());
		 configurator.addSimpleParameter("DEFTAB", createPP_keybreakItemParameter());
		 configurator.addSimpleParameter("DEFTAB", createPP_selectformModeParameter());
		 configurator.addSimpleParameter("DEFTAB", createPP_selectformParameter());
		 configurator.addSimpleParameter("DEFTAB", createPP_formlinkitemParameter());
		 configurator.addSimpleParameter("DEFTAB", checkFileName());
		 // The keys KeyBrea and PPSELECTFORMMODE are the names from createPP_keybreakParameter and
		 // createP_selectformModeParameter, so these observers fire when those two lists change.
		 configurator.setObserver("KeyBrea",new KeyBreakSetObserver());
		 configurator.setObserver("PPSELECTFORMMODE", new ItemSetObserver());
		 
		 configurator.addGroup(new ParameterGroup("SECURITY", "セキュリティ"));
		 configurator.addSimpleParameter("SECURITY", createCodingLv());
		 configurator.addSimpleParameter("SECURITY", OwnerInputParam());
		 configurator.addSimpleParameter("SECURITY", UserInputParam());
		 
		 configurator.addGroup(new ParameterGroup("PDFPARAMETER", "PDFファイル設定"));
		 configurator.addSimpleParameter("PDFPARAMETER", PrintModeParam());
		 configurator.addSimpleParameter("PDFPARAMETER", ChangeModeParam());
		 configurator.addSimpleParameter("PDFPARAMETER", CopyModeParam());
		 configurator.addSimpleParameter("PDFPARAMETER", AdujstXInputParam());
		 configurator.addSimpleParameter("PDFPARAMETER", AdujstYInputParam());
		 configurator.addSimpleParameter("PDFPARAMETER", MagnificationInputParam());
		 configurator.addSimpleParameter("PDFPARAMETER", NumPageInputParam());
		 configurator.addSimpleParameter("PDFPARAMETER", StartLabeInputParam());
		 
		 configurator.addGroup(new ParameterGroup("ST_DT_LOG", "ログ設定"));
		 // The log group pairs a database resource with hidden fields whose initial values come
		 // from the properties loaded into prop. Each builder below can throw if reading the
		 // properties fails.
		 configurator.addResourceParameter("ST_DT_LOG", createDBServer());
		 configurator.addSimpleParameter("ST_DT_LOG", exe_b_time());
		 configurator.addSimpleParameter("ST_DT_LOG", exe_e_time());
		 configurator.addSimpleParameter("ST_DT_LOG", exe_id());
		 configurator.addSimpleParameter("ST_DT_LOG", exeini_id());
		 configurator.addSimpleParameter("ST_DT_LOG", trigger_name());
		 configurator.addSimpleParameter("ST_DT_LOG", trigger_type());
		 configurator.addSimpleParameter("ST_DT_LOG", script_name());
		 configurator.addSimpleParameter("ST_DT_LOG", project_name());
		 configurator.addSimpleParameter("ST_DT_LOG", user());
		 configurator.addSimpleParameter("ST_DT_LOG", retry());
		 configurator.addSimpleParameter("ST_DT_LOG", del_pro());
		 configurator.addSimpleParameter("ST_DT_LOG", pro_count());
		 configurator.addSimpleParameter("ST_DT_LOG", err_count());
		 configurator.addSimpleParameter("ST_DT_LOG", err_msg());
		 configurator.addSimpleParameter("ST_DT_LOG", serverType());
		return configurator;
	}

	public OperationIO createOperationIO(OperationConfiguration conf,
		OperationContext context) throws Exception {
		OperationIO io = new OperationIO();
		// Input and output share the name OUTDATA and receive the same schema from the TABLE rows,
		// so the rows pass through with identical columns.
		XMLInput input = new XMLInput("OUTDATA");
		XMLOutput output = new XMLOutput("OUTDATA");
		StringOutput defPathOut = new StringOutput("cvda_pdf_defPath");
		StringOutput  absolutePathOut = new StringOutput("cvda_pdf_pdfAbsolutePath");
		StringOutput  relativePathOut = new StringOutput("cvda_pdf_pdfRelativePath");
		StringOutput  errMessageOut = new StringOutput("cvda_pdf_errMessage");
		StringOutput  dataOut = new StringOutput("cvda_pdf_data");
		StringOutput  paramOut = new StringOutput("cvda_pdf_param");
		StringOutput  startTimeOut = new StringOutput("cvda_pdf_startTime");
		StringOutput  endTimeOut = new StringOutput("cvda_pdf_endTime");
		// createSchema is called once for each side, and each call reads the TABLE rows again.
		output.setSchema(createSchema(conf));
		input.setSchema(createSchema(conf));
		io.addOutput(output);
		io.addInput(input);
		// The eight string outputs are registered in one array after the XML output.
		io.addOutput(new OutputValueConstraint[]{defPathOut,absolutePathOut,relativePathOut,errMessageOut,dataOut,paramOut,startTimeOut,endTimeOut});
		return io;
	}
	
	// operation implementation
	public Operation createOperation(OperationConfiguration conf,
		OperationContext context) throws Exception {
		return new PDFPutOperation(conf,context);
	}
    //EXE時間設定
    private SimpleParameter exe_b_time() throws FileNotFoundException, IOException
    {
        
        // Hidden log fields all follow this pattern: optional, length 10, invisible, with the
        // initial value read from prop under a fixed key. That key here is B_TIME, and it is read
        // each time the configurator is built.
        Fillin fillin = new Fillin();
        fillin.setLabel("実行ログ開始時間");
        fillin.setRequired(false);
        fillin.setLength(10);
        fillin.setVisible(false);
        fillin.setDescription("実行ログ開始時間を指定します");
        fillin.setInitialValue(prop.getPropertyData("B_TIME"));
    	return new SimpleParameter("EXELOG_BIGIN_TIME", fillin);    
    }
    //EXE時間設定
    private SimpleParameter exe_e_time() throws FileNotFoundException, IOException
    {
        
        // Same hidden pattern. The initial value is read from the E_TIME key.
        Fillin fillin = new Fillin();
        fillin.setLabel("実行ログ終了時間");
        fillin.setRequired(false);
        fillin.setLength(10);
        fillin.setVisible(false);
        fillin.setDescription("実行ログ終了時間を指定します");
        fillin.setInitialValue(prop.getPropertyData("E_TIME"));
    	return new SimpleParameter("EXELOG_END_TIME", fillin);    
    }

    //EXE_ID
    private SimpleParameter exe_id() throws FileNotFoundException, IOException
    {
        
        // The initial value comes from the EXE_ID property, stored under the parameter name
        // EXECUTE_ID.
        Fillin fillin = new Fillin();
        fillin.setLabel("実行ID");
        fillin.setRequired(false);
        fillin.setLength(10);
        fillin.setVisible(false);
        fillin.setDescription("実行IDを指定します");
        fillin.setInitialValue(prop.getPropertyData("EXE_ID"));
    	return new SimpleParameter("EXECUTE_ID", fillin);    
    }
    //EXE_INI_ID
    private SimpleParameter exeini_id() throws FileNotFoundException, IOException
    {
        
        // The initial value comes from EXEINI_ID, stored under EXECUTE_INI_ID.
        Fillin fillin = new Fillin();
        fillin.setLabel("実行環境ID");
        fillin.setRequired(false);
        fillin.setLength(10);
        fillin.setVisible(false);
        fillin.setDescription("実行環境IDを指定します");
        fillin.setInitialValue(prop.getPropertyData("EXEINI_ID"));
    	return new SimpleParameter("EXECUTE_INI_ID", fillin);    
    }
    //TRIGGER_NAME
    private SimpleParameter trigger_name() throws FileNotFoundException, IOException
    {
        
        // The initial value comes from TRIG_NAME, stored under TRIGGER_NAME.
        Fillin fillin = new Fillin();
        fillin.setLabel("トリガー名");
        fillin.setRequired(false);
        fillin.setLength(10);
        fillin.setVisible(false);
        fillin.setDescription("トリガー名を指定します");
        fillin.setInitialValue(prop.getPropertyData("TRIG_NAME"));
    	return new SimpleParameter("TRIGGER_NAME", fillin);    
    }
    //TRIGGER_TYPE
   private SimpleParameter trigger_type() throws FileNotFoundException, IOException
    {
        
        // The initial value comes from TRIG_TYPE, stored under TRIGGER_TYPE.
        Fillin fillin = new Fillin();
        fillin.setLabel("トリガータイプ");
        fillin.setRequired(false);
        fillin.setLength(10);
        fillin.setVisible(false);
        fillin.setDescription("トリガータイプを指定します");
        fillin.setInitialValue(prop.getPropertyData("TRIG_TYPE"));
    	return new SimpleParameter("TRIGGER_TYPE", fillin);    
    }
    //SCRIPT_NAME
    private SimpleParameter script_name() throws FileNotFoundException, IOException
    {
        
        // The initial value comes from SCRIPT_NAME, under the same parameter name.
        Fillin fillin = new Fillin();
        fillin.setLabel("スクリプト名");
        fillin.setRequired(false);
        fillin.setLength(10);
        fillin.setVisible(false);
        fillin.setDescription("スクリプト名を指定します");
        fillin.setInitialValue(prop.getPropertyData("SCRIPT_NAME"));
    	return new SimpleParameter("SCRIPT_NAME", fillin);    
    }
    //PROJECT_NAME
    private SimpleParameter project_name() throws FileNotFoundException, IOException
    {
        
        // The initial value comes from PRO_NAME, stored under PROJECT_NAME.
        Fillin fillin = new Fillin();
        fillin.setLabel("プロジェクト名");
        fillin.setRequired(false);
        fillin.setLength(10);
        fillin.setVisible(false);
        fillin.setDescription("プロジェクト名を指定します");
        fillin.setInitialValue(prop.getPropertyData("PRO_NAME"));
    	return new SimpleParameter("PROJECT_NAME", fillin);    
    }
    //USER
    private SimpleParameter user() throws FileNotFoundException, IOException
    {
        
        // The initial value comes from the USER property, under the same parameter name.
        Fillin fillin = new Fillin();
        fillin.setLabel("実行者");
        fillin.setRequired(false);
        fillin.setLength(10);
        fillin.setVisible(false);
        fillin.setDescription("実行者を指定します");
        fillin.setInitialValue(prop.getPropertyData("USER"));
    	return new SimpleParameter("USER", fillin);    
    }
    //再実行可能化
    private SimpleParameter retry() throws FileNotFoundException, IOException
    {
        // Unlike the hidden log fields, this visible choice offers TRUE and FALSE with no initial
        // value, so the saved value may be either item or unset.
        String [] itemData = {"TRUE", "FALSE"};
        Multi multi = new Multi();
        Item[] items = new Item[itemData.length];
        for(int i = 0; i < items.length; i++) {
            items[i] = new Item(itemData[i]);
        }	
        multi.setLabel("再実行可能");
        multi.setRequired(false);
        multi.setDescription("再実行可能モード選択");
        multi.setVisible(true);
        multi.setItems(items);
        multi.setStyle(0);
        return new SimpleParameter("RYTRY_MODE", multi);    
    }
    //DELET可能化
    private SimpleParameter del_pro() throws FileNotFoundException, IOException
    {
        // The same visible TRUE/FALSE choice, stored under DELETE_MODE, also with no initial
        // value.
        String [] itemData = {"TRUE", "FALSE"};
        Multi multi = new Multi();
        Item[] items = new Item[itemData.length];
        for(int i = 0; i < items.length; i++) {
            items[i] = new Item(itemData[i]);
        }	
        multi.setLabel("削除可能");
        multi.setRequired(false);
        multi.setDescription("削除可能の指定");
        multi.setVisible(true);
        multi.setItems(items);
        multi.setStyle(0);
        return new SimpleParameter("DELETE_MODE", multi);    
    }
    //処理件数
    private SimpleParameter pro_count() throws FileNotFoundException, IOException
    {
        
        // The initial value comes from the ALL_COUNT property.
        Fillin fillin = new Fillin();
        fillin.setLabel("処理件数");
        fillin.setRequired(false);
        fillin.setLength(10);
        fillin.setVisible(false);
        fillin.setDescription("処理件数を指定します");
        fillin.setInitialValue(prop.getPropertyData("ALL_COUNT"));
        return new SimpleParameter("PROSESS_NUM", fillin);    
    }
    //エラー件数
    private SimpleParameter err_count() throws FileNotFoundException, IOException
    {
        
        // The initial value comes from the ERR_COUNT property.
        Fillin fillin = new Fillin();
        fillin.setLabel("エラー件数");
        fillin.setRequired(false);
        fillin.setLength(10);
        fillin.setVisible(false);
        fillin.setDescription("エラー件数を指定します");
        fillin.setInitialValue(prop.getPropertyData("ERR_COUNT"));
    	return new SimpleParameter("DATATYPE", fillin);    
    }
    //最新エラーメッセージ
    private SimpleParameter err_msg() throws FileNotFoundException, IOException
    {
        
        // Unlike the other hidden log fields, this one gets no initial value from prop.
        Fillin fillin = new Fillin();
        fillin.setLabel("最新エラーメッセージ");
        fillin.setRequired(false);
        fillin.setLength(10);
        fillin.setVisible(false);
        fillin.setDescription("最新エラーメッセージを指定します");
        return new SimpleParameter("NEW_ERRMESSAGE", fillin);    
    }
    
    //ライセンス情報
    private  InformationParameter createLenseMsg()
	{
        InformationConstraint constraint = new InformationConstraint("","");
        constraint.setLabel("InformationConstraint");
        constraint.setTitle("ライセンス情報");
        constraint.setMessage("ライセンスが切れています。");
        return new InformationParameter("LENSE_MESSAGE",constraint);
	}
    
    //PDF出力先
	private SimpleParameter PDFInputParameter() throws FileNotFoundException, IOException {
		FileInputFillin fillin = new FileInputFillin();
	    fillin.setLabel("PDFファイル出力先");
	    fillin.setRequired(true);
	    // Only the exact value "いいえ" turns local-file browsing off. "はい", the initial value from
	    // PDFUseFileSystem, or any other text turns it on.
	    if(conf.getValue("PdfPathSystem").toString().equals("いいえ")) fillin.setLocalFile(false);
	    else  fillin.setLocalFile(true);
	    fillin.setFileExtensions(new String[]{"pdf"});
	    fillin.setDescription("PDFファイルを指定します");
	    fillin.setVisible(true);
	    return new SimpleParameter("PdfPath",fillin);
	}
	
	//ファイル指定方法
	private SimpleParameter PDFUseFileSystem() throws FileNotFoundException, IOException {
	    Multi multi = new Multi();
	    multi.setVisible(true);
	    multi.setLabel("ファイル出力先を絶対パス指定で行う");
	    multi.setRequired(false);
	    // These item texts must match the literal compared in PDFInputParameter. Renaming "いいえ"
	    // here without changing that comparison would leave local-file mode always on.
	    multi.setItems(new Item[]{new Item("はい"), new Item("いいえ")});
	    multi.setInitialValue("はい");
	    multi.setDescription("ファイル指定方法を絶対パス指定で行います");
	    // The builder sets style 1, as the other radio-like lists that drive observers also do.
	    multi.setStyle(1);
	    return new SimpleParameter("PdfPathSystem", multi);
	}
	
	//ファイル指定方法
	private SimpleParameter DefUseFileSystem() throws FileNotFoundException, IOException {
	    Multi multi = new Multi();
	    multi.setVisible(true);
	    multi.setLabel("データ定義ファイルを絶対パスで指定する");
	    multi.setRequired(false);
	    multi.setItems(new Item[]{new Item("はい"), new Item("いいえ")});
	    // "はい" is the initial choice, so local-file browsing is the default for the definition
	    // file.
	    multi.setInitialValue("はい");
	    multi.setDescription("ファイル指定方法を絶対パス指定で行います");
	    multi.setStyle(1);
	    return new SimpleParameter("DefPathSystem", multi);
	}
	
	//def入力
	private SimpleParameter DefInputParameter() throws FileNotFoundException, IOException {
		FileInputFillin fillin = new FileInputFillin();
	    fillin.setLabel("データ定義");
	    fillin.setRequired(true);
	    // Mirrors PDFInputParameter: only "いいえ" from DefPathSystem disables local-file browsing
	    // for the definition file, which is restricted to the def extension.
	    if(conf.getValue("DefPathSystem").toString().equals("いいえ")) fillin.setLocalFile(false);
	    else  fillin.setLocalFile(true);
	    fillin.setFileExtensions(new String[]{"def"});
	    fillin.setDescription("defファイルのパスを指定します");
	    fillin.setVisible(true);
	    return new SimpleParameter("DEFFILE",fillin);
	}
    //OutPutIO設定
    public TableParameter getTableParam()
    {
        //テーブルのコンストレイントを取得
        TableConstraint constraint = new TableConstraint();
        constraint.setLabel("列一覧");
        //SimpleTableParameterの初期化
        TableParameter simpletableParameter = new TableParameter("TABLE", constraint);
        TableColumn columnA = new TableColumn("NAMECOLUMN", new Fillin());
        columnA.getConstraint().setLabel("名前");
        Multi multi = new Multi();
        multi.setLabel("型");
        // The type choices come from the inherited typeItems, so every saved type is one of those
        // items for parseType to read.
        multi.setItems(typeItems);
        TableColumn columnB = new TableColumn("TYPECOLUMN", multi);
        simpletableParameter.addColumn(columnA);
        simpletableParameter.addColumn(columnB);
        return simpletableParameter;
    }
    //SERVER_TYPE
   private SimpleParameter serverType() throws Exception
    {
        
        // Unlike the other hidden log fields, the initial value here is a fixed literal, not a
        // property, and the length is 20.
        Fillin fillin = new Fillin();
        fillin.setLabel("サーバータイプ");
        fillin.setRequired(false);
        fillin.setLength(20);
        fillin.setVisible(false);
        fillin.setDescription("最新エラーメッセージを指定します");
        fillin.setInitialValue("PrintPro PDF");
    	return new SimpleParameter("SERVER_TYPE", fillin);    
    }
	
	//改ページセット
	private SimpleParameter createPP_keybreakParameter() {
	    Multi multi = new Multi();
	    multi.setVisible(true);
	    multi.setLabel("改ページ");
	    multi.setRequired(false);
	    // searchKeybreak compares against the first two item texts, so only the third, "キー項目",
	    // leaves PPKEYBREAKITEM enabled. Renaming any item needs the same change there.
	    multi.setItems(new Item[]{new Item("通常"), new Item("毎レコード"), new Item("キー項目")});
	    multi.setDescription("改ページ方法を指定します。");
	    multi.setStyle(1);
	    return new SimpleParameter("KeyBrea", multi);
	}
	
	//キー項目選択
	private SimpleParameter createPP_keybreakItemParameter()  throws Exception{
	    Multi multi = new Multi();
	    multi.setLabel("キー項目");
	    multi.setRequired(false);
	    multi.setDescription("改ページセットを指定します。");
	    // Enabled unless the saved break mode is "通常" or "毎レコード". The items are the second row of
	    // the definition file data (createItem kind 0).
	    multi.setEnabled(searchKeybreak());
	    multi.setItems(createItem(0,conf,configurator));
	    return new SimpleParameter("PPKEYBREAKITEM", multi);
	}
	
	// フォーム指定モードセット
	private SimpleParameter createPP_selectformModeParameter() {
	    Multi multi = new Multi();
	    multi.setVisible(true);
	    multi.setLabel("フォーム指定モード");
	    multi.setRequired(false);
	    // These three texts are the values that searchFormmode compares against. Changing them
	    // alters which of PPSELECTFORM and PPFORMLINKITEM is enabled.
	    multi.setItems(new Item[]{new Item("フォーム指定"), new Item("鏡明細"), new Item("項目連動")});
	    multi.setDescription("フォーム指定モードを指定します。");
	    multi.setStyle(1);
	    return new SimpleParameter("PPSELECTFORMMODE", multi);
	}
	
	// フォーム指定選択
	private SimpleParameter createPP_selectformParameter() throws Exception {
	    Multi multi = new Multi();
	    multi.setVisible(true);
	    multi.setLabel("フォーム指定");
	    multi.setRequired(false);
	    multi.setDescription("フォーム指定番号を指定します。");
	    // Kind 1 lists the first row of the definition data. The list is disabled only when the
	    // saved mode is "項目連動".
	    multi.setItems(createItem(1,conf,configurator));
	    multi.setEnabled(searchFormmode(0));
	    return new SimpleParameter("PPSELECTFORM", multi);
	}
	
	// 項目連動選択
	private SimpleParameter createPP_formlinkitemParameter() throws Exception {
	    Multi multi = new Multi();
	    multi.setLabel("項目連動");
	    multi.setRequired(false);
	    multi.setDescription("項目連動を指定します。");
	    // Kind 0 gives the same item source as PPKEYBREAKITEM: the second row of the definition
	    // data.
	    multi.setItems(createItem(0,conf,configurator));
	    // Enabled only when the form mode is neither "フォーム指定" nor "鏡明細". With
	    // createPP_selectformParameter this gives, for the three listed modes, exactly one enabled
	    // choice: "項目連動" enables this one, and the
	    // other two enable PPSELECTFORM. Any other value, such as an empty one, leaves both
	    // enabled.
	    multi.setEnabled(searchFormmode(1));
	    return new SimpleParameter("PPFORMLINKITEM", multi);
	}
	
	//上書き・エラー指定
	private SimpleParameter checkFileName() {
	    Multi multi = new Multi();
	    multi.setLabel("同名ファイルが存在する場合");
	    multi.setRequired(false);
	    multi.setDescription("ファイル存在チェック");
	    multi.setVisible(true);
	    multi.setItems(new Item[]{new Item("上書き"), new Item("エラー")});
	    // Overwrite is the default when a file of the same name already exists.
	    multi.setInitialValue("上書き");
	    multi.setStyle(0);
	    return new SimpleParameter("PPCHECKFILENAME", multi);
	}

	//暗号化設定
	private SimpleParameter createCodingLv() {
	    Multi multi = new Multi();
	    multi.setLabel("暗号化");
	    multi.setRequired(false);
	    multi.setDescription("暗号化の有無の指定");
	    multi.setVisible(true);
	    // Three encryption choices with no initial value, so the saved value may be unset.
	    multi.setItems(new Item[]{new Item("暗号化なし"), new Item("40bit"),new Item("128bit")});
	    multi.setStyle(0);
	    return new SimpleParameter("EncryptionLv", multi);
	}
	
	//オーナーパスワード
	private SimpleParameter OwnerInputParam() throws FileNotFoundException, IOException {
	 	// The owner password is an optional plain Fillin, stored under the name Owner.
	 	Fillin fillin = new Fillin();
	    fillin.setLabel("オーナーパスワード");
	    fillin.setRequired(false);
	    fillin.setDescription("オーナーパスワード");
	    fillin.setVisible(true);
	    return new SimpleParameter("Owner", fillin);
	}
	
	//ユーザーパスワード
	private SimpleParameter UserInputParam() throws FileNotFoundException, IOException {
	 	// The user password is stored under the name User, which is also the name of the hidden
	 	// log field built by user(). Both are added to the same configurator.
	 	Fillin fillin = new Fillin();
	    fillin.setLabel("ユーザーパスワード");
	    fillin.setRequired(false);
	    fillin.setDescription("ユーザーパスワード");
	    fillin.setVisible(true);
	    return new SimpleParameter("User", fillin);
	}
	
	//印刷許可設定
	private SimpleParameter PrintModeParam() {
	    // The print, change and copy permission lists each offer an allow/deny pair with no
	    // initial value.
	    Multi multi = new Multi();
	    multi.setLabel("印刷許可の指定");
	    multi.setRequired(false);
	    multi.setDescription("印刷許可の有無");
	    multi.setVisible(true);
	    multi.setItems(new Item[]{new Item("印刷可能"), new Item("印刷不可")});
	    multi.setStyle(0);
	    return new SimpleParameter("Print", multi);
	}
	
	//変更許可設定
	private SimpleParameter ChangeModeParam() {
	    Multi multi = new Multi();
	    multi.setLabel("変更許可の指定");
	    multi.setRequired(false);
	    multi.setDescription("変更許可の有無");
	    multi.setVisible(true);
	    multi.setItems(new Item[]{new Item("変更可能"), new Item("変更不可")});
	    multi.setStyle(0);
	    return new SimpleParameter("Change", multi);
	}
	
	//コピー許可設定
	private SimpleParameter CopyModeParam() {
	    Multi multi = new Multi();
	    multi.setLabel("コピー許可の指定");
	    multi.setRequired(false);
	    multi.setDescription("コピー許可の有無");
	    multi.setVisible(true);
	    multi.setItems(new Item[]{new Item("コピー可能"), new Item("コピー不可")});
	    multi.setStyle(0);
	    return new SimpleParameter("Copy", multi);
	}
	
	
	//位置微調整(横)
	private SimpleParameter AdujstXInputParam() throws FileNotFoundException, IOException {
	    // The horizontal and vertical offsets are required, start at "0" and are kept as text.
	    // Nothing here checks that the value is a number.
	    Fillin fillin = new Fillin();
	    fillin.setLabel("位置微調整（横）");
	    fillin.setRequired(true);
	    fillin.setDescription("位置微調整（横）");
	    fillin.setInitialValue("0");
	    fillin.setVisible(true);
	    return new SimpleParameter("AdujstX", fillin);
	}

	//位置微調整(縦)
	private SimpleParameter AdujstYInputParam() throws FileNotFoundException, IOException {
	    Fillin fillin = new Fillin();
	    fillin.setLabel("位置微調整（縦）");
	    fillin.setRequired(true);
	    fillin.setDescription("位置微調整（縦）");
	    fillin.setInitialValue("0");
	    fillin.setVisible(true);
	    return new SimpleParameter("AdujstY", fillin);
	}
	
	//拡大率
	private SimpleParameter MagnificationInputParam() throws FileNotFoundException, IOException {
	    // Magnification is required and starts at "100".
	    Fillin fillin = new Fillin();
	    fillin.setLabel("拡大率");
	    fillin.setRequired(true);
	    fillin.setDescription("拡大率");
	    fillin.setInitialValue("100");
	    fillin.setVisible(true);
	    return new SimpleParameter("Magnification", fillin);
	}
	
	//部数
	private SimpleParameter NumPageInputParam() throws FileNotFoundException, IOException {
	    // The number of copies is required but hidden, so unless another part of the configuration
	    // changes it, the initial "1" is the value that gets saved.
	    Fillin fillin = new Fillin();
	    fillin.setLabel("部数");
	    fillin.setRequired(true);
	    fillin.setDescription("部数");
	    fillin.setInitialValue("1");
	    fillin.setVisible(false);
	    return new SimpleParameter("NumPage", fillin);
	}
	
	//スタートラベル位置
	private SimpleParameter StartLabeInputParam() throws FileNotFoundException, IOException {
	    // The start label position is hidden and optional, with an initial value of "1".
	    Fillin fillin = new Fillin();
	    fillin.setLabel("スタートラベル位置");
	    fillin.setRequired(false);
	    fillin.setDescription("スタートラベル位置");
	    fillin.setInitialValue("1");
	    fillin.setVisible(false);
	    return new SimpleParameter("StartLabe", fillin);
	}
	
	//OutPut
    private SimpleParameter OutputMode() {
        Multi multi = new Multi();
        multi.setLabel("出力方法");
        multi.setRequired(false);
        multi.setDescription("PDF,ブラウザ出力の選択");
        multi.setVisible(false);
        multi.setItems(new Item[]{new Item("PDF出力"), new Item("ブラウザ出力")});
        multi.setStyle(0);
        return new SimpleParameter("OutPut", multi);
    }
    
    //DataMode
    private SimpleParameter DataMode() {
        Multi multi = new Multi();
        multi.setLabel("データ型");
        multi.setRequired(false);
        multi.setDescription("入力データの形式");
        multi.setVisible(false);
        multi.setItems(new Item[]{new Item("文字データ"), 
        			new Item("CSV(タイトル行あり)"),
        			new Item("CSV(タイトル行無し)"),
					new Item("テキスト(タイトル行あり)"),
					new Item("テキスト(タイトル行無し)")
        });
        multi.setStyle(0);
        return new SimpleParameter("OutPut", multi);
    }
    
    
    //DataFileName
    private SimpleParameter setDataFileName() throws FileNotFoundException, IOException {
        Fillin fillin = new Fillin();
        fillin.setLabel("データファイル名");
        fillin.setRequired(false);
        fillin.setDescription("データのファイル名");
        fillin.setInitialValue("");
        fillin.setVisible(false);
        return new SimpleParameter("DataFileName", fillin);
    }
    
    //VSign
    private SimpleParameter VSignMode() {
        Multi multi = new Multi();
        multi.setLabel("電子署名の指定");
        multi.setRequired(false);
        multi.setDescription("電子署名の指定");
        multi.setVisible(false);
        multi.setItems(new Item[]{new Item("証明書無し"), new Item("ベルサインの証明書あり")});
        multi.setStyle(0);
        return new SimpleParameter("VSign", multi);
    }
    
    //プライベートキーのパスワード
    private SimpleParameter setVSignPas() throws FileNotFoundException, IOException {
        Fillin fillin = new Fillin();
        fillin.setLabel("プライベートキーのパスワード");
        fillin.setRequired(false);
        fillin.setDescription("プライベートキーのパスワード");
        fillin.setInitialValue("");
        fillin.setVisible(false);
        return new SimpleParameter("VSignPas", fillin);
    }
    
    //PKCS12形式の証明書のファイル名
    private SimpleParameter setVSignPKCS12() throws FileNotFoundException, IOException {
        Fillin fillin = new Fillin();
        fillin.setLabel("PKCS12形式の証明書のファイル名");
        fillin.setRequired(false);
        fillin.setDescription("PKCS12形式の証明書のファイル名");
        fillin.setInitialValue("");
        fillin.setVisible(false);
        return new SimpleParameter("VSignPKCS12", fillin);
    }
    
    //X509形式の証明書のファイル名
    private SimpleParameter setVSignX509i() throws FileNotFoundException, IOException {
        Fillin fillin = new Fillin();
        fillin.setLabel("X509形式の証明書のファイル名");
        fillin.setRequired(false);
        fillin.setDescription("X509形式の証明書のファイル名");
        fillin.setInitialValue("");
        fillin.setVisible(false);
        return new SimpleParameter("VSignX509i", fillin);
    }
    
    //ベリサイン上位の証明書のファイル名
    private SimpleParameter setVSignX509() throws FileNotFoundException, IOException {
        Fillin fillin = new Fillin();
        fillin.setLabel("ベリサイン上位の証明書のファイル名");
        fillin.setRequired(false);
        fillin.setDescription("ベリサイン上位の証明書のファイル名");
        fillin.setInitialValue("");
        fillin.setVisible(false);
        return new SimpleParameter("VSignX509", fillin);
    }
    
    //PDFTitle
    private SimpleParameter setPDFTitle() throws FileNotFoundException, IOException {
        Fillin fillin = new Fillin();
        fillin.setLabel("PDFファイルタイトル名");
        fillin.setRequired(false);
        fillin.setDescription("PDFファイルタイトル名");
        fillin.setInitialValue("");
        fillin.setVisible(false);
        return new SimpleParameter("PDFTitle", fillin);
    }
    //PDFLog
    private SimpleParameter setPDFLog() throws FileNotFoundException, IOException {
        Fillin fillin = new Fillin();
        fillin.setLabel("PDFLog設定");
        fillin.setRequired(false);
        fillin.setDescription("PDFLog設定");
        fillin.setInitialValue("");
        fillin.setVisible(false);
        return new SimpleParameter("PDFLog", fillin);
    }
    //Reservedsz1
    private SimpleParameter setReservedsz1() throws FileNotFoundException, IOException {
        Fillin fillin = new Fillin();
        fillin.setLabel("予約済１");
        fillin.setRequired(false);
        fillin.setDescription("予約済１");
        fillin.setInitialValue("");
        fillin.setVisible(false);
        return new SimpleParameter("Reservedsz1", fillin);
    }
    //Reservedsz2
    private SimpleParameter setReservedsz2() throws FileNotFoundException, IOException {
        Fillin fillin = new Fillin();
        fillin.setLabel("予約済２");
        fillin.setRequired(false);
        fillin.setDescription("予約済２");
        fillin.setInitialValue("");
        fillin.setVisible(false);
        return new SimpleParameter("Reservedsz2", fillin);
    }
    //Reservedi1 
    private SimpleParameter setReservedi1() throws FileNotFoundException, IOException {
        Fillin fillin = new Fillin();
        fillin.setLabel("予約済３");
        fillin.setRequired(false);
        fillin.setDescription("予約済３");
        fillin.setInitialValue("");
        fillin.setVisible(false);
        return new SimpleParameter("Reservedi1", fillin);
    }
    //Reservedi2 
    private SimpleParameter setReservedi2() throws FileNotFoundException, IOException {
        Fillin fillin = new Fillin();
        fillin.setLabel("予約済４");
        fillin.setRequired(false);
        fillin.setDescription("予約済４");
        fillin.setInitialValue("");
        fillin.setVisible(false);
        return new SimpleParameter("Reservedi2", fillin);
    }

  //リソースパラメータ 
    private ResourceParameter createDBServer() {
    	// Only resources whose names match the CVDB_DB_PDF pattern are offered. The choice is
    	// stored under the parameter name sample1.
    	ResourceConstraint constraint = new ResourceConstraint();
    	constraint.setLabel("ログDB接続設定");
    	constraint.setResourceNameRegex("CVDB_DB_PDF");
        return new ResourceParameter("sample1",constraint);
    }
    
    	//ライセンス情報
	private  InformationParameter createLiChkInformationConstraintParameter()
	{
	    // The licence warning panel. createOperationConfigurator adds it only when the licence
	    // check returns false or throws.
	    InformationConstraint constraint = new InformationConstraint("","");
	    constraint.setLabel("WarningConstraint");
	    constraint.setTitle("ライセンス情報");
	    constraint.setVisible(true);
	    constraint.setMessage("登録されているライセンスは有効ではありません");
	    return new InformationParameter("LISENSE_CHEACK",constraint);
	}
	
	/**
	 * Lists the entries of the data definition file named by the saved DEFFILE value. getdef_f_i
	 * returns a two-row array: kind 1 takes row 0 and kind 0 takes row 1. For example, with
	 * def_data = {{"F1","F2"},{"A","B","C"}}, kind 0 gives items A, B, C and kind 1 gives F1, F2.
	 * An empty path or any other kind returns null. An exception inside the try, such as a failed
	 * read, yields a single empty item.
	 */
	public Item[] createItem(int itemKind, OperationConfiguration conf,OperationConfigurator configurator)throws Exception {
		System.out.println("PDFPutOperationFactory.createItem : 開始");
		Item[] items = null;
		// This toString call sits outside the try, so an exception here is thrown out of
		// createItem to the builder that called it.
		String path = conf.getValue("DEFFILE").toString();
		try {
			if(path!=null && !path.equals("")){
				System.out.println("******path = " + path);
				// A new GetDefData is built for each call, so the file is read again each time.
				// The three list builders read it up to three times per configurator build.
				String[][] def_data = new GetDefData().getdef_f_i(path,configurator);
				if(itemKind == 0){
					items = new Item[def_data[1].length];
					for (int i = 0; i < def_data[1].length; i++)
					{
						items[i] = new Item(def_data[1][i]);
					}
				}else if(itemKind == 1){
					items = new Item[def_data[0].length];
					for (int i = 0; i < def_data[0].length; i++){
						items[i] = new Item(def_data[0][i]);
					}
				}
			}
		} catch (Exception e) {
			items = new Item[]{ new Item("")};
		}
		System.out.println("PDFPutOperationFactory.createItem : 終了");
		return items;
	}
	//キーブレイク判定
	public boolean  searchKeybreak(){
		// Returns true, meaning the key item list is enabled, unless the saved break mode is "通常"
		// or "毎レコード". For example, "キー項目" or an empty value gives true.
		boolean user = true;
		String keybreak = conf.getValue("KeyBrea").toString();
		if(keybreak.equals("通常") || keybreak.equals("毎レコード")){
			user = false;
		}
		return user;
	}
	//フォームモード判定
	public boolean  searchFormmode(int checkKind){
		// Kind 0 is false only for "項目連動". Kind 1 is false only for "フォーム指定" or "鏡明細". Any other
		// kind returns true.
		boolean mode = true;
		String formmode = conf.getValue("PPSELECTFORMMODE").toString();
		if(checkKind == 0){
			if(formmode.equals("項目連動")){
				mode = false;
			}
		}else if(checkKind == 1){
			if(formmode.equals("フォーム指定") || formmode.equals("鏡明細")){
				mode = false;
			}
		}
		return mode;
	}

	    //コネクション取得
	    public void getConnection() throws Exception
	    {
	    	System.out.println("PrintProPutOperation.getConnection : 開始");
	    	// The connection is opened only while con_ is null, so repeated configurator builds on
	    	// one factory reuse the first connection. Its url, id and pass come from
	    	// /CVDB.properties.
	    	if(con_ == null){
	    		System.out.println("PrintProPutOperation.getConnection : ドライブマネージャーにてコネクション取得開始");
		        GetProperty DBPROP = new GetProperty("/CVDB.properties");
		        con_ = new ConnectionAdapter(DBPROP.getPropertyData("url"),DBPROP.getPropertyData("id"), DBPROP.getPropertyData("pass"));
	    		System.out.println("PrintProPutOperation.getConnection : ドライブマネージャーにてコネクション取得終了");
	    	}
	    	System.out.println("PrintProPutOperation.getConnection : 終了");
	    }

}
