/*
 * Reuses the fax log-DB resource's settings screen and connection unchanged, and only overrides
 * the resource name it reports.
 */
package jp.co.welmenia.cvda.printpropdf.adapter;

/**
 * ログＤＢリソース。設定画面と接続はFaxのDBResourceFactoryと同じで、
 * リソース名だけをPDF設定画面のリソースパラメータが求める CVDB_DB_PDF にする。
 */
public class DBResourceFactory extends jp.co.welmenia.cvda.fax.adapter.DBResourceFactory{

	public String getResourceName(){
		return Constants.K_R_NAME;
	}
}
