// Stand-in for the adapter host SDK: a choice of one of the resources the host has set up.
package com.appresso.ds.common.dp.constraint;

import java.util.LinkedHashMap;
import java.util.Map;

public class ResourceConstraint {

	private final Map<String, Object> shown = new LinkedHashMap<>();

	public void setLabel(String label) {
		shown.put("label", label);
	}

	public void setVisible(boolean visible) {
		shown.put("visible", visible);
	}

	public void setRequired(boolean required) {
		shown.put("required", required);
	}

	/** Which resource types (their resource names) may be chosen. */
	public void setResourceNameRegex(String regex) {
		shown.put("resource type", regex);
	}

	@Override
	public String toString() {
		return shown.toString();
	}
}
