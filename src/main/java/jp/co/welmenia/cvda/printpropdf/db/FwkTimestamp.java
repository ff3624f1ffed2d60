/*
 * Timestamp bind value: bound with setTimestamp, and toString gives its text, or "null", for retry
 * files.
 */
package jp.co.welmenia.cvda.printpropdf.db;

import java.sql.Timestamp;

/**
 * 日時のバインド値
 */
public class FwkTimestamp {

	final Timestamp value;

	public FwkTimestamp(Timestamp value) {
		this.value = value;
	}

	public String toString() {
		return String.valueOf(value);
	}
}
