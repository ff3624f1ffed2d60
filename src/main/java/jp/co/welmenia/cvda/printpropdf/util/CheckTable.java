/*
 * Writes the built log row as an upsert: a select by execution ID decides between insert and
 * update2, both on the same adapter.
 */
package jp.co.welmenia.cvda.printpropdf.util;

import jp.co.welmenia.cvda.printpropdf.db.ConnectionAdapter;
import jp.co.welmenia.cvda.printpropdf.db.container.C_ST_DD_LOG;
import jp.co.welmenia.cvda.printpropdf.db.table.ST_DD_LOG;

/**
 * 実行ログ（ST_DD_LOG）の書き込み：実行IDの行がなければ登録、あれば更新する
 */
public class CheckTable {

	ConnectionAdapter adapter;
	C_ST_DD_LOG contener;

	public CheckTable(ConnectionAdapter adapter, C_ST_DD_LOG contener) {
		this.adapter = adapter;
		this.contener = contener;
	}

	/**
	 * @param kind 1：処理終了時の書き込み
	 */
	public void checkST_DD_LOG(int kind) throws Exception {
		ST_DD_LOG log = new ST_DD_LOG(adapter, contener);
		// Any nonzero count, not only 1, leads to the update.
		if (log.select() == 0) {
			log.insert();
		} else {
			log.update2();
		}
	}
}
