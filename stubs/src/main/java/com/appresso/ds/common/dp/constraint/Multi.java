// Stand-in for the adapter host SDK: a choice field.
package com.appresso.ds.common.dp.constraint;

public class Multi extends Fillin {

	public void setStyle(int style) {
		shown.put("style", style);
	}

	public void setEnabled(boolean enabled) {
		shown.put("enabled", enabled);
	}
}
