// Stand-in for the adapter host SDK: an operation failed; carries the operation's result map.
package com.appresso.ds.common.dp;

import java.util.Map;

public class OperationException extends Exception {

	private final Map<?, ?> result;

	public OperationException(Throwable cause, Map<?, ?> result) {
		super(cause);
		this.result = result;
	}

	/** Host side. */
	public Map<?, ?> getResult() {
		return result;
	}
}
