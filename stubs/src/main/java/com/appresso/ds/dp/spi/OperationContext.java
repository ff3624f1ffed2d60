// Stand-in for the adapter host SDK: what the host offers an operation (resources, file manager, log).
package com.appresso.ds.dp.spi;

import com.appresso.ds.common.fw.LoggingContext;
import com.appresso.ds.common.kernel.modules.FileManager;

import java.util.Map;

public class OperationContext {

	private final Map<String, ? extends Resource> resources;
	private final FileManager files;
	private final LoggingContext log = new LoggingContext();

	/** Host side: the resources set up by name, and the host's file manager. */
	public OperationContext(Map<String, ? extends Resource> resources, FileManager files) {
		this.resources = resources;
		this.files = files;
	}

	/** The resource set up under this name, or null. */
	public Resource getResource(String name) {
		return resources.get(name);
	}

	/** The host service of this type (here only the FileManager). */
	public Object getProxy(Class<?> type) {
		if (type.isInstance(files)) {
			return files;
		}
		throw new IllegalArgumentException("no host service " + type.getName());
	}

	public LoggingContext log() {
		return log;
	}
}
