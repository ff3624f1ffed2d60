// Stand-in for the adapter host SDK: an operation the host runs on its input map.
package com.appresso.ds.dp.spi;

import java.util.Map;

@SuppressWarnings("rawtypes")
public interface Operation {

	Map execute(Map input) throws Exception;

	void destroy() throws Exception;
}
