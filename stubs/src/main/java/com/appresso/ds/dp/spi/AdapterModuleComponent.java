// Stand-in for the adapter host SDK: the start class of an adapter module.
package com.appresso.ds.dp.spi;

public abstract class AdapterModuleComponent {

	public abstract ResourceFactory[] getResourceFactories() throws Exception;

	public abstract OperationFactory[] getOperationFactories() throws Exception;
}
