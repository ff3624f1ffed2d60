/*
 * String bind value: bound with setString, and toString prints a null value as "null" in retry
 * files.
 */
package jp.co.welmenia.cvda.printpropdf.db;

/**
 * 文字列のバインド値
 */
public class FwkString {

	final String value;

	public FwkString(String value) {
		this.value = value;
	}

	public String toString() {
		return String.valueOf(value);
	}
}
