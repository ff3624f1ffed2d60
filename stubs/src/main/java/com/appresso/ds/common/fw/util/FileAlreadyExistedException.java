// Stand-in for the adapter host SDK: a file to be written exists already.
package com.appresso.ds.common.fw.util;

public class FileAlreadyExistedException extends Exception {

	public FileAlreadyExistedException(String message) {
		super(message);
	}
}
