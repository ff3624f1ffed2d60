/*
 * Reads a binary definition file whole into memory and pulls out an item count, a form count, form
 * names and item names with type labels, at byte offsets read from defRead.properties. Every
 * reading path runs the same order: getINumber twice for the two 16-bit counts, then getfName,
 * then getIData. getfName and getIData also store their results in per-thread slots, which
 * getitemDataNum and the two static getters read later on the same thread. valueChanged writes the
 * results into UI parameters, getdef_f_i returns them, and getf_name leaves them only in the
 * slots. A path that splits into exactly two parts on a colon is read as a local file; other paths
 * are opened through the platform FileManager.
 */
package jp.co.welmenia.cvda.printpropdf.util;

import com.appresso.ds.common.dp.constraint.Item;
import com.appresso.ds.common.dp.constraint.Multi;
import com.appresso.ds.common.kernel.modules.FileManager;
import com.appresso.ds.dp.spi.Configurator;
import com.appresso.ds.dp.spi.OperationConfiguration;
import com.appresso.ds.dp.spi.OperationConfigurator;
import com.appresso.ds.dp.spi.OperationContext;
import com.appresso.ds.dp.spi.ParameterObject;
import com.appresso.ds.dp.spi.ParameterObserver;
import com.appresso.ds.dp.spi.SimpleParameter;
import com.appresso.ds.dp.spi.TableParameter;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import jp.co.welmenia.cvda.fax.util.GetProperty;
import jp.co.welmenia.cvda.printpropdf.adapter.Constants;

public class GetDefData implements ParameterObserver, Constants {

	String def_path;
	//プロパティオブジェクト生成
	GetProperty property = new GetProperty("/defRead.properties");
	//アイテムデータを格納するオブジェクト
	public static ThreadLocal<String[][]> tlItemData = new ThreadLocal<String[][]>();
	//盛型リストを格納するオブジェクト
	public static ThreadLocal<String[]> tlFormData = new ThreadLocal<String[]>();
	//ログファイル出力クラス
	LogFileOutput logOutput;

	/**
	 * Called when the watched parameter changes; its current value is the definition file path. It
	 * rewrites TABLE and the choices of three selection parameters, then returns those four names
	 * so they are refreshed. Any exception inside is printed and swallowed, so the names are
	 * returned even when parsing fails and the parameters keep their earlier content.
	 */
	@Override
	public String[] valueChanged(ParameterObject parameterobject,Configurator configurator) throws Exception{

		//プロパティファイルのセット
		property.setPfileName("/defRead.properties");

		// ログファイル出力クラスの生成
		logOutput = new LogFileOutput("");

		// ログファイル出力
		logOutput.write("data","GetDefData.valueChanged : 開始",null);

	    try{
	    	//ユーザの入力ファイルパスを取得
	   		String def_path = ((SimpleParameter)parameterobject).getCurrentValue();

			OperationConfigurator opconf = (OperationConfigurator)configurator;
			//システム登録の選択値を取得
			String DefPathSystemVal = ((SimpleParameter)opconf.getParameter("DefPathSystem")).getCurrentValue();

			// The DefPathSystem value "はい" selects a direct local file read; any other value reads
			// through FileManager. Both branches then parse and fill the parameters in the same
			// way.
			if(DefPathSystemVal.equals("はい")){
				//ファイルからNimbus形式ファイルを取得
				FileInputStream fileInputStream = new FileInputStream(def_path);
				byte[] def_data;
				try{
					//取得ファイルを格納するbyte配列の生成
					def_data = new byte[fileInputStream.available()];
					//取得ファイルをbyte配列へ格納
					fileInputStream.read(def_data, 0,fileInputStream.available());
				}finally{
					//ファイルストリームをクローズ
					fileInputStream.close();
				}
				// アイテムファイルから項目数を計算
				int i_num = getINumber(def_data,Integer.parseInt(property.getPropertyData("B_INum")),Integer.parseInt(property.getPropertyData("E_INum")));
				// ログファイル出力
				logOutput.write("data","GetDefData.valueChanged : i_num="+i_num,null);
				// アイテムファイルから盛数を計算
				int f_num = getINumber(def_data,Integer.parseInt(property.getPropertyData("B_FNum")),Integer.parseInt(property.getPropertyData("E_FNum")));
		    	// 計算した盛数よりコンボボックスの表示数を計算
		    	String f_name[] = getfName(def_data,Integer.parseInt(property.getPropertyData("B_FNAME")),Integer.parseInt(property.getPropertyData("E_FNAME")),f_num,i_num);
		   		//アイテムファイルからデータ部を取り出す
				String [][] itemData = getIData(def_data,i_num);
				// ログファイル出力
				logOutput.write("data","GetDefData.valueChanged : 項目取得OK",null);
				//項目・表番号のデータをテーブルにセットする
				OperationConfigurator oc = (OperationConfigurator)configurator;
				TableParameter tpm  = ((TableParameter)oc.getParameter("TABLE"));
				// Turns itemData (row 0 names, row 1 types) into one row per item: items A of type
				// 文字 and B of type 数値 give {{A,文字},{B,数値}}. With zero items the table gets no
				// rows.
				String[][] tp = new String[itemData[0].length][itemData.length];
				for(int i =0; i< itemData[0].length;i++){
					for(int j=0;j< itemData.length;j++){
						tp[i][j] = itemData[j][i];
					}
				}

				tpm.setNewValues(tp);

				//盛データをコンボボックスにセットする
				Multi PPSELECTFORM = (Multi) ((SimpleParameter)opconf.getParameter("PPSELECTFORM")).getConstraint();
				// Form choices are the decoded form names in file order.
				PPSELECTFORM.setItems(createItem(f_name));
				//アイテムデータをコンボボックスにセットする(連動)
				Multi PPFORMLINKITEM = (Multi) ((SimpleParameter)opconf.getParameter("PPFORMLINKITEM")).getConstraint();
				String name[] = new String[itemData[0].length];
				for(int i=0;i<name.length;i++)
				name[i]= itemData[1][i];
				// The link item and key break selections both offer only item names, not types.
				PPFORMLINKITEM.setItems(createItem(itemData[0]));
				//アイテムデータをコンボボックスにセットする(項目ﾌﾞﾚｸｷｰｼﾞ)
				Multi PPKEYBREAKITEM = (Multi) ((SimpleParameter)opconf.getParameter("PPKEYBREAKITEM")).getConstraint();
				PPKEYBREAKITEM.setItems(createItem(itemData[0]));
			}else{
				//ファイルからNimbus形式ファイルを取得
				FileManager file = (FileManager)(((OperationConfigurator)configurator).getContext().getProxy(FileManager.class));
				InputStream fis2 = file.getInputStream(def_path);
				byte[] def_data;
				try{
					//取得ファイルを格納するbyte配列の生成
					def_data = new byte[fis2.available()];
					//取得ファイルをbyte配列へ格納
					fis2.read(def_data, 0,fis2.available());
				}finally{
					//ファイルストリームをクローズ
					fis2.close();
				}
				// アイテムファイルから項目数を計算
				int i_num = getINumber(def_data,Integer.parseInt(property.getPropertyData("B_INum")),Integer.parseInt(property.getPropertyData("E_INum")));
				// ログファイル出力
				logOutput.write("data","GetDefData.valueChanged : i_num="+i_num,null);
				// アイテムファイルから盛数を計算
				int f_num = getINumber(def_data,Integer.parseInt(property.getPropertyData("B_FNum")),Integer.parseInt(property.getPropertyData("E_FNum")));
		    	// 計算した盛数よりコンボボックスの表示数を計算
		    	String f_name[] = getfName(def_data,Integer.parseInt(property.getPropertyData("B_FNAME")),Integer.parseInt(property.getPropertyData("E_FNAME")),f_num,i_num);
		   		//アイテムファイルからデータ部を取り出す
				String [][] itemData = getIData(def_data,i_num);
				// ログファイル出力
				logOutput.write("data","GetDefData.valueChanged : 項目取得OK",null);
				//項目・表番号のデータをテーブルにセットする
				OperationConfigurator oc = (OperationConfigurator)configurator;
				TableParameter tpm  = ((TableParameter)oc.getParameter("TABLE"));
				String[][] tp = new String[itemData[0].length][itemData.length];
				for(int i =0; i< itemData[0].length;i++){
					for(int j=0;j< itemData.length;j++){
						tp[i][j] = itemData[j][i];
					}
				}

				tpm.setNewValues(tp);

				//盛データをコンボボックスにセットする
				Multi PPSELECTFORM = (Multi) ((SimpleParameter)opconf.getParameter("PPSELECTFORM")).getConstraint();
				PPSELECTFORM.setItems(createItem(f_name));
				//アイテムデータをコンボボックスにセットする(連動)
				Multi PPFORMLINKITEM = (Multi) ((SimpleParameter)opconf.getParameter("PPFORMLINKITEM")).getConstraint();
				String name[] = new String[itemData[0].length];
				for(int i=0;i<name.length;i++)
				name[i]= itemData[1][i];
				PPFORMLINKITEM.setItems(createItem(itemData[0]));
				//アイテムデータをコンボボックスにセットする(項目ﾌﾞﾚｸｷｰｼﾞ)
				Multi PPKEYBREAKITEM = (Multi) ((SimpleParameter)opconf.getParameter("PPKEYBREAKITEM")).getConstraint();
				PPKEYBREAKITEM.setItems(createItem(itemData[0]));

			}
	    }catch(FileNotFoundException e){
	    	// A missing file lands here and is only printed; the method still returns the
	    	// parameter names below.
	    	System.out.println("ERRR");
	    	e.printStackTrace();
	    }catch(Exception e){
	    	System.out.println("取得エラー");
	    	e.printStackTrace();
	    }

		// ログファイル出力
		logOutput.write("data","GetDefData.valueChanged : 終了",null);

		return new String[] {"TABLE","PPSELECTFORM","PPFORMLINKITEM","PPKEYBREAKITEM"};
	}


	/**
	 * メソッド名：getINumber
	 * 概要    　：アイテムファイルから項目の個数を取り出す。
	 */
	public int getINumber(byte[] def_data,int begin,int end){

		// Creates the log writer when no other method has set one yet; an exception from creating
		// it is ignored here.
		try{
			if(logOutput == null)	logOutput = new LogFileOutput("");
		}catch(Exception e){

		}

		//基数
   		int hornal = 256;
		//byte配列型の項目数を格納する変数
		byte []   k_data;

		// ログファイル出力
		logOutput.write("data","GetDefData.getINumber : 開始",null);
		logOutput.write("data","GetDefData.getINumber : bigin="+begin,null);
		logOutput.write("data","GetDefData.getINumber : end="+end,null);
		logOutput.write("data","GetDefData.getINumber : def_data="+def_data.length,null);

		//byte配列をセット
		k_data=new byte[end-begin+1];
		// Copies bytes begin..end inclusive, but only the first two are used, low byte first. For
		// example, bytes 0x2C,0x01 give 44 + 1*256 = 300. The 0xff mask makes a byte of -1 count
		// as 255. The range must hold at least two bytes and lie inside the file, or an index
		// exception is thrown.
		for(int i=begin,j=0;i<end+1;i++,j++)
		k_data[j]=def_data[i];
		// ログファイル出力
		logOutput.write("data","GetDefData.getINumber : k_data[1]="+k_data[1]+" 反転k_data[1]="+(0x000000ff&k_data[1]),null);
		logOutput.write("data","GetDefData.getINumber : k_data[0]="+k_data[0]+" 反転k_data[0]="+(0x000000ff&k_data[0]),null);

		//項目数の計算を行う
		int i_num= ((0x000000ff&k_data[0])+((0x000000ff&k_data[1])*hornal));

		// ログファイル出力
		logOutput.write("data","GetDefData.getINumber : i_num="+i_num,null);
		logOutput.write("data","GetDefData.getINumber : 終了",null);

		// The result ranges from 0 to 65535 and sizes the arrays in getfName and getIData.
		return i_num;
	}

	/**
	 * メソッド名：getIData
	 * 概要    　：アイテムファイルから項目の情報を取り出す。
	 */
	public String[][] getIData(byte[] def_data,int I_Num) throws NumberFormatException,FileNotFoundException,IOException {
		//格納配列の生成(second引数は項目タイプ、項目名を格納するサイズ)
		String[][] iData = new String[2][I_Num];
		//プロパティファイルから項目名データの最大文字数を取得
		int temp_max = Integer.parseInt(property.getPropertyData("I_Name_Max"));
		//プロパティファイルから盛数部の開始バイトを取得
		int b_filef = Integer.parseInt(property.getPropertyData("B_FILEFNum"));
		//プロパティファイルからフィールドデータ部の開始バイトを取得
		int p_zi = Integer.parseInt(property.getPropertyData("F_HEADER"));
		//プロパティファイルから項目情報の各データバイト数を取得
		int f_i = Integer.parseInt(property.getPropertyData("FIELDDATA"));
		//byte配列の生成
		byte[] get_def = new byte[temp_max];

		System.out.println("maX:" + temp_max);

		//アイテムファイルから項目の情報を取り出す
		for(int i=0; i<I_Num;i++){
			// Item i's record starts at F_HEADER + B_FILEFNum + FIELDDATA*i. The name takes the
			// next I_Name_Max bytes, and the type code is the byte right after it. With values of
			// 100, 10, 50 and 20, item 2 starts at 210, its name spans 210–229 and its type is at
			// 230. The type byte is signed, so codes above 127 come through as negative numbers.
			int t_count =p_zi+b_filef+(f_i*i);

			//項目名を最大バイト数分取り出す
			for(int k=0; k<temp_max; k++){
				// get_def is reused for every item, but this loop overwrites all of it each time,
				// so no bytes from the previous name remain.
				get_def[k] = def_data[t_count];
				t_count=t_count+1;
			}
			//byte配列を格納
			iData[0][i]=new String( (delByteData(get_def)),"Windows-31j");
			//項目名の直後にある項目のタイプを取得(項目名の通番と同じ列に格納)
			int type =def_data[t_count];
			//タイプを文字列に調べる
			String Tcode = getIType(type);
			//配列の1行i列に項目タイプを格納
			iData[1][i] = Tcode;

		}
		//コンボボックスの表示数を計算、生成
		String [] items = new String [iData.length];
		for(int i=0; i<iData.length;i++){
			items[i] =iData[i][0];
		}

		//項目データをThreadLocalへセット
		tlItemData.set(iData);
		// The slot holds the same array that is returned, not a copy, so changes by a caller show
		// up in later getitemDataNum lookups on this thread.
		return iData;
	}

	/**
	 * Codes 0 to 12 have labels; any other value, including the negative ones from signed bytes,
	 * gives エラー.
	 */
	public String getIType(int Tcode){

		String Temp;

		switch(Tcode){
			case 0:
				Temp = "文字";
				break;
			case 1:
				Temp = "数値";
				break;
			case 2:
				Temp = "日付";
				break;
			case 3:
				Temp = "郵便番号";
				break;
			case 4:
				Temp = "電話番号";
				break;
			case 5:
				Temp = "集計";
				break;
			case 6:
				Temp = "演算";
				break;
			case 7:
				Temp = "イメージ";
				break;
			case 8:
				Temp = "バーコード";
				break;
			case 9:
				Temp = "部数";
				break;
			case 10:
				Temp = "連番";
				break;
			case 11:
				Temp = "時間";
				break;
			case 12:
				Temp = "固定データ";
				break;
			default:
				Temp = "エラー";
				break;
		}

		return Temp;
	}

	/**
	 * メソッド名：delByteData
	 * 概要　：byte配列に格納されたbyteデータからNUL部分の配列を切り取る
	 * @param 文字列が含まれるbyte配列
	 * @return NUL部分を削除したbyte配列
	 *
	 */
	public byte[] delByteData(byte[] getDefByte){
		// Returns the bytes before the first zero byte. If there is no zero, endPoint stays at the
		// array length, so a name that fills its whole field is kept whole.
		int i =0;
		int  endPoint=getDefByte.length;

		for(i =0; i<getDefByte.length; i++){
			if(getDefByte[i] == 0){
				endPoint = i;
				break;
			}
		}

		// For example, bytes 41 42 00 43 give a two-byte result 41 42, and a leading zero gives an
		// empty result.
		byte [] addByte = new byte[endPoint];

		for(i=0; i<endPoint; i++){
			addByte[i] = getDefByte[i];
		}
		return addByte;
	}

	/**
    * メソッド　：createItem
	* 概要　：コンボボックスオブジェクト生成
	*/
	public Item[] createItem(int f_num){

		//コンボボックス生成
		Item[] item = null;

		// Builds choices labelled "0" to f_num-1. A count of zero still yields the single choice
		// "0", and a negative count throws when the array is allocated.
		if(f_num != 0){
			item = new Item[f_num];
			for(int i =0; i<f_num;i++){
				item[i] = new Item(Integer.toString(i));
				System.out.println("カウント：" + i);
			}
		}else{
			item = new Item[1];
			item[0] = new Item("0");
		}

		return item;
	}

	/*
	 * コンボボックスオブジェクト生成
	 */
	public Item[] createItem(String []str_arr){
		//コンボボックス生成
		Item[] item =new Item[str_arr.length];
		// One choice per string, in order; an empty array gives no choices.
		for(int i=0;i<str_arr.length;i++){
			item[i]= new Item(str_arr[i]);
		}
		return item;
	}

	/**
	 * メソッド名：getfName
	 * 概要  　　：Nimbus形式DEFファイルから盛の名前を取得する。
	 * @param def_data アイテムファイル
	 * @param bigin DEFｺﾞﾐの開始点
	 * @param end DEFｺﾞﾐの終了点
	 * @param f_num 盛数
	 * @param itemNum 項目数
	 * @return Nimbus形式DEFファイルから盛の名称
	 */
	public String[] getfName(byte[] def_data,int bigin,int end,int f_num,int itemNum) throws NumberFormatException,FileNotFoundException,IOException {

		// A new log writer is created on every call; if creation throws, the trace is printed and
		// the method goes on.
		try{
			// ログファイル出力クラスの生成
			logOutput = new LogFileOutput("");
		}catch(Exception e){
			e.printStackTrace();
		}

		// ログファイル出力
		logOutput.write("data","GetDefData.getfName : 開始",null);
		// DEFファイルから盛名を取得
		String f_name[] = new String[f_num];
		//プロパティファイルからフィールドデータの開始バイト数を取得(バイト)
		int p_zeri = Integer.parseInt(property.getPropertyData("F_HEADER"));
		//プロパティファイルから1つのフィールドデータのバイト数を取得(バイト)
		int f_p_item = Integer.parseInt(property.getPropertyData("FIELDDATA"));
		//プロパティファイルから各盛データの間隔バイト数を取得(バイト)
		int f_index = Integer.parseInt(property.getPropertyData("FORMINDEX"));
		//プロパティファイルから各盛民事の最大バイト数を取得(バイト)
		int f_name_max = Integer.parseInt(property.getPropertyData("F_NAME_MAX"));
		//byte配列の生成
		byte[] fName_buf;

		//e_pointは項目と盛名の境目Byte数+それまでに進めるbyteをセット
		int e_point = p_zeri+(itemNum*f_p_item)+bigin;

		//byte配列にアイテムデータからデータ部を取り出し、byte配列にセットする
		for(int i=0; i<f_num;i++){
			// Form names follow the item records. The first starts at F_HEADER + itemNum*FIELDDATA
			// + bigin, each next one FORMINDEX bytes later, and each is F_NAME_MAX bytes cut at
			// the first zero. With F_HEADER 100, FIELDDATA 50, bigin 4 and FORMINDEX 40, three
			// items put the forms at 254, 294 and 334. The end argument is not read.
			int put_point=e_point;
			fName_buf = new byte[f_name_max];
			for(int j=0;j<f_name_max;j++,put_point++){
				fName_buf[j]=def_data[put_point];
			}
			// Java charset names ignore case, so this decodes the same way as the Windows-31j used
			// in getIData.
			f_name[i]=new String((delByteData(fName_buf)),"Windows-31J");
			e_point=e_point+f_index;
		}

		for(int i =0; i<f_name.length; i++)
			System.out.println("PrintProPDF.getfName :f_name ="+f_name[i]);

		//フォームデータをThreadLocalデータへセット
		tlFormData.set(f_name);
		// Prints each entry back from the per-thread slot just set; getitemDataNum searches this
		// same slot for forms.
		for(int i =0; i<getTLFormData().length; i++)
			System.out.println("PrintPro.getfName :formData ="+getTLFormData()[i]);

		// ログファイル出力
		logOutput.write("data","GetDefData.getfName : 終了",null);

		return f_name;
	}
		/*
		 * メソッド名:getf_name
		 * DEFファイルから盛名を取得する。
		 */
		public HashMap getf_name(OperationConfiguration configuration,OperationContext context)throws Exception{

			//プロパティファイルのセット
			property.setPfileName("/defRead.properties");

			// A new log writer is created on every call; a failure is printed and the method goes
			// on.
			try{
				// ログファイル出力クラスの生成
				logOutput = new LogFileOutput("");
			}catch(Exception e){
				e.printStackTrace();
			}

			// ログファイル出力
			logOutput.write("data","GetDefData.getf_name : 開始",null);

			//テンポラリーkeyデータ
			HashMap tempmap=new HashMap();

			// DEFファイル名からInputStreamを生成
			//カレントDEFファイルパスを取得
			if(configuration.getValue("DEFFILE").toString().split(":").length == 2){
				// Such a value has a colon, so createPath returns it unchanged; it is then opened
				// as a local file.
				PathCheack defPath= new PathCheack();
				String def_path = defPath.createPath(configuration.getValue("DEFFILE").toString());
				// ログファイル出力
				logOutput.write("data","GetDefData.getf_name : DEFファイルパス="+def_path,null);
				//カレントDEFファイルをFileInputStreamにして開く
				FileInputStream fileInputStream=new FileInputStream(def_path);
				byte[] def_data;
				try{
					def_data = new byte[fileInputStream.available()];

					fileInputStream.read(def_data, 0,fileInputStream.available());
				}finally{
					//ファイルストリームをクローズ
					fileInputStream.close();
				}

				// アイテムファイルから項目数を計算
				int i_num = getINumber(def_data,Integer.parseInt(property.getPropertyData("B_INum")),Integer.parseInt(property.getPropertyData("E_INum")));
				// アイテムファイルから盛数を計算
				int f_num = getINumber(def_data,Integer.parseInt(property.getPropertyData("B_FNum")),Integer.parseInt(property.getPropertyData("E_FNum")));
		    	// 計算した盛数よりコンボボックスの表示数を計算
		    	String f_name[] = getfName(def_data,Integer.parseInt(property.getPropertyData("B_FNAME")),Integer.parseInt(property.getPropertyData("E_FNAME")),f_num,i_num);
		   		//アイテムファイルからデータ部を取り出す
				String [][] itemData = getIData(def_data,i_num);

				for(int i =0; i<f_name.length; i++)
					System.out.println("f_name = " + f_name[i]);

			}else{
				PathCheack defPath= new PathCheack();
				// Values with no colon or with several colons go to FileManager exactly as given.
				String def_path = configuration.getValue("DEFFILE").toString();
				// ログファイル出力
				logOutput.write("data","GetDefData.getf_name : DEFファイルパス="+def_path,null);
				//ファイルからNimbus形式ファイルを取得
				FileManager file = (FileManager)context.getProxy(FileManager.class);
				InputStream fis2 = file.getInputStream(def_path);
				byte[] def_data;
				try{
					//取得ファイルを格納するbyte配列の生成
					def_data = new byte[fis2.available()];
					//取得ファイルをbyte配列へ格納
					fis2.read(def_data, 0,fis2.available());
				}finally{
					//ファイルストリームをクローズ
					fis2.close();
				}
				// アイテムファイルから項目数を計算
				int i_num = getINumber(def_data,Integer.parseInt(property.getPropertyData("B_INum")),Integer.parseInt(property.getPropertyData("E_INum")));
				// アイテムファイルから盛数を計算
				int f_num = getINumber(def_data,Integer.parseInt(property.getPropertyData("B_FNum")),Integer.parseInt(property.getPropertyData("E_FNum")));
		    	// 計算した盛数よりコンボボックスの表示数を計算
		    	String f_name[] = getfName(def_data,Integer.parseInt(property.getPropertyData("B_FNAME")),Integer.parseInt(property.getPropertyData("E_FNAME")),f_num,i_num);
		   		//アイテムファイルからデータ部を取り出す
				String [][] itemData = getIData(def_data,i_num);

				for(int i =0; i<f_name.length; i++)
					System.out.println("f_name = " + f_name[i]);

			}

			// ログファイル出力
			logOutput.write("data","GetDefData.getf_name : 終了",null);

			// Results reach callers through the per-thread slots filled by getfName and getIData;
			// no entries are put into this map here.
			return tempmap;
		}

		/**
		 * 	メソッド名：getdef_f_i
		 *  概要    　：盛および項目情報を取得する。
		 *  @param defPass　DEFファイルのパス
		 *  @return 取得した盛および項目情報
		 */
		public String[][] getdef_f_i(String defPass,OperationConfigurator opC)throws Exception{
			// The result is two rows: form names, then item names (types are left out). It uses
			// the same colon rule as getf_name, and exceptions propagate to the caller.
			String[][] defForFor = null;
			try{
				if(defPass.split(":").length == 2){
					// プロパティより取得バイト数を取得し、DEF情報を取得する。
					PathCheack defPath= new PathCheack();
					String def_path=defPath.createPath(defPass);
					FileInputStream fileInputStream2 = new FileInputStream(def_path);
					byte[] def_nimbus2;
					try{
						def_nimbus2 = new byte[fileInputStream2.available()];
						fileInputStream2.read(def_nimbus2, 0,fileInputStream2.available());
					}finally{
						//ファイルストリームをクローズ
						fileInputStream2.close();
					}

					// アイテムファイルから項目数を計算
					int i_num = getINumber(def_nimbus2,Integer.parseInt(property.getPropertyData("B_INum")),Integer.parseInt(property.getPropertyData("E_INum")));
					// アイテムファイルから盛数を計算
					int f_num = getINumber(def_nimbus2,Integer.parseInt(property.getPropertyData("B_FNum")),Integer.parseInt(property.getPropertyData("E_FNum")));
			    	// 計算した盛数よりコンボボックスの表示数を計算
			    	String f_name[] = getfName(def_nimbus2,Integer.parseInt(property.getPropertyData("B_FNAME")),Integer.parseInt(property.getPropertyData("E_FNAME")),f_num,i_num);
			   		//アイテムファイルからデータ部を取り出す
					String [][] itemData = getIData(def_nimbus2,i_num);

					// The inner arrays are the same objects held in the per-thread slots.
					defForFor = new String [2][];
					defForFor[0]= f_name;
					defForFor[1]= itemData[0];
				}else{
					// プロパティより取得バイト数を取得し、DEF情報を取得する。
					FileManager file = (FileManager)(opC).getContext().getProxy(FileManager.class);
					InputStream fis2 = file.getInputStream(defPass);
					byte[] def_nimbus2;
					try{
						//取得ファイルを格納するbyte配列の生成
						def_nimbus2 = new byte[fis2.available()];
						//取得ファイルをbyte配列へ格納
						fis2.read(def_nimbus2, 0,fis2.available());
					}finally{
						//ファイルストリームをクローズ
						fis2.close();
					}

					// アイテムファイルから項目数を計算
					int i_num = getINumber(def_nimbus2,Integer.parseInt(property.getPropertyData("B_INum")),Integer.parseInt(property.getPropertyData("E_INum")));
					// アイテムファイルから盛数を計算
					int f_num = getINumber(def_nimbus2,Integer.parseInt(property.getPropertyData("B_FNum")),Integer.parseInt(property.getPropertyData("E_FNum")));
			    	// 計算した盛数よりコンボボックスの表示数を計算
			    	String f_name[] = getfName(def_nimbus2,Integer.parseInt(property.getPropertyData("B_FNAME")),Integer.parseInt(property.getPropertyData("E_FNAME")),f_num,i_num);
			   		//アイテムファイルからデータ部を取り出す
					String [][] itemData = getIData(def_nimbus2,i_num);

					defForFor = new String [2][];
					defForFor[0]= f_name;
					defForFor[1]= itemData[0];
				}
			}catch(Exception e){
				throw e;
			}
			return defForFor;
		}

	/**
	 *  メソッド名：getitemDataNum
	 *  概要      ：項目列の配列数を取得する(ThreadLocalデータより)
	 *  @param1:0　項目列
	 *         1   フォーム
	 *  @return 位置
	 */


	public int getitemDataNum(int item,String s)throws Exception{

		// ログファイル出力クラスの生成
		logOutput = new LogFileOutput("");

		logOutput.write("data","GetDefData.getitemDataNum : 初期値 ="+s,null);

		// Items give a 1-based position and forms a 0-based index. The result is 0 when s is null
		// or empty, when it is not found, or when item is neither 0 nor 1. For names {A,B,C}, "B"
		// gives 2; for forms {X,Y}, "Y" gives 1, so the first form and a missing one both give 0.
		// The slots must already have been filled on this thread.
		int count = 0;
		boolean check = false;
		if(s == null) s="";

		if(!s.equals("")){
			//項目情報の取得
				if(item == 0){
					logOutput.debug("GetDefData.getitemDataNum : 項目情報取得");
					//ThreadLocalデータより情報を取得
					for(int i =0; i<getTLItemData()[0].length; i++)	{
						if(getTLItemData()[0][i].equals(s)){
							logOutput.debug("GetDefData.getitemDataNum : itemData = " + getTLItemData()[0][i]);
							count++;
							check = true;
							break;
						}
						count++;
					}
				//フォーム情報の取得
				}else if(item == 1){
					logOutput.write("debug","GetDefData.getitemDataNum : フォーム情報取得",null);
					//ThreadLocalデータより情報を取得
					for(int i =0; i<getTLFormData().length; i++)	{
						if(getTLFormData()[i].equals(s)){
							check = true;
							break;
						}
						count++;
					}
				}
					// A miss resets count, which would otherwise equal the number of entries
					// scanned.
					if(check==false){
						count = 0;
					}

			}

		// ログファイル出力
		logOutput.write("data","GetDefData.getitemDataNum : count = "+count,null);
		// ログファイル出力
		logOutput.write("debug","GetDefData.getitemDataNum : 終了",null);

		return count;
	}

	/**
	 * メソッド名：getTLItemData
	 * アイテム情報を返すメソッド
	 * @param None
	 * @return アイテムデータ
	 */
	public static String[][] getTLItemData(){
		// Returns null on a thread where getIData has not run, as ThreadLocal has no initial value
		// here.
		return tlItemData.get();
	}

	/**
	 * フォーム情報を返すメソッド
	 */
	public static String[] getTLFormData(){
		// Returns null on a thread where getfName has not run.
		return tlFormData.get();
	}



}
