// Stand-in for the adapter host SDK: reads the table the host passes as an operation input.
package com.appresso.ds.xmlfw;

import com.appresso.ds.common.xmlfw.table.Row;
import com.appresso.ds.common.xmlfw.table.TableRowIterator;

import java.util.ArrayList;
import java.util.List;

public final class DataParserFactory {

	private DataParserFactory() {
	}

	/** The input must be the host's table: a list of Rows. */
	public static TableRowIterator newTableRowIterator(Object input) {
		if (!(input instanceof List<?> list)) {
			throw new IllegalArgumentException("not an input table: " + input);
		}
		List<Row> rows = new ArrayList<>();
		for (Object row : list) {
			rows.add((Row) row);
		}
		return new TableRowIterator(rows.iterator());
	}
}
