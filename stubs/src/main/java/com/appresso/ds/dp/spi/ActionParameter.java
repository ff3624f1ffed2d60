// Stand-in for the adapter host SDK: a button on a settings screen.
package com.appresso.ds.dp.spi;

import com.appresso.ds.common.dp.constraint.ActionConstraint;

public class ActionParameter extends ParameterObject {

	public ActionParameter(String name, ActionConstraint constraint) {
		super(name, constraint);
	}
}
