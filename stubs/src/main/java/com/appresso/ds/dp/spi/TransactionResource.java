// Stand-in for the adapter host SDK: the transaction of a Transactional operation.
package com.appresso.ds.dp.spi;

public interface TransactionResource {

	void begin() throws Exception;

	boolean commit() throws Exception;

	boolean rollback() throws Exception;
}
