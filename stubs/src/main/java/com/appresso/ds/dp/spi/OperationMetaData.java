// Stand-in for the adapter host SDK: how the host names an operation.
package com.appresso.ds.dp.spi;

public class OperationMetaData {

	private String baseName;
	private String label;
	private String description;

	public OperationMetaData(OperationFactory factory, OperationContext context) {
	}

	public void setBaseName(String baseName) {
		this.baseName = baseName;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		return "label=" + label + ", base name=" + baseName + ", description=" + description;
	}
}
