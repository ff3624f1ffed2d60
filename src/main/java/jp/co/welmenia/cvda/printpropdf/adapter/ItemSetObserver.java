/*
 * Reacts to a change of the form-mode choice by enabling or disabling the form choice and the
 * link-item choice, then returns the names of the two parameters it touched.
 */
package jp.co.welmenia.cvda.printpropdf.adapter;

import com.appresso.ds.common.dp.constraint.Multi;
import com.appresso.ds.dp.spi.Configurator;
import com.appresso.ds.dp.spi.OperationConfigurator;
import com.appresso.ds.dp.spi.ParameterObject;
import com.appresso.ds.dp.spi.ParameterObserver;
import com.appresso.ds.dp.spi.SimpleParameter;

/**
 * フォーム指定モード(PPSELECTFORMMODE)の選択に合わせて、フォーム指定(PPSELECTFORM)と
 * 項目連動(PPFORMLINKITEM)の有効・無効を切り替える(searchFormmodeと同じ判定)。
 * 項目連動ならフォーム指定を無効、フォーム指定・鏡明細なら項目連動を無効にする。
 */
class ItemSetObserver implements ParameterObserver,Constants {

	public String[] valueChanged(ParameterObject po, Configurator configurator) throws Exception {

		OperationConfigurator opconf = (OperationConfigurator)configurator;

		SimpleParameter formMode = (SimpleParameter)opconf.getParameter(K_PPSELECTFORMMODE);
		// String.valueOf turns an unset mode into "null", which matches none of the three names,
		// so both choices end up enabled.
		String value = String.valueOf(formMode.getConfiguration().getValue(K_PPSELECTFORMMODE));

		SimpleParameter form = (SimpleParameter)opconf.getParameter(K_PPSELECTFORM);
		((Multi)form.getConstraint()).setEnabled(!value.equals("項目連動"));

		// For "鏡明細" the form choice stays enabled and the link item is disabled; for "項目連動" it is
		// the other way round.
		SimpleParameter linkItem = (SimpleParameter)opconf.getParameter(K_PPFORMLINKITEM);
		((Multi)linkItem.getConstraint()).setEnabled(!(value.equals("フォーム指定") || value.equals("鏡明細")));

		// Both names are returned even when neither state actually changed.
		return new String[]{K_PPSELECTFORM, K_PPFORMLINKITEM};
	}
}
