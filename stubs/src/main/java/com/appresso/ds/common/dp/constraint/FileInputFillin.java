// Stand-in for the adapter host SDK: a file path field (a local disk file, or one of the host's file system).
package com.appresso.ds.common.dp.constraint;

import java.util.Arrays;

public class FileInputFillin extends Fillin {

	public void setLocalFile(boolean localFile) {
		shown.put("local file", localFile);
	}

	public void setFileExtensions(String[] extensions) {
		shown.put("extensions", Arrays.asList(extensions));
	}
}
