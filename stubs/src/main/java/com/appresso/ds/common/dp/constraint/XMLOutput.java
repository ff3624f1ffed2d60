// Stand-in for the adapter host SDK: a table an operation gives, described by a schema.
package com.appresso.ds.common.dp.constraint;

public class XMLOutput {

	private final String name;
	private String schema;

	public XMLOutput(String name) {
		this.name = name;
	}

	public void setSchema(String schema) {
		this.schema = schema;
	}

	@Override
	public String toString() {
		return name + " (XMLOutput)\n" + schema;
	}
}
