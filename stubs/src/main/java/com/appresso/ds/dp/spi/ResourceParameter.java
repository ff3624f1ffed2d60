// Stand-in for the adapter host SDK: a parameter naming a resource the host has set up.
package com.appresso.ds.dp.spi;

import com.appresso.ds.common.dp.constraint.ResourceConstraint;

public class ResourceParameter extends ParameterObject {

	public ResourceParameter(String name, ResourceConstraint constraint) {
		super(name, constraint);
	}

	@Override
	public String toString() {
		return getName() + " = " + value() + "  " + constraint;
	}
}
