// Stand-in for the adapter host SDK: one row of an input table.
package com.appresso.ds.common.xmlfw.table;

import java.util.List;

public class Row {

	private final List<Column> columns;

	/** Host side. */
	public Row(List<Column> columns) {
		this.columns = columns;
	}

	public int getColumnCount() {
		return columns.size();
	}

	public Column getColumn(int index) {
		return columns.get(index);
	}
}
