// Stand-in for the adapter host SDK: one parameter of a settings screen.
package com.appresso.ds.dp.spi;

import com.appresso.ds.common.dp.constraint.ParameterGroup;

public abstract class ParameterObject {

	private final String name;
	final Object constraint;
	Configurator configurator;
	ParameterGroup group;

	ParameterObject(String name, Object constraint) {
		this.name = name;
		this.constraint = constraint;
	}

	public String getName() {
		return name;
	}

	/** Host side: the group this parameter was added to, or null. */
	public ParameterGroup getGroup() {
		return group;
	}

	/** Called once the parameter is on a screen: gives the configuration its initial value. */
	void added() {
	}

	/** The value stored under this parameter's name, or null. */
	String value() {
		ResourceConfiguration.Value v = configurator.configuration.getValue(name);
		return v == null ? null : v.toString();
	}

	@Override
	public String toString() {
		return name + "  " + constraint;
	}
}
