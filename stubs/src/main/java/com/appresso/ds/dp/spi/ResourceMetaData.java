// Stand-in for the adapter host SDK: how the host names and pools a resource type.
package com.appresso.ds.dp.spi;

public class ResourceMetaData {

	private String label;
	private boolean poolSupported;
	private boolean poolDisabled;

	public ResourceMetaData(ResourceFactory factory, ResourceContext context) {
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setPoolSupported(boolean poolSupported) {
		this.poolSupported = poolSupported;
	}

	public void setPoolDisabled(boolean poolDisabled) {
		this.poolDisabled = poolDisabled;
	}

	@Override
	public String toString() {
		return "label=" + label + ", pool supported=" + poolSupported + ", pool disabled=" + poolDisabled;
	}
}
