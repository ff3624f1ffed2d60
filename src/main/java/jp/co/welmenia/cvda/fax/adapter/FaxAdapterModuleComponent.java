package jp.co.welmenia.cvda.fax.adapter;

import com.appresso.ds.dp.spi.AdapterModuleComponent;
import com.appresso.ds.dp.spi.OperationFactory;
import com.appresso.ds.dp.spi.ResourceFactory;

/**
 * Adapter entry point. It exposes the single log-DB resource factory and two operation factories
 * to the runtime.
 */
public class FaxAdapterModuleComponent extends AdapterModuleComponent{

	public ResourceFactory[] getResourceFactories()throws Exception{
		
		return new ResourceFactory[] {new DBResourceFactory()};
	}

	public OperationFactory[] getOperationFactories() throws Exception {
		
		return new OperationFactory[] {new FaxAdapterOperationFactory(), new FaxReSendAdapterOperationFactory()};
	}
}
