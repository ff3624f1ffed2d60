// Stand-in for the adapter host SDK: the settings of a table parameter.
package com.appresso.ds.common.dp.constraint;

import java.util.LinkedHashMap;
import java.util.Map;

public class TableConstraint {

	private final Map<String, Object> shown = new LinkedHashMap<>();
	private String[][] initialValue;

	public void setLabel(String label) {
		shown.put("label", label);
	}

	public void setVisible(boolean visible) {
		shown.put("visible", visible);
	}

	public void setDisplayEditButtons(boolean display) {
		shown.put("edit buttons", display);
	}

	public void setDisplayRows(int rows) {
		shown.put("rows shown", rows);
	}

	/** The rows the configuration gets when the table is added and has none. */
	public void setInitialValue(String[][] rows) {
		initialValue = rows;
	}

	public String[][] getInitialValue() {
		return initialValue;
	}

	@Override
	public String toString() {
		return shown.toString();
	}
}
