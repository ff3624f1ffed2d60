// Stand-in for the adapter host SDK: a resource's settings screen.
package com.appresso.ds.dp.spi;

public class ResourceConfigurator extends Configurator {

	public ResourceConfigurator(ResourceConfiguration conf, ResourceContext context) {
		super(conf);
	}

	public void addSimpleParameter(SimpleParameter parameter) {
		add(null, parameter);
	}
}
