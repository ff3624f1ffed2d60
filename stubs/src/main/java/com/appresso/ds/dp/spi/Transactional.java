// Stand-in for the adapter host SDK: an operation the host runs inside begin and commit/rollback.
package com.appresso.ds.dp.spi;

public interface Transactional {

	TransactionResource initTransactionResource() throws Exception;
}
