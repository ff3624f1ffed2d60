// Stand-in for the adapter host SDK: one mount of the host's file system.
package com.appresso.ds.common.io;

import java.io.File;

public class MountInfo {

	private final File folder;

	public MountInfo(File folder) {
		this.folder = folder;
	}

	/** The mount's path in the host's file system, "/" + its name. */
	public File getMountPoint() {
		return new File("/" + folder.getName());
	}

	/** The folder on disk that holds the mount. */
	public String getDevice() {
		return folder.getAbsolutePath();
	}
}
