// Stand-in for the adapter host SDK: a button's settings.
package com.appresso.ds.common.dp.constraint;

import java.util.LinkedHashMap;
import java.util.Map;

public class ActionConstraint {

	private final Map<String, Object> shown = new LinkedHashMap<>();

	public void setLabel(String label) {
		shown.put("label", label);
	}

	public void setShortcut(String shortcut) {
		shown.put("shortcut", shortcut);
	}

	@Override
	public String toString() {
		return shown.toString();
	}
}
