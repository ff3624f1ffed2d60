package jp.co.welmenia.cvda.printpropdf.adapter;

import com.appresso.ds.dp.spi.AdapterModuleComponent;
import com.appresso.ds.dp.spi.OperationFactory;
import com.appresso.ds.dp.spi.ResourceFactory;

/**
 * Adapter entry point. It exposes the log-DB resource factory and the PDF operation factory
 * to the runtime.
 */
public class PDFAdapterModuleComponent extends AdapterModuleComponent{

	public ResourceFactory[] getResourceFactories()throws Exception{

		return new ResourceFactory[] {new DBResourceFactory()};
	}

	public OperationFactory[] getOperationFactories() throws Exception {

		return new OperationFactory[] {new PDFPutOperationFactory()};
	}
}
