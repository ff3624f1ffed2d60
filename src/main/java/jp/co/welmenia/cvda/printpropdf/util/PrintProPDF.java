/*
 * Builds a PDF from a form-definition file and input data. It reads operation settings into fields
 * and passes them all to the library's makepdf call. printPro_Action is the entry point: it
 * creates the log writer and file manager, then getPdfData fills the fields from settings, turning
 * Japanese option labels into numeric codes through the get* helpers. When the definition or
 * output path setting is "いいえ", files are staged on the mount named tmp with EXECUTE_ID in their
 * names, then copied or deleted afterwards. All state lives in instance fields, so lo and fm must
 * be set before getPdfData or getKeyBreak run.
 */
package jp.co.welmenia.cvda.printpropdf.util;

import com.appresso.ds.common.fw.util.FileAlreadyExistedException;
import com.appresso.ds.common.io.MountInfo;
import com.appresso.ds.common.kernel.modules.FileManager;
import com.appresso.ds.dp.spi.OperationConfiguration;
import com.appresso.ds.dp.spi.OperationContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.apti.pp.pdf.PrintProforPDF;
import jp.co.welmenia.cvda.printpropdf.adapter.Constants;

/**
 * Holds every makepdf argument as a field; the initial values are used only where getPdfData does
 * not overwrite them.
 */
public class PrintProPDF implements Constants{
	/**
	 * Created per run in printPro_Action; every other method writes through it and fails if called
	 * before it exists.
	 */
	LogFileOutput lo;
	/**
	 * Only the exact value "エラー" turns on the existing-file check; any other value lets an earlier
	 * PDF be overwritten.
	 */
	String CheckFileName="";
	byte EncryptionLv=0;			//暗号化レベル
	String Owner="";				//オーナーパスワード
	String User="";					//ユーザパスワード
	byte Print=0;					//印字可能
	byte Change=0;					//変更可能
	byte Copy=0;					//コピー可能
	byte Output=0;					//アウトライン及び注釈
	String DefFileName="";			//帳票定義ファイル名
	int DataType=0;					//入力データ種別
	String Data="";					//入力データ 
	String DataFileName="";			//データバッファ名 
	int SelectForm=0;				//フォーム名
	int FormSetMode=3;				//帳票名セットモード
	int FormLinkItem=0;				//項目連動用項目行番号
	int KeyBreak=0;					//キーブレイク
	double AdujstX=0;				//X軸調整(ｃｍ)
	double AdjustY=0;				//Y軸調整(ｃｍ)
	int Magnification=100;			//倍率(%)
	int NumPage=1;					//ページ数
	int StartLabel=1;				//開始ラベル
	String PDFFileName="";			//PDFファイル名
	/**
	 * makepdf writes the generated PDF into this buffer, and printPro_Action closes it after the
	 * call.
	 */
	ByteArrayOutputStream baos=new ByteArrayOutputStream(); // 作成PDFデータ
	/**
	 * Replaced in getPdfData by the tmp mount's device path or by the folder part of DEFFILE.
	 */
	String DefDatStrage="C:/PrintPro for PDF/ppfpdata/";			//定義データ格納場所
	byte VSign=0;					//デジタル署名(1:する／0:しない)
	String VSignPass="";			//ﾃﾞｼﾞﾀﾙ署名用ﾊﾟｽﾜｰﾄﾞ
	String VSignPKCS12="/  .pfx";	//ﾃﾞｼﾞﾀﾙ署名PKCS#12ﾌｧｲﾙ名
	String VSignX509i="/  .cer";	//ﾃﾞｼﾞﾀﾙ署名X509ﾌｧｲﾙ名
	String VSignX509="/  .cer";		//ﾃﾞｼﾞﾀﾙ署名X509ﾌｧｲﾙ名
	String PDFTitle="";				//PDFタイトル
	String Reservedsz1="";			//予約項目(文字項目)
	String Reservedsz2="";			//予約項目(文字項目)
	int PDFLog=0;					//PPfPDFライセンス認証ログ出力
	int Reservedi1=0;				//予約項目
	int Reservedi2=0;				//予約項目

	/**
	 * Set only through setPdf_param; getPdf_param turns null into an empty string.
	 */
	String pdf_param=null;
	/**
	 * Shared by getPdfData, getKeyBreak and getKeyItem; getf_name runs on it before any item
	 * lookup.
	 */
	GetDefData gf= new GetDefData();

	FileManager fm;

	/**
	 * Runs the whole job: load settings, optionally refuse to overwrite, call makepdf, check its
	 * code, then move the staged PDF and delete the staged definition.
	 */
	public void printPro_Action(OperationConfiguration conf,OperationContext con, String data) throws FileAlreadyExistedException,Exception{
		
		// The log writer must exist before getPdfData, which logs from its first line.
		lo=new LogFileOutput(conf.getValue("EXECUTE_ID").toString());
		lo.write("debug","PrintProPDF.printPro_Action :　開始", null);
		fm=(FileManager)con.getProxy(FileManager.class);
		
		/* START : 受取パラメータの設定 */
		getPdfData(conf,con); 

		lo.write("debug","PrintProPDF.printPro_Action :　getPdfData()完了", null);

		/* END : 受取パラメータの設定 */
		
		/* START : コントローラを呼び出してPDF作成 */
		
		// 同じ名前のファイルが存在しているかどうかのチェック
		if((CheckFileName.equals("エラー"))) {//属性値でチェックありにした場合チェック
			// With staging, the check uses the final PdfPath on the mount, not the temporary name
			// makepdf writes.
			if(conf.getValue("PdfPathSystem").toString().equals("いいえ")){
				if(fm.exists(conf.getValue("PdfPath").toString())) {	//mount内の同じ名前のファイルが存在しているかチェック
					lo.write("debug","同じ名前のファイルが存在しています。",null);
					throw new FileAlreadyExistedException("同じ名前のファイルが存在しています。");
				}	
			}else{
				// makepdf が書く名前(拡張子.pdfが無ければ付加したもの)でチェックする
				File file=new File(Pattern.compile("\\.pdf$",Pattern.CASE_INSENSITIVE).matcher(PDFFileName).find()?PDFFileName:PDFFileName+".pdf");	//サーバ内のファイルが存在しているかチェック
				if (file.exists() && file.isFile()) {
					lo.write("debug","同じ名前のファイルが存在しています。",null);
					throw new FileAlreadyExistedException("同じ名前のファイルが存在しています。");
				}
			}
		}

		// Data comes from the caller, not the settings, so it is assigned only after getPdfData.
		Data=data;

		lo.write("data","EncryptionLv = "+EncryptionLv,null);
		// Passwords are logged only as a mask, or as empty when unset.
		lo.write("data","Owner        = "+(Owner.length()>0?"********":""),null);
		lo.write("data","User         = "+(User.length()>0?"********":""),null);
		lo.write("data","Print        = "+Print,null);
		lo.write("data","Change       = "+Change,null);
		lo.write("data","Copy         = "+Copy,null);
		lo.write("data","Output       = "+Output,null);
		lo.write("data","DefFileName  = "+DefFileName,null);
		lo.write("data","DataType     = "+DataType,null);
		lo.write("data","Data         = "+Data,null);
		lo.write("data","DataFileName = "+DataFileName,null);
		lo.write("data","SelectForm   = "+SelectForm,null);
		lo.write("data","FormSetMode  = "+FormSetMode,null);
		lo.write("data","FormLinkItem = "+FormLinkItem,null);
		lo.write("data","KeyBreak     = "+KeyBreak,null);
		lo.write("data","AdujstX      = "+AdujstX,null);
		lo.write("data","AdjustY      = "+AdjustY,null);
		lo.write("data","Magnification= "+Magnification,null);
		lo.write("data","NumPage      = "+NumPage,null);
		lo.write("data","StartLabel   = "+StartLabel,null);
		lo.write("data","PDFFileName  = "+PDFFileName,null);
		lo.write("data","DefDatStrage = "+DefDatStrage,null);
		lo.write("data","VSign        = "+VSign,null);
		lo.write("data","PDFTitle     = "+PDFTitle,null);

		PrintProforPDF ppfpdf=new PrintProforPDF();
		lo.write("debug","PrintProPDF.printPro_Action :PDF作成開始", null);
		

		
		
		
		// Example with staging: PdfPath "/out/report.pdf" and EXECUTE_ID "42" give PDFFileName
		// "<device>/report.pdf.42", which becomes "<device>/report.pdf.42.pdf" here.
		String chkPDFFileName =PDFFileName;
		
		// PDFファイル名に拡張子.pdfが無ければ付加する
        String pattrn = "\\.pdf$";
        Pattern p = Pattern.compile(pattrn,Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(chkPDFFileName);
    
        // find(0) resets the matcher and searches from the start, so this extra call does not
        // change the result tested below.
        System.out.println("m.find(0):" +m.find(0));
       
        if(!m.find(0)){
        	chkPDFFileName = chkPDFFileName+".pdf";
        }
        
        
		
		lo.write("data", "chkPDFFileName     = "+chkPDFFileName,null);


		
		// The argument order must match makepdf's parameter list exactly; many arguments share a
		// type, so a swap would still compile.
		int ret=ppfpdf.makepdf(EncryptionLv,Owner,User,Print,Change,Copy,Output,
				DefFileName,DataType,Data,DataFileName,SelectForm,FormSetMode,FormLinkItem,
				KeyBreak,AdujstX,AdjustY,Magnification,NumPage,StartLabel,chkPDFFileName,baos,
				DefDatStrage,VSign,VSignPass,VSignPKCS12,VSignX509i,VSignX509,PDFTitle,
				Reservedsz1,Reservedsz2,PDFLog,Reservedi1,Reservedi2  ); 
		lo.write("debug","PrintProPDF.printPro_Action :PDF作成終了", null);
		
		lo.write("data", "PrintProPDF.printPro_Action :PDF完了コード = "+ret,null);
		
		//ストリームをクローズ
		try{
			baos.close();
			lo.write("debug", "PrintProPDF.printPro_Action :　ストリームのクローズ完了", null);
		}catch(IOException e){
			lo.write("debug", "PrintProPDF.printPro_Action :　ストリームのクローズERR", null);
			throw(e);			
		}	
		// Only the codes 10 and 11 count as success; any other code deletes the staged files and
		// throws.
		if(ret!=10 && ret!=11){
			lo.write("debug", "PrintProPDF.printPro_Action :　PDF作成ERR", null);
			// 一時フォルダに置いた定義ファイルのコピーとPDFを削除
			if(conf.getValue("DefPathSystem").toString().equals("いいえ")) fm.rm("/tmp/"+DefFileName);
			// Removes the staged PDF by the file-name part of chkPDFFileName, which is the name
			// under /tmp.
			if(conf.getValue("PdfPathSystem").toString().equals("いいえ")) fm.rm("/tmp/"+new File(chkPDFFileName).getName());
			throw new Exception();
		}
		
		//一時フォルダにあるファイルを出力先へコピーして削除
		if(conf.getValue("PdfPathSystem").toString().equals("いいえ")){
		// The last path segment names the staged file, e.g. "/out/report.pdf" gives "report.pdf".
		String[] path=conf.getValue("PdfPath").toString().split("/");	
		try{
			// Deleting first lets the copy replace a file left by an earlier run.
			if(fm.exists(conf.getValue("PdfPath").toString())){
				fm.rm(conf.getValue("PdfPath").toString());
				
			}
			// The source "/tmp/report.pdf.42.pdf" is the same file makepdf wrote as
			// "<device>/report.pdf.42.pdf".
			fm.cp("/tmp/"+path[path.length-1]+"."+conf.getValue("EXECUTE_ID").toString()+".pdf", conf.getValue("PdfPath").toString());
			}finally{
				// In finally, so the staged PDF is deleted even when the copy fails.
				fm.rm("/tmp/"+path[path.length-1]+"."+conf.getValue("EXECUTE_ID").toString()+".pdf");
		}
		}
		if(conf.getValue("DefPathSystem").toString().equals("いいえ")){
		// Failure to delete the staged definition is ignored, so a finished PDF is not reported as
		// an error.
		try{
			
				fm.rm("/tmp/"+DefFileName);
		}catch(Exception e){
			
		}
		}
		/* END : コントローラを呼び出してPDF作成 */
		
		lo.write("debug","PrintProPDF.printPro_Action :　終了", null);
	}
	
	/**
	 * Copies every setting into the fields; any failure is logged and rethrown unchanged.
	 */
	public void getPdfData(OperationConfiguration conf,OperationContext adapter) throws Exception{

		lo.write("debug","PrintProPDF.getPdfData : 開始", null);
		String[] path;
		PathCheack Pchack=new PathCheack();
	    /* 属性値から定義情報を取得する */
		try{
		
			CheckFileName=conf.getValue("PPCHECKFILENAME").toString();

			/*暗号化レベル */
			EncryptionLv=getElv(conf.getValue("EncryptionLv").toString());
			/*オーナーパスワード */
			Owner=conf.getValue("Owner").toString();
			/*ユーザーパスワード */
			User=conf.getValue("User").toString();
			/*印刷 */
			Print=getPrint(conf.getValue("Print").toString());
			/*変更 */
			Change= getChange(conf.getValue("Change").toString());
			/*コピー */
			Copy= getCopy(conf.getValue("Copy").toString());
			/*定義ファイル名*/
			if(conf.getValue("DefPathSystem").toString().equals("いいえ")){
				// If no mount is named tmp, DefFileName and DefDatStrage keep their old values and
				// nothing is copied.
				MountInfo[] mt=fm.getMountInfo();
				for (int i=0; i<mt.length; i++) {
					
					if(mt[i].getMountPoint().getName().equals("tmp")){
						
						path=conf.getValue("DEFFILE").toString().split("/");
							// Example: DEFFILE "/forms/inv.def" with EXECUTE_ID "42" is staged as
							// "inv.def.42.def", which keeps concurrent runs apart.
							DefFileName=path[path.length-1]+"."+conf.getValue("EXECUTE_ID").toString()+".def";
							DefDatStrage=mt[i].getDevice()+"/";
							fm.cp(conf.getValue("DEFFILE").toString(), "/tmp/"+DefFileName);
							System.out.println(DefFileName);
						
					}
				}
			}else{
				// breakdata splits the resolved path into folder and file name; createPath runs
				// once for each half.
				DefFileName=breakdata(Pchack.createPath(conf.getValue("DEFFILE").toString()))[1];
			/*定義ファイルストレージ*/
				DefDatStrage=breakdata(Pchack.createPath(conf.getValue("DEFFILE").toString()))[0]; 
			}
			
			/* 帳票名セット*/ 
			String form =conf.getValue("PPSELECTFORMMODE").toString(); 
			lo.write("debug","PrintProPDF.getPdfData : フォーム = "+ conf.getValue("PPSELECTFORM").toString(),null);
			
			gf.getf_name(conf,adapter);
			
			
			if(form.equals("フォーム指定")){
				lo.write("debug","PrintProPDF.getPdfData : フォーム指定選択",null);
				// The form name is looked up as a number in item group 1 and cast to byte.
				SelectForm=(byte) gf.getitemDataNum(1, conf.getValue("PPSELECTFORM").toString()) ;  
				lo.write("data","PrintProPDF.getPdfData : SelectForm = "+SelectForm,null);
				FormSetMode=0;  
				FormLinkItem=0;  
			}else if(form.equals("項目連動")){
				lo.write("debug","PrintProPDF.getPdfData : 項目連動",null);
				SelectForm=0;
				FormSetMode=1;  
				// Item-linked mode takes its line number from getKeyItem and does not use
				// SelectForm.
				FormLinkItem= getKeyItem(conf);
			}else{
				lo.write("debug","PrintProPDF.getPdfData : 鏡明細",null);
				SelectForm= (byte) gf.getitemDataNum(1, conf.getValue("PPSELECTFORM").toString()) ;  
				FormSetMode=2;  
				FormLinkItem=0; 
			}
			lo.write("debug","PrintProPDF.getPdfData : セット終了", null);
			/* キーブレイク */ 
			
			KeyBreak=getKeyBreak(conf,conf.getValue("KeyBrea").toString());
			lo.write("debug","PrintProPDF.getPdfData : KeyBreak取得", null);
		
			/* X軸調整 */ 
			AdujstX=conf.getValue("AdujstX").toDouble();  
			/* Y軸調整 */ 
			AdjustY=conf.getValue("AdujstY").toDouble();  
			/* 倍率 */ 
			Magnification=conf.getValue("Magnification").toInt();
			 
			/* ページ数 */ 
			NumPage=1;  
			/* 開始ラベル */ 
			StartLabel=conf.getValue("StartLabe").toInt();  
			
			/*PDFファイルパス入力*/
		
			if(conf.getValue("PdfPathSystem").toString().equals("いいえ")){
				MountInfo[] mt=fm.getMountInfo();
				for (int i=0; i<mt.length; i++) {
					
					if(mt[i].getMountPoint().getName().equals("tmp")){
						
						path=conf.getValue("PdfPath").toString().split("/");
							// No ".pdf" is added here; printPro_Action adds it before calling
							// makepdf.
							PDFFileName=mt[i].getDevice()+"/"+path[path.length-1]+"."+conf.getValue("EXECUTE_ID").toString();
							System.out.println(PDFFileName);
						
					}
				}
			}else{
				PDFFileName=Pchack.createPath(conf.getValue("PdfPath").toString());
			}
			
		}catch(Exception e){
			lo.write("debug", "PrintProPDF.getPdfData : ERR",null);
			throw(e);
		}
		lo.write("debug","PrintProPDF.getPdfData : 終了", null);
	}
	
	/**
	 * Maps the encryption label to 0, 1 or 2; any unknown label means 0, no encryption.
	 */
	public byte getElv(String comData){
		if(comData.equals("暗号化なし")){
			return 0;
		}else if(comData.equals("40bit")){
			return 1;
		}else if(comData.equals("128bit")){
			return 2;
		}
		return 0;
	}
	
	public byte getPrint(String comData){
		if(comData.equals("印刷可能")){
			return 0;
		}else if(comData.equals("印刷不可")){
			return 1;
		}
		return 0;
	}
	
	public byte getChange(String comData){
		if(comData.equals("変更可能")){
			return 0;
		}else if(comData.equals("変更不可")){
			return 1;
		}
		return 0;
	}
	
	public byte getCopy(String comData){
		if(comData.equals("コピー可能")){
			return 0;
		}else if(comData.equals("コピー不可")){
			return 1;
		}
		return 0;
	}
	
	/**
	 * Gives the same codes that getPdfData assigns directly: form 0, item-linked 1, header-detail
	 * 2, unknown 0.
	 */
	public byte  getFormSetMode(String comData){
		if(comData.equals("フォーム指定")){
			return 0;
		}else if(comData.equals("鏡明細")){
			return 2;
		}else if(comData.equals("項目連動")){
			return 1;
		}
		return 0;
	}

	/**
	 * "通常" gives 0 and "毎レコード" gives 1; "キー項目" gives the key item's position plus one, so an item
	 * at index 3 returns 4.
	 */
	public int getKeyBreak(OperationConfiguration conf,String comData)throws IOException,Exception{
		lo.write("debug","PrintProPDF.getKeyBreak :　開始", null);
		lo.write("data","PrintProPDF.getKeyBreak :　初期値　data ="+comData, null);
		
		if(comData.equals("通常")){
			lo.write("debug","PrintProPDF.getKeyBreak :　通常", null);
			
			return 0;
		}
		else if(comData.equals("毎レコード")){
			lo.write("debug","PrintProPDF.getKeyBreak :　毎レコード", null);
			
			return 1;
		}
		else if(comData.equals("キー項目")){
			lo.write("debug","PrintProPDF.getKeyBreak :　キー項目", null);
			String itemName = conf.getValue("PPKEYBREAKITEM").toString();
		
			int itemNum=gf.getitemDataNum(0, itemName)+1;

			lo.write("data","PrintProPDF.getKeyBreak :　"+itemNum, null);
			return itemNum;
		}
		lo.write("debug","PrintProPDF.getKeyBreak :　以外", null);
		
		return 0;
	}
	
	/**
	 * Splits at the last slash: "C:/a/b.def" gives {"C:/a/", "b.def"}; with no slash, lastIndexOf
	 * is -1, giving {"", path}.
	 */
	public String[] breakdata(String path){
		
		 String[] value=new String[2];
		 StringBuffer dateKey = new StringBuffer(path);
		 
		 int stPos = dateKey.lastIndexOf("/");
		
		 value[0]=dateKey.substring(0, stPos+1);
		 value[1]=dateKey.substring(stPos+1);
		 
		 return value;
	}
	
	
	/**
	 * Returns the zero-based position of PPFORMLINKITEM among the group-0 item names.
	 */
	public int getKeyItem(OperationConfiguration conf)
	{
		String str;
		int no = 0;
		
		str= conf.getValue("PPFORMLINKITEM").toString();
		if (str == null)
			return no;
		
		// The table is fetched again on every pass and every comparison.
		for (int i=0; i<GetDefData.getTLItemData()[0].length; i++ ){
		  if (GetDefData.getTLItemData()[0][i].equals(str)) {
			  lo.write("debug", "PrintProPDF.getKeyItem : itemData[0][i]="+GetDefData.getTLItemData()[0][i],null);
			// キー項目の名称と指定が一致	
		    return no;
		  }
		  // If no name matches, the loop ends with no equal to the item count, e.g. 3 for three
		  // items.
		  no++;
	    }

		// キー項目無し
		return no;
	}	
	
	/**
	 * Never returns null: a missing value is stored and returned as "".
	 */
	public String getPdf_param()throws IOException,Exception{
		lo.write("debug", "PrintProPDF.getPdf_param : 開始",null);
		if (pdf_param == null)
			pdf_param = "";
		lo.write("debug", "PrintProPDF.getPdf_param : 終了",null);
		return pdf_param;
	}
	
	public void setPdf_param(String pdf_param) {
		this.pdf_param = pdf_param;
	}
	
	
}
