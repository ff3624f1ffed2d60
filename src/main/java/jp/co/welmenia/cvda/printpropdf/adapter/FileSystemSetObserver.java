/*
 * Mirrors DefSystemSetObserver for the PDF output path. A change of PdfPathSystem sets the PdfPath
 * constraint's local-file flag, and PdfPath is returned as the parameter to refresh.
 */
package jp.co.welmenia.cvda.printpropdf.adapter;

import com.appresso.ds.common.dp.constraint.FileInputFillin;
import com.appresso.ds.dp.spi.Configurator;
import com.appresso.ds.dp.spi.OperationConfigurator;
import com.appresso.ds.dp.spi.ParameterObject;
import com.appresso.ds.dp.spi.ParameterObserver;
import com.appresso.ds.dp.spi.SimpleParameter;

class FileSystemSetObserver implements ParameterObserver,Constants {
	public FileSystemSetObserver() {
	}

	public String[] valueChanged(ParameterObject po, Configurator configurator) throws Exception {

		OperationConfigurator opconf = (OperationConfigurator)configurator;

		SimpleParameter param = (SimpleParameter)opconf.getParameter(K_PDFPATH);

		SimpleParameter pFileSystem = (SimpleParameter)opconf.getParameter(K_PDFPATHSYSTEM);
		String PdfPathSystem = String.valueOf(pFileSystem.getConfiguration().getValue(K_PDFPATHSYSTEM));

		System.out.println(PdfPathSystem);

		// Unrecognised labels, including "null" from a missing value, leave the flag unchanged.
		if(PdfPathSystem.equals("はい")){
			((FileInputFillin)param.getConstraint()).setLocalFile(true);
		}else if(PdfPathSystem.equals("いいえ")){
			((FileInputFillin)param.getConstraint()).setLocalFile(false);
		}
		// PdfPath is returned whichever branch ran.
		return new String[]{K_PDFPATH};

	}
}
