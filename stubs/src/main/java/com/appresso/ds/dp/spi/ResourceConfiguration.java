// Stand-in for the adapter host SDK: settings held in memory by key (base of OperationConfiguration).
package com.appresso.ds.dp.spi;

import java.util.LinkedHashMap;
import java.util.Map;

public class ResourceConfiguration {

	private final Map<String, String> values = new LinkedHashMap<>();

	/** The value stored under key, or null when there is none. */
	public Value getValue(String key) {
		String text = values.get(key);
		return text == null ? null : new Value(text);
	}

	/** Host side (and setNewValue): stores a value; null removes it. */
	public void setValue(String key, String value) {
		if (value == null) {
			values.remove(key);
		} else {
			values.put(key, value);
		}
	}

	/** One stored value, read as text or as a number. */
	public static final class Value {
		private final String text;

		Value(String text) {
			this.text = text;
		}

		public int toInt() {
			return Integer.parseInt(text.trim());
		}

		public double toDouble() {
			return Double.parseDouble(text.trim());
		}

		@Override
		public String toString() {
			return text;
		}
	}
}
