// Stand-in for the adapter host SDK: reads an input table row by row.
package com.appresso.ds.common.xmlfw.table;

import java.util.Iterator;

public class TableRowIterator {

	private Iterator<Row> rows;

	public TableRowIterator(Iterator<Row> rows) {
		this.rows = rows;
	}

	public boolean hasNext() {
		return rows != null && rows.hasNext();
	}

	public Row next() {
		return rows.next();
	}

	public void close() {
		rows = null;
	}
}
