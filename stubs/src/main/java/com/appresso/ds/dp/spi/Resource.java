// Stand-in for the adapter host SDK: a resource the host sets up, lends to operations and cleans up.
package com.appresso.ds.dp.spi;

public interface Resource {

	void setup() throws Exception;

	void cleanup() throws Exception;

	void destroy() throws Exception;
}
