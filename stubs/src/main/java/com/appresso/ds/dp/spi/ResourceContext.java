// Stand-in for the adapter host SDK: what the host offers a resource.
package com.appresso.ds.dp.spi;

public class ResourceContext {

	public ClassLoader getClassLoader() {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		return loader != null ? loader : ResourceContext.class.getClassLoader();
	}
}
