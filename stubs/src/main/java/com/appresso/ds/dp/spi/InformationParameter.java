// Stand-in for the adapter host SDK: a message shown on a settings screen.
package com.appresso.ds.dp.spi;

import com.appresso.ds.common.dp.constraint.InformationConstraint;

public class InformationParameter extends ParameterObject {

	public InformationParameter(String name, InformationConstraint constraint) {
		super(name, constraint);
	}
}
