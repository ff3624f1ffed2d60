// Stand-in for the adapter host SDK: an operation's settings, values and tables held in memory.
package com.appresso.ds.dp.spi;

import java.util.LinkedHashMap;
import java.util.Map;

public class OperationConfiguration extends ResourceConfiguration {

	private final Map<String, String[][]> tables = new LinkedHashMap<>();

	/** The table stored under key; a table of no rows when there is none. */
	public Table getTable(String key) {
		String[][] rows = tables.get(key);
		return new Table(rows == null ? new String[0][] : rows);
	}

	/** Host side (and setNewValues): stores a copy of the rows. */
	public void setTable(String key, String[][] rows) {
		String[][] copy = new String[rows.length][];
		for (int i = 0; i < rows.length; i++) {
			copy[i] = rows[i] == null ? new String[0] : rows[i].clone();
		}
		tables.put(key, copy);
	}

	boolean hasTable(String key) {
		return tables.containsKey(key);
	}

	/** Rows of cells. */
	public static final class Table {
		private final String[][] rows;

		Table(String[][] rows) {
			this.rows = rows;
		}

		public int getRowCount() {
			return rows.length;
		}

		/** The cell, or null when the row has no such cell. */
		public Value getValue(int row, int column) {
			String[] cells = rows[row];
			return column < cells.length && cells[column] != null ? new Value(cells[column]) : null;
		}

		@Override
		public String toString() {
			StringBuilder b = new StringBuilder();
			for (int i = 0; i < rows.length; i++) {
				b.append("\n\t\t").append(i).append(": ").append(String.join(" | ", rows[i]));
			}
			return b.toString();
		}
	}
}
