// Stand-in for the adapter host SDK: a text value an operation returns.
package com.appresso.ds.common.dp.constraint;

public class StringOutput extends OutputValueConstraint {

	public StringOutput(String name) {
		super(name);
	}
}
