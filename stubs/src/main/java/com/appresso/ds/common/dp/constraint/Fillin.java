// Stand-in for the adapter host SDK: a field of a settings screen (base of the other field kinds).
package com.appresso.ds.common.dp.constraint;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class Fillin {

	/** What the code set, kept for the host to show. */
	final Map<String, Object> shown = new LinkedHashMap<>();
	private String initialValue;

	public void setLabel(String label) {
		shown.put("label", label);
	}

	public void setRequired(boolean required) {
		shown.put("required", required);
	}

	public void setVisible(boolean visible) {
		shown.put("visible", visible);
	}

	public void setLength(int length) {
		shown.put("length", length);
	}

	public void setDescription(String description) {
		shown.put("description", description);
	}

	public void setEditable(boolean editable) {
		shown.put("editable", editable);
	}

	/** The choices offered. */
	public void setItems(Item[] items) {
		shown.put("items", items == null ? null : Arrays.asList(items));
	}

	/** The value the configuration gets when the field is added and has none. */
	public void setInitialValue(String value) {
		initialValue = value;
		shown.put("initial", value);
	}

	public String getInitialValue() {
		return initialValue;
	}

	@Override
	public String toString() {
		return shown.toString();
	}
}
