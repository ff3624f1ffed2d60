/*
 * Int bind value: DatabaseManager binds it with setInt, and toString prints it in retry files.
 */
package jp.co.welmenia.cvda.printpropdf.db;

/**
 * 数値のバインド値
 */
public class FwkInteger {

	final int value;

	public FwkInteger(int value) {
		this.value = value;
	}

	public String toString() {
		return String.valueOf(value);
	}
}
