// Stand-in for the adapter host SDK: a message box on a settings screen.
package com.appresso.ds.common.dp.constraint;

import java.util.LinkedHashMap;
import java.util.Map;

public class InformationConstraint {

	private final Map<String, Object> shown = new LinkedHashMap<>();

	public InformationConstraint(String title, String message) {
		setTitle(title);
		setMessage(message);
	}

	public void setLabel(String label) {
		shown.put("label", label);
	}

	public void setTitle(String title) {
		shown.put("title", title);
	}

	public void setVisible(boolean visible) {
		shown.put("visible", visible);
	}

	public void setMessage(String message) {
		shown.put("message", message);
	}

	@Override
	public String toString() {
		return shown.toString();
	}
}
