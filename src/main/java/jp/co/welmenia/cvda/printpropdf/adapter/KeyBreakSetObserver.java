/*
 * When the page-break choice changes, enables the key-item choice only for values other than "通常"
 * and "毎レコード", and reports that one parameter as changed.
 */
package jp.co.welmenia.cvda.printpropdf.adapter;

import com.appresso.ds.common.dp.constraint.Multi;
import com.appresso.ds.dp.spi.Configurator;
import com.appresso.ds.dp.spi.OperationConfigurator;
import com.appresso.ds.dp.spi.ParameterObject;
import com.appresso.ds.dp.spi.ParameterObserver;
import com.appresso.ds.dp.spi.SimpleParameter;

/**
 * 改ページ(KeyBrea)の選択に合わせてキー項目(PPKEYBREAKITEM)の有効・無効を切り替える。
 * 通常・毎レコードでは無効、それ以外では有効(searchKeybreakと同じ判定)。
 */
class KeyBreakSetObserver implements ParameterObserver,Constants {

	public String[] valueChanged(ParameterObject po, Configurator configurator) throws Exception {

		OperationConfigurator opconf = (OperationConfigurator)configurator;

		SimpleParameter keyBreak = (SimpleParameter)opconf.getParameter(K_KeyBrea);
		// An unset choice becomes the string "null" here, which matches neither name, so the key
		// item is enabled.
		String value = String.valueOf(keyBreak.getConfiguration().getValue(K_KeyBrea));

		SimpleParameter param = (SimpleParameter)opconf.getParameter(K_PPKEYBREAKITEM);
		((Multi)param.getConstraint()).setEnabled(!(value.equals("通常") || value.equals("毎レコード")));

		return new String[]{K_PPKEYBREAKITEM};
	}
}
