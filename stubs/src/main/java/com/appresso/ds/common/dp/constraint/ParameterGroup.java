// Stand-in for the adapter host SDK: a named group (tab) of a settings screen.
package com.appresso.ds.common.dp.constraint;

public class ParameterGroup {

	private final String name;
	private final String label;

	public ParameterGroup(String name, String label) {
		this.name = name;
		this.label = label;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name + " (" + label + ")";
	}
}
