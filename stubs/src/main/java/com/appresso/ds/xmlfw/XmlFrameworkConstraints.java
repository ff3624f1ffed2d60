// Stand-in for the adapter host SDK: the host's data settings (no large-data mode here).
package com.appresso.ds.xmlfw;

import com.appresso.ds.dp.spi.OperationConfiguration;
import com.appresso.ds.dp.spi.OperationContext;

public final class XmlFrameworkConstraints {

	private XmlFrameworkConstraints() {
	}

	public static boolean isLargeDataSelected(OperationConfiguration conf, OperationContext context) {
		return false;
	}
}
