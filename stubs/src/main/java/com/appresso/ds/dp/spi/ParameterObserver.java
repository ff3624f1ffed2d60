// Stand-in for the adapter host SDK: told when a parameter's value changes.
package com.appresso.ds.dp.spi;

public interface ParameterObserver {

	/** Returns the names of the parameters to show again. */
	String[] valueChanged(ParameterObject parameter, Configurator configurator) throws Exception;
}
