// Stand-in for the adapter host SDK: writes a table schema (column names and types) as text.
package com.appresso.ds.dp.spi;

public class TableSchemaGenerator {

	private final StringBuilder columns = new StringBuilder();

	public void addColumn(String name, int type) {
		String escaped = name.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
		columns.append("\t<column name=\"").append(escaped).append("\" type=\"").append(type).append("\"/>\n");
	}

	/** {@code <table>} with one {@code <column name=".." type=".."/>} line per column. */
	public String generateXMLSchema() {
		return "<table>\n" + columns + "</table>\n";
	}
}
