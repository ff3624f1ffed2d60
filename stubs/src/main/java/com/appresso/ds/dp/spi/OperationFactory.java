// Stand-in for the adapter host SDK: makes an operation's screen, I/O and the operation itself.
package com.appresso.ds.dp.spi;

public interface OperationFactory {

	String getOperationName();

	OperationConfigurator createOperationConfigurator(OperationConfiguration conf, OperationContext context) throws Exception;

	OperationIO createOperationIO(OperationConfiguration conf, OperationContext context) throws Exception;

	Operation createOperation(OperationConfiguration conf, OperationContext context) throws Exception;

	OperationMetaData getOperationMetaData(OperationContext context) throws Exception;
}
