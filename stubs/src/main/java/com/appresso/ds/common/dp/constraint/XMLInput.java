// Stand-in for the adapter host SDK: a table an operation takes, described by a schema.
package com.appresso.ds.common.dp.constraint;

public class XMLInput {

	private final String name;
	private String schema;

	public XMLInput(String name) {
		this.name = name;
	}

	public void setSchema(String schema) {
		this.schema = schema;
	}

	/** Host side: the key of this input in the operation's input map. */
	public String getName() {
		return name;
	}

	public String getSchema() {
		return schema;
	}
}
