package jp.co.welmenia.cvda.printpropdf.db.table;

/**
 * テーブルアクセスクラスの目印（定数は持たない）
 */
public interface SQL_Constant {
}
