/*
 * Describes a fax resend operation to the adapter framework. It declares three hidden, required
 * input parameters, four string outputs and the metadata shown to users, and it builds a
 * FaxReSendAdapterOperation from the same configuration and context. The framework calls each
 * method on its own. Every call builds a new configurator, IO object or metadata object, and the
 * factory itself keeps no state between calls.
 */
package jp.co.welmenia.cvda.fax.adapter;

import com.appresso.ds.common.dp.constraint.Fillin;
import com.appresso.ds.common.dp.constraint.OutputValueConstraint;
import com.appresso.ds.common.dp.constraint.StringOutput;
import com.appresso.ds.dp.spi.Operation;
import com.appresso.ds.dp.spi.OperationConfiguration;
import com.appresso.ds.dp.spi.OperationConfigurator;
import com.appresso.ds.dp.spi.OperationContext;
import com.appresso.ds.dp.spi.OperationIO;
import com.appresso.ds.dp.spi.OperationMetaData;
import com.appresso.ds.dp.spi.SimpleParameter;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FaxReSendAdapterOperationFactory extends FaxFactory implements Constants {

	/* OperationFactory
	*/	
	public String getOperationName() {
		// The operation is looked up under this name, so changing it breaks anything that refers
		// to "resend".
		return "resend";
	}
	
	public OperationConfigurator createOperationConfigurator(OperationConfiguration conf, OperationContext context)
	        throws Exception {
		OperationConfigurator configurator = new OperationConfigurator(conf, context);
		// Inputs
		configurator.addSimpleParameter(Server_idSetParameter());
		configurator.addSimpleParameter(Exec_idSetParameter());
		configurator.addSimpleParameter(Detail_idSetParameter());

	    return configurator;
	}
	
	public OperationIO createOperationIO(OperationConfiguration conf, OperationContext context)
		throws Exception {
		OperationIO io = new OperationIO();

		// Outputs
		StringOutput result = new StringOutput("result");
		StringOutput err_type = new StringOutput("err_type");
		StringOutput err_message = new StringOutput("err_message");
		StringOutput err_trace = new StringOutput("err_trace");
		// Each output is added as its own single-element constraint array, which gives four
		// separate outputs rather than one grouped output.
		io.addOutput(new OutputValueConstraint[]{result});
		io.addOutput(new OutputValueConstraint[]{err_type});
		io.addOutput(new OutputValueConstraint[]{err_message});
		io.addOutput(new OutputValueConstraint[]{err_trace});

		return io;
	}
	
	public Operation createOperation(OperationConfiguration conf, OperationContext context)
		throws Exception {
		// The operation receives the same configuration and context, so it can read the values the
		// three parameters were filled with.
		return new FaxReSendAdapterOperation(conf, context);
	}
	
	public OperationMetaData getOperationMetaData(OperationContext context)
	        throws Exception {
		OperationMetaData operationMetaData = new OperationMetaData(this, context);
		// The base name shown here differs from the operation name returned by getOperationName.
		operationMetaData.setBaseName("FaxRetry");
		operationMetaData.setLabel("Fax再送信処理");
		operationMetaData.setDescription("Fax再送信処理");
		return operationMetaData;
	}
	

    /*
    *  パラメータの設定
    */
	private SimpleParameter Server_idSetParameter()
		throws FileNotFoundException, IOException {
		// サーバーID
		Fillin fillin = new Fillin();
		fillin.setLabel("サーバーID");
		// Because the parameter is hidden and required, its value comes only from the ${...}
		// expression set as its initial value and never from user entry. The other two parameters
		// follow the same pattern.
		fillin.setVisible(false);
		fillin.setInitialValue("${サーバーID}");
		fillin.setRequired(true);	
		return new SimpleParameter("R_SERVERID", fillin);
	}

	private SimpleParameter Exec_idSetParameter()
		throws FileNotFoundException, IOException {
		// 実行ID
		Fillin fillin = new Fillin();
		fillin.setLabel("実行ID");
		fillin.setVisible(false);
		fillin.setRequired(true);
		fillin.setInitialValue("${実行ID}");
		return new SimpleParameter("R__EXECID", fillin);
	}

	private SimpleParameter Detail_idSetParameter()
		throws FileNotFoundException, IOException {
		// 詳細ID
		Fillin fillin = new Fillin();
		fillin.setLabel("詳細ID");
		fillin.setVisible(false);
		fillin.setRequired(true);
		fillin.setInitialValue("${詳細ID}");
		return new SimpleParameter("R__DETAILID", fillin);
	}

}
