// Stand-in for the adapter host SDK: a column of a table parameter.
package com.appresso.ds.dp.spi;

import com.appresso.ds.common.dp.constraint.Fillin;

public class TableColumn {

	private final String name;
	private final Fillin constraint;

	public TableColumn(String name, Fillin constraint) {
		this.name = name;
		this.constraint = constraint;
	}

	public Fillin getConstraint() {
		return constraint;
	}

	@Override
	public String toString() {
		return name + " " + constraint;
	}
}
