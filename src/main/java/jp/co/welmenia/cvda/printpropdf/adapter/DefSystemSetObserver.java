/*
 * Reacts to a change of the DefPathSystem choice by setting whether the DEFFILE file-input
 * constraint refers to a local file. It then returns DEFFILE as the parameter to refresh.
 */
package jp.co.welmenia.cvda.printpropdf.adapter;

import com.appresso.ds.common.dp.constraint.FileInputFillin;
import com.appresso.ds.dp.spi.Configurator;
import com.appresso.ds.dp.spi.OperationConfigurator;
import com.appresso.ds.dp.spi.ParameterObject;
import com.appresso.ds.dp.spi.ParameterObserver;
import com.appresso.ds.dp.spi.SimpleParameter;

/**
 * Sets the local-file flag of the DEFFILE parameter's constraint to follow the DefPathSystem
 * choice.
 */
class DefSystemSetObserver implements ParameterObserver,Constants {
	public DefSystemSetObserver() {
	}

	public String[] valueChanged(ParameterObject po, Configurator configurator) throws Exception {

		OperationConfigurator opconf = (OperationConfigurator)configurator;

		SimpleParameter param = (SimpleParameter)opconf.getParameter(K_DEFFILE);

		SimpleParameter pFileSystem = (SimpleParameter)opconf.getParameter(K_DEFPATHSYSTEM);
		String DefPathSystem = String.valueOf(pFileSystem.getConfiguration().getValue(K_DEFPATHSYSTEM));

		System.out.println(DefPathSystem);

		// Only the exact labels はい and いいえ change the flag. Any other value leaves the constraint
		// as it was, including "null", which String.valueOf gives for a missing value.
		if(DefPathSystem.equals("はい")){
			((FileInputFillin)param.getConstraint()).setLocalFile(true);
		}else if(DefPathSystem.equals("いいえ")){
			((FileInputFillin)param.getConstraint()).setLocalFile(false);
		}
		// DEFFILE is reported even when neither branch changed the flag.
		return new String[]{K_DEFFILE};

	}
}
