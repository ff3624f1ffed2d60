// Stand-in for the adapter host SDK: a single value an operation returns.
package com.appresso.ds.common.dp.constraint;

public abstract class OutputValueConstraint {

	private final String name;

	OutputValueConstraint(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name + " (" + getClass().getSimpleName() + ")";
	}
}
