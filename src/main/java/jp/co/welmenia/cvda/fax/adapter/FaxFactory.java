package jp.co.welmenia.cvda.fax.adapter;

import com.appresso.ds.dp.spi.OperationFactory;

/**
 * Fax再送信用分散アダプタアクションのオペレーションファクトリ
 */
public abstract class FaxFactory implements OperationFactory{

}
