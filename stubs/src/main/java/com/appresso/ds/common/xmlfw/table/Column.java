// Stand-in for the adapter host SDK: one cell of an input row.
package com.appresso.ds.common.xmlfw.table;

public class Column {

	private final int type;
	private final String text;

	/** Host side: a cell of the schema type (2 integer, 1 string) and its text; an integer cell must be a number or empty. */
	public Column(int type, String text) {
		this.type = type;
		this.text = text;
		if (type == 2) {
			getIntegerValue();
		}
	}

	public int getType() {
		return type;
	}

	/** The cell as a number; null when it is empty. */
	public Integer getIntegerValue() {
		return text == null || text.isBlank() ? null : Integer.valueOf(text.trim());
	}

	public String getStringValue() {
		return type == 2 && getIntegerValue() != null ? String.valueOf(getIntegerValue()) : text;
	}
}
