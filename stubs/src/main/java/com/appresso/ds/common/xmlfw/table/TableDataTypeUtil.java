// Stand-in for the adapter host SDK: table column types and date text.
package com.appresso.ds.common.xmlfw.table;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TableDataTypeUtil {

	private TableDataTypeUtil() {
	}

	/** 2 (integer) for the numeric type names the adapters offer (数値, TYPE_SUTI), else 1 (string). */
	public static int parseType(String name) {
		String n = name == null ? "" : name.trim();
		return n.equals("数値") || n.equals("TYPE_SUTI") ? 2 : 1;
	}

	public static String toString(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}
}
