/*
 * Parses a binary DEF form-definition file whose byte offsets and field sizes come from
 * /defRead.properties. It extracts the number of items, the number of forms, each item's name and
 * type label, and each form name. valueChanged treats a simple parameter's new value as the DEF
 * path and pushes the results into an item table, a form table and three selection lists of the
 * operation configurator. getf_name, getdef_f_i and the three-argument getitemDataNum parse the
 * same file for other callers. Item and form data land in the static fields itemData and formData,
 * which all instances share. The two-argument getitemDataNum only searches those fields, so a
 * parse must run before it.
 */
package jp.co.welmenia.cvda.fax.adapter;

import com.appresso.ds.common.dp.constraint.Item;
import com.appresso.ds.common.dp.constraint.Multi;
import com.appresso.ds.dp.spi.Configurator;
import com.appresso.ds.dp.spi.OperationConfiguration;
import com.appresso.ds.dp.spi.OperationConfigurator;
import com.appresso.ds.dp.spi.ParameterObject;
import com.appresso.ds.dp.spi.ParameterObserver;
import com.appresso.ds.dp.spi.SimpleParameter;
import com.appresso.ds.dp.spi.TableParameter;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

import jp.co.welmenia.cvda.printpropdf.util.LogFileOutput;

public class GetDefData implements ParameterObserver, Constants {
    String def_path;
    /**
     * Supplies the byte offsets and sizes used to parse the DEF file. Every parser reads these
     * values through Integer.parseInt, so a non-numeric value throws NumberFormatException.
     */
    jp.co.welmenia.cvda.fax.util.GetProperty pro = new jp.co.welmenia.cvda.fax.util.GetProperty("/defRead.properties");
    LogFileOutput lo;
    /**
     * Row 0 holds item names and row 1 their type labels, at the same indexes. getIData sets this
     * field, and because it is static the last file parsed by any instance wins.
     */
    public static String[][] itemData; //項目情報
    /**
     * Holds form names in file order. getfName sets it, and so does the three-argument
     * getitemDataNum.
     */
    public static String[] formData;//フォーム情報


	///////////////////////////////////////////////////////////
	// DEFファイルを読み込んで画面に表示
	///////////////////////////////////////////////////////////
	public String[] valueChanged(ParameterObject parameter, Configurator configurator)
		throws Exception{

		pro.setPfileName("/defRead.properties");

		FileInputStream fp = null;
		try{
			SimpleParameter sp = (SimpleParameter)parameter;
			// The parameter's current value is taken as the DEF file path.
			String defPath = sp.getCurrentValue();

			// DEFファイルチェック
			fp = new FileInputStream(defPath);
			// The whole file is read into memory in one call sized by available(). The parsers
			// below index into this array by absolute offset, so a short file throws
			// ArrayIndexOutOfBoundsException, which the catch below handles.
			byte[] byteData = new byte[fp.available()];	//ファイル内容を格納するバイナリ変数
			fp.read(byteData, 0, fp.available());

			// The item count is parsed before the form names because getfName needs it to skip
			// past all the item records.
			int i_num = getINumber(byteData,
					Integer.parseInt(pro.getPropertyData("B_INum")),
					Integer.parseInt(pro.getPropertyData("E_INum")));
			int f_num = getINumber(byteData,
					Integer.parseInt(pro.getPropertyData("B_FNum")),
					Integer.parseInt(pro.getPropertyData("E_FNum")));
			String[] f_name = getfName(byteData,
					Integer.parseInt(pro.getPropertyData("B_FNAME")),
					Integer.parseInt(pro.getPropertyData("E_FNAME")),
					f_num,i_num);
			String[][] i_data = getIData(byteData, i_num);
	        OperationConfigurator oc = (OperationConfigurator)configurator;
			TableParameter tp = (TableParameter)oc.getParameter("KEYDATATABLE");
		    
		    // Transposes the 2 x n item array into n rows of (name, type) for the table. For
		    // example, {{"A","B"},{"文字","数値"}} becomes {{"A","文字"},{"B","数値"}}. With no items, the
		    // table receives an empty array.
		    String[][] data_vertical = new String[i_data[0].length][i_data.length];
		    //項目テーブルへ設定する為、Data行列の入れ替え
		    //上から0個目のデータから順番に入れていく
		    for (int i=0;i<i_data[0].length;i++){
			    for (int j=0;j<i_data.length;j++){
			    data_vertical[i][j] = i_data[j][i];
			    }
		    }		    
		    //項目情報テーブルにセット
		    tp.setNewValues(data_vertical);
		    
		    //フォーム情報テーブルへDEFファイルから取得した
		    //フォーム名テーブルを設定
		    String[][] form_data = new String[f_name.length][2];
		    for (int i=0;i<f_name.length;i++){
		    	form_data[i][0] = f_name[i];
		    	System.out.println("form_data[i][0]："+form_data[i][0]);
		    }
		    tp = (TableParameter)oc.getParameter("KEYFORMTABLE");
		    tp.setNewValues(form_data);
		    
		    //印刷プロのアイテムへも処理実行時にDEFファイルから取得した
		    //フォーム名を設定
		    //PrintProトランザクションパラメータ名「選択フォーム」
		    //選択フォームフィールド　設定
		    SimpleParameter cp = (SimpleParameter)oc.getParameter("PPSELECTFORM");
		    Multi cpc = (Multi)cp.getConstraint();
			// The form selection list gets one item per form name, in file order.
			cpc.setItems(createItem(f_name));
		    
		    //選択フォーム明細項目　設定
			cp = (SimpleParameter)oc.getParameter("PPFORMLINKITEM");
			cpc = (Multi)cp.getConstraint();
			String[] item = new String[i_data[0].length];
		    for (int i=0;i<item.length;i++){
			    item[i] = i_data[1][i];
		    }
			// The link-item list and the key-break list below are both filled with the item names
			// from row 0, not with the type labels.
			cpc.setItems(createItem(i_data[0]));
		    
		    //キーブレイク項目　設定
			cp = (SimpleParameter)oc.getParameter("PPKEYBREAKITEM");
			cpc = (Multi)cp.getConstraint();
			cpc.setItems(createItem(i_data[0]));
		  }catch(FileNotFoundException fnfe){
			System.out.println("ERRR");
			fnfe.printStackTrace();
		  }catch(Exception e){
			System.out.println("取得エラー");
			e.printStackTrace();
		  }finally{
			// The stream is closed after both success and failure.
			if(fp != null) fp.close();
		  }
		  // The same five parameter names are returned whether or not parsing succeeded.
		  return new String[]{ "KEYDATATABLE","KEYFORMTABLE","PPSELECTFORM","PPFORMLINKITEM","PPKEYBREAKITEM"};
	}

	///////////////////////////////////////////////////////////
	// DEFファイルから項目数を取得
	///////////////////////////////////////////////////////////
	public int getINumber(byte[] byteData,int startbyte, int endbyte){

		System.out.println("PrintPro.getINumber : 開始");
		int i = 0;
		int MAXNUMBER = 256;
		// Copies bytes startbyte through endbyte inclusive. The range must span at least two bytes
		// and lie inside byteData, or ArrayIndexOutOfBoundsException follows.
		byte[] tmp = new byte[endbyte-startbyte+1];

		int j=0;
		for(i=startbyte; i<endbyte+1;i++){
			tmp[j] = byteData[i];
			j++;
		}

		//i_numに"10進数"で代入(リトルエンディアン、符号なし)
		int i_num = (tmp[0] & 0xFF) + (tmp[1] & 0xFF)*MAXNUMBER;
		System.out.println("PrintPro.getINumber : i_num = "+ i_num );

		System.out.println("PrintPro.getINumber : 開始");

		return i_num;

	}

	///////////////////////////////////////////////////////////
	// DEFファイルから項目情報を取得
	///////////////////////////////////////////////////////////
	public String[][] getIData(byte[] byteData, int i_num) throws NumberFormatException, FileNotFoundException, IOException {
		// Row 0 receives item names and row 1 type labels. When i_num is 0, both rows are empty
		// and itemData becomes empty too.
		String[][] i_data = new String[2][i_num];
		byte[] tmp = null;	//項目名に出てくるnull以後をカットしたもの

		//メンテパラメータ**************************
		int i_name_max = Integer.parseInt(pro.getPropertyData("I_Name_Max"));

		int b_fileFNum = Integer.parseInt(pro.getPropertyData("B_FILEFNum"));
		int f_heder = Integer.parseInt(pro.getPropertyData("F_HEADER"));
		int f_data = Integer.parseInt(pro.getPropertyData("FIELDDATA"));

		///////////////////////////////////////////////////
		byte[] itemName= new byte[i_name_max];	//項目名取得用変数(最初字の大きさを設定)

		System.out.println("maX:"+i_name_max);

		for(int i=0;i<i_num;i++){
			// Item i's record starts at F_HEADER + B_FILEFNum + i*FIELDDATA. With, say, 100, 4 and
			// 64, item 2 starts at 232, and its name occupies I_Name_Max bytes from there.
			int a=f_heder+b_fileFNum+i*f_data;
			int e=0;
			while(e<i_name_max){
				itemName[e]=byteData[a];
				a++;
				e++;
			}
			//必要なByte値を渡す
			tmp = delByteData(itemName);
			// Item names, like form names, are decoded as Windows-31J.
			i_data[0][i] = new String(tmp, "Windows-31J");
			// After the inner loop, a points just past the name field, so the byte right after the
			// name is the type code. Because it is a signed byte, values above 127 arrive negative
			// and map to "エラー".
			i_data[1][i] = getIType(byteData[a]);
		}

		String[] fieldname = new String[i_data.length];
		for (int i = 0; i <i_data.length; i++){
		    fieldname[i] = i_data[i][0];
		}
		//項目名情報を格納
		itemData = i_data;

		return i_data;
	}

	///////////////////////////////////////////////////////////
	// DEFファイルから項目の型を取得
	///////////////////////////////////////////////////////////
	public String getIType(int type){
		// Codes 0 to 12 map to fixed type labels. Any other code, including negative ones, yields
		// "エラー".
		switch(type){
			case 0:
				return "文字";

			case 1:
				return "数値";

			case 2:
				return "日付";

			case 3:
				return "郵便番号";

			case 4:
				return "電話番号";

			case 5:
				return "集計";

			case 6:
				return "演算";

			case 7:
				return "イメージ";

			case 8:
				return "バーコード";

			case 9:
				return "部数";

			case 10:
				return "連番";

			case 11:
				return "時間";

			case 12:
				return "固定データ";

			default:
				return "エラー";
		}

	}

	///////////////////////////////////////////////////////////
	// 必要なByte値を渡す関数
	///////////////////////////////////////////////////////////
	public byte[] delByteData(byte[] num){
		int k=0;
		byte[] rt = null;
		// With no zero byte in the input, the whole array is kept.
		int lmp = num.length;

		int a = 0;

		// Stops at the first zero byte. For example, {0x41, 0x42, 0x00, 0x43} gives a two-byte
		// result, and a leading zero gives an empty array, which decodes to an empty name.
		for(k=0;k<num.length;k++){
			if(num[k]==0){
				lmp=k;
				break;
			}
		}

		System.out.println("新規の項目名のバイト："+lmp);

		rt = new byte[lmp];

		for(a=0;a<lmp;a++){
			rt[a] = num[a];
		}

		// This debug print decodes with the platform default charset, not the Windows-31J the
		// callers use.
		System.out.println(new String(rt));
		return rt;
	}

	///////////////////////////////////////////////////////////
	// フォーム明細項目　リンク項目のパラメータ作成
	///////////////////////////////////////////////////////////
	public Item[] createItem(int length) {
		System.out.println("****f_num_LENGTH****" + length );
		Item[] i = null;
		// Produces items labelled "0" through length-1. A length of 0 still gives the single item
		// "0", and a negative length throws NegativeArraySizeException.
		if(length != 0){
			i = new Item[length];
			for (int l = 0; l < length; l++) {
				i[l] = new Item( Integer.toString(l) );
				System.out.println("カウント："+l);
			}
		}else{
			i = new Item[1];
			i[0] = new Item("0");
		}
		System.out.println("****ITEM_LENGTH****" + i.length);
		return i;
	}

	///////////////////////////////////////////////////////////
	// フォーム明細項目　リンク項目のパラメータ作成
	///////////////////////////////////////////////////////////
	public Item[] createItem(String[] lreturn) {
		// Creates one Item per string, in the same order; an empty array yields no items.
		Item[] i = new Item[lreturn.length];
		for (int l = 0; l < lreturn.length; l++) {
			i[l] = new Item( lreturn[l] );
		}
		return i;
	}

	///////////////////////////////////////////////////////////
	// DEFファイルからフォーム名を取得
	///////////////////////////////////////////////////////////
	public String[] getfName(byte[] byteData, int b_fName, int e_fName, int f_num, int i_num) throws NumberFormatException, FileNotFoundException, IOException{

		System.out.println("PrintPro.getfName : 開始");

		System.out.println("PrintPro.getfName : 初期値 b_fName ="+b_fName+", e_fName="+e_fName+" , f_num="+f_num);

		int i = 0;	//カウント用
		byte[] tmp;

		// f_num comes from getINumber, so there are at most 65535 names.
		String[] f_name = new String[f_num];	//フォーム名を格納する変数

		System.out.println("PrintPro.getfName : 1");


		int f_heder = Integer.parseInt(pro.getPropertyData("F_HEADER"));
		System.out.println("PrintPro.getfName : 2 f_heder = "+f_heder );

		int f_data = Integer.parseInt(pro.getPropertyData("FIELDDATA"));
		System.out.println("PrintPro.getfName : 3 f_data = "+f_data);

		int f_index = Integer.parseInt(pro.getPropertyData("FORMINDEX"));	//フォーム情報の文字数
		System.out.println("PrintPro.getfName : 4 f_index = "+f_index);

		int f_name_max = Integer.parseInt(pro.getPropertyData("F_NAME_MAX"));	//フォーム名の文字数
		System.out.println("PrintPro.getfName : 5 f_name_index = "+f_name_max);

		// Form names follow the header and all i_num item records. With, say, F_HEADER 100,
		// FIELDDATA 64, i_num 3 and b_fName 10, the first name starts at 302. The e_fName argument
		// is only printed.
		int a = f_heder + f_data*i_num + b_fName;	//フォーム名が始まる位置を計算して入れる変数
		System.out.println("PrintPro.getfName : フォーム名開始位置算出完了 :"+a);

		int q=0;
		//f_num文"フォーム名"の最初の先頭から"f_nameの最大値"分のバイト値を取得する
		for(int count=0;count<f_num;count++){
			byte[] b_name= new byte[f_name_max];	//順番にフォーム名をByteで取得して入れる変数を初期化
			q=a;

			for(i=0;i<f_name_max;i++){
				b_name[i] = byteData[q];
				q++;
			}
			//必要なByte値を渡す
			tmp = delByteData(b_name);
			f_name[count]=new String( tmp, "Windows-31J" );

			//次のf_nameの始まり部分
			a=a+f_index;
		}

		for(int y=0;y<f_name.length;y++){
			System.out.println("PrintPro.getfName :f_name ="+f_name[y]);
		}

		// formData is static, so this replaces the form list seen by every instance.
		this.formData = f_name;

		for(int y=0;y<this.formData.length;y++){
			System.out.println("PrintPro.getfName :formData ="+this.formData[y]);
		}


		System.out.println("PrintPro.getfName : 終了");
		return f_name;

	}

	//DEFファイルを読み込み、フォーム名と項目情報を取得する
	public HashMap getf_name(OperationConfiguration conf) throws Exception{
		System.out.println("GetDefData.getf_name ：開始");
		pro.setPfileName("/defRead.properties");
		HashMap ret = new HashMap();
		// The file named by the DEFFILE setting is read here. Unlike in valueChanged, exceptions
		// propagate to the caller.
		String defPath = conf.getValue("DEFFILE").toString();
		System.out.println("GetDefData.getf_name ：DEFファイルパス："+defPath);

		// DEFファイルチェック
		FileInputStream fp = new FileInputStream(defPath);
		System.out.println("GetDefData.getf_name ：DEF読み込み完了");
		byte[] byteData = new byte[fp.available()];	//ファイル内容を格納するバイナリ変数
		fp.read(byteData, 0, fp.available());
		fp.close();
		System.out.println("GetDefData.getf_name ：バイナリ変換完了");

		int i_num = getINumber(byteData,
				Integer.parseInt(pro.getPropertyData("B_INum")),
				Integer.parseInt(pro.getPropertyData("E_INum")));
		int f_num = getINumber(byteData,
				Integer.parseInt(pro.getPropertyData("B_FNum")),
				Integer.parseInt(pro.getPropertyData("E_FNum")));
		System.out.println("フォーム番号："+f_num);
		String[] f_name = getfName(byteData,
				Integer.parseInt(pro.getPropertyData("B_FNAME")),
				Integer.parseInt(pro.getPropertyData("E_FNAME")),
				f_num,i_num);
		
		// This call is made only to refresh itemData; getfName above has already refreshed
		// formData.
		getIData(byteData, i_num);
	        
		    for (int i = 0; i < f_name.length;i++){
		        System.out.println("f_name = "+f_name[i]);   	
		    }
		System.out.println("GetDefData.getf_name ：終了");
	    // The returned map is always empty; the results are available only through the static
	    // fields.
	    return ret;
	}

	//DEFファイル読み込み後、フォーム名と項目名を配列で返す
	public String[][] getdef_f_i(String defPath) throws Exception{
		System.out.println("GetDefData.getdef_f_i ：開始");
		try{
			String[][] ret = null;
	
			// DEFファイルチェック
			FileInputStream fp = new FileInputStream(defPath);
			System.out.println("GetDefData.getf_name ：DEF読み込み完了");
			byte[] byteData = new byte[fp.available()];	//ファイル内容を格納するバイナリ変数
			fp.read(byteData, 0, fp.available());
			fp.close();
			System.out.println("GetDefData.getf_name ：バイナリ変換完了");
	
			int i_num = getINumber(byteData,
					Integer.parseInt(pro.getPropertyData("B_INum")),
					Integer.parseInt(pro.getPropertyData("E_INum")));
			int f_num = getINumber(byteData,
					Integer.parseInt(pro.getPropertyData("B_FNum")),
					Integer.parseInt(pro.getPropertyData("E_FNum")));
			System.out.println("フォーム番号："+f_num);
			String[] f_name = getfName(byteData,
					Integer.parseInt(pro.getPropertyData("B_FNAME")),
					Integer.parseInt(pro.getPropertyData("E_FNAME")),
					f_num,i_num);
			
			String[][] i_data = getIData(byteData, i_num);
	    		
	    	// Row 0 holds form names and row 1 item names, so the two rows can differ in length.
	    	ret = new String[2][];
	    	//フォーム名を入れる
	    	ret[0] = f_name; 
			  	
	        ret[1] = i_data[0];
		    
		System.out.println("GetDefData.getdef_f_i ：終了");
		return ret;
		} catch(Exception e){
			System.out.println("GetDefData.getdef_f_i ：ERR");
			// Exceptions are printed and then rethrown unchanged.
			throw e;
		}
	}	
	
	//項目数を取得
	public int getitemDataNum(int kinds, String data_name) throws Exception{
		// This version searches only the static itemData and formData, so one of the parsing
		// methods must have filled them first. If itemData is still null, the kinds 0 search
		// throws.
		lo = new LogFileOutput(null);
		System.out.println("GetDefData.getitemDataNum : 開始");
		System.out.println("GetDefData.getitemDataNum : data_name ="+data_name);
		lo.debug("GetDefData.getitemDataNum : 初期値 ="+data_name);
		int ret = 0;
		boolean isData = false;

		if ( data_name == null ) data_name = "";

		// A null or empty name returns 0 without searching. A kinds value other than 0 or 1 also
		// returns 0.
		if ( data_name.equals("") == false ) {
			//項目か、フォームか
			if ( kinds == 0 ){
				//項目情報
				System.out.println("GetDefData.getitemDataNum : 項目情報取得");
				lo.debug("GetDefData.getitemDataNum : 項目情報取得");
				for (int q=0;q<this.itemData[0].length;q++){
					System.out.println("GetDefData.getitemDataNum : q="+q);
					if ( this.itemData[0][q].equals(data_name) ) {
						System.out.println("GetDefData.getitemDataNum : q="+q);
						lo.debug("GetDefData.getitemDataNum : itemData = "+this.itemData[0][q]);
						// For items the count includes the match, so the result is the 1-based
						// position: a match at index 2 returns 3.
						ret++;
						isData = true;
						break;
					}
					ret++;
				}
			} else if ( kinds == 1 ){
				//フォーム情報
				System.out.println("GetDefData.getitemDataNum : フォーム情報取得");
				lo.debug("GetDefData.getitemDataNum : フォーム情報取得");
				try{
					for (int q=0;q<this.formData.length;q++){
						lo.debug("GetDefData.getitemDataNum : q="+q);
						if ( this.formData[q].equals(data_name) ) {
							isData = true;
							break;
						}
						// For forms the match is not counted, so the result is the 0-based index.
						// A match at index 2 returns 2, and a match at index 0 returns 0, the same
						// value as no match.
						ret++;
					}
				}catch(Exception e){
					// An exception during the form search, such as a null entry or a null
					// formData, resets the count to 0.
					ret = 0;
					lo.debug(e.getMessage());
				}
			}
			//該当するデータなし場合は件数0とする
			if ( isData == false ){
				lo.debug("GetDefData.getitemDataNum : countを0に戻す");
				ret = 0;
			}
		}
		lo.debug("GetDefData.getitemDataNum : count = "+ret);
		lo.debug("GetDefData.getitemDataNum : 終了");
		return ret;
	}
	//項目数を取得
	public int getitemDataNum(int kinds, String data_name,String defPath) throws Exception{
		// Re-reads the DEF file at defPath and refreshes formData before searching, but not
		// itemData. An item search (kinds 0) therefore still uses the items from the last getIData
		// call.
		pro.setPfileName("/defRead.properties");
		
		// DEFファイルチェック
		FileInputStream fp = new FileInputStream(defPath);
		byte[] byteData = new byte[fp.available()];	//ファイル内容を格納するバイナリ変数
		fp.read(byteData, 0, fp.available());
		fp.close();

		int i_num = getINumber(byteData,	Integer.parseInt(pro.getPropertyData("B_INum")),	Integer.parseInt(pro.getPropertyData("E_INum")));
		int f_num = getINumber(byteData,	Integer.parseInt(pro.getPropertyData("B_FNum")),	Integer.parseInt(pro.getPropertyData("E_FNum")));
		String[] f_name = getfName(byteData, Integer.parseInt(pro.getPropertyData("B_FNAME")), Integer.parseInt(pro.getPropertyData("E_FNAME")),	f_num,i_num);
		// getfName has already assigned formData; this line assigns it again.
		this.formData = f_name;
		lo = new LogFileOutput(null);
		System.out.println("GetDefData.getitemDataNum : 開始");
		System.out.println("GetDefData.getitemDataNum : data_name ="+data_name);
		lo.debug("GetDefData.getitemDataNum : 初期値 ="+data_name);
		int ret = 0;
		boolean isData = false;

		if ( data_name == null ) data_name = "";

		// From here the search works as in the two-argument version: items return a 1-based
		// position, forms a 0-based index, and no match gives 0.
		if ( data_name.equals("") == false ) {
			//項目か、フォームか
			if ( kinds == 0 ){
				//項目情報
				System.out.println("GetDefData.getitemDataNum : 項目情報取得");
				lo.debug("GetDefData.getitemDataNum : 項目情報取得");
				for (int q=0;q<this.itemData[0].length;q++){
					System.out.println("GetDefData.getitemDataNum : q="+q);
					if ( this.itemData[0][q].equals(data_name) ) {
						System.out.println("GetDefData.getitemDataNum : q="+q);
						lo.debug("GetDefData.getitemDataNum : itemData = "+this.itemData[0][q]);
						ret++;
						isData = true;
						break;
					}
					ret++;
				}
			} else if ( kinds == 1 ){
				//フォーム情報
				System.out.println("GetDefData.getitemDataNum : フォーム情報取得");
				lo.debug("GetDefData.getitemDataNum : フォーム情報取得");
				try{
					for (int q=0;q<this.formData.length;q++){
						lo.debug("GetDefData.getitemDataNum : q="+q);
						if ( this.formData[q].equals(data_name) ) {
							isData = true;
							break;
						}
						ret++;
					}
				}catch(Exception e){
					ret = 0;
					lo.debug(e.getMessage());
				}
			}
			//該当するデータなし場合は件数0とする
			if ( isData == false ){
				lo.debug("GetDefData.getitemDataNum : countを0に戻す");
				ret = 0;
			}
		}
		lo.debug("GetDefData.getitemDataNum : count = "+ret);
		lo.debug("GetDefData.getitemDataNum : 終了");
		return ret;
	}

}
