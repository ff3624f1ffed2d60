/*
 * Container that exposes only an execution ID, read through its getter.
 */
package jp.co.welmenia.cvda.printpropdf.db.container;

/**
 * 選択リスト（ST_SELECT_ITEM）アクセス用のコンテナ。ログ出力用の実行IDのみ持つ
 */
public class C_ST_SELECT_ITEM {

	String DL_EXECID;	//	実行ID

	public String getDL_EXECID() { return DL_EXECID; }
}
