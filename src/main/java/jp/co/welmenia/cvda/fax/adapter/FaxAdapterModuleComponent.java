package jp.co.welmenia.cvda.fax.adapter;

import com.appresso.ds.dp.spi.AdapterModuleComponent;
import com.appresso.ds.dp.spi.OperationFactory;
import com.appresso.ds.dp.spi.ResourceFactory;

/**
 * Adapter entry point. It exposes the log-DB and fax server (ServerSet) resource factories and two
 * operation factories to the runtime.
 */
public class FaxAdapterModuleComponent extends AdapterModuleComponent{

	public ResourceFactory[] getResourceFactories()throws Exception{
		
		return new ResourceFactory[] {new DBResourceFactory(), new FaxAdapterResourceFactory()};
	}

	public OperationFactory[] getOperationFactories() throws Exception {
		
		return new OperationFactory[] {new FaxAdapterOperationFactory(), new FaxReSendAdapterOperationFactory()};
	}
}
