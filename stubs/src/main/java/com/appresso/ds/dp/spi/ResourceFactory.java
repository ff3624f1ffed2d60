// Stand-in for the adapter host SDK: makes a resource type's screen and resources.
package com.appresso.ds.dp.spi;

public interface ResourceFactory {

	String getResourceName();

	ResourceMetaData getResourceMetaData(ResourceContext context) throws Exception;

	ResourceConfigurator createResourceConfigurator(ResourceConfiguration configuration, ResourceContext context) throws Exception;

	Resource createResource(ResourceConfiguration configuration, ResourceContext context) throws Exception;
}
