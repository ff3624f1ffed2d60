// Stand-in for the adapter host SDK: one choice of a field.
package com.appresso.ds.common.dp.constraint;

public class Item {

	private final String value;

	public Item(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
