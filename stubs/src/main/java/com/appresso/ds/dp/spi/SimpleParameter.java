// Stand-in for the adapter host SDK: a parameter holding one value.
package com.appresso.ds.dp.spi;

import com.appresso.ds.common.dp.constraint.Fillin;
import com.appresso.ds.common.dp.constraint.PasswordFillin;

public class SimpleParameter extends ParameterObject {

	public SimpleParameter(String name, Fillin constraint) {
		super(name, constraint);
	}

	public Fillin getConstraint() {
		return (Fillin) constraint;
	}

	public ResourceConfiguration getConfiguration() {
		return configurator.configuration;
	}

	public String getCurrentValue() {
		return value();
	}

	/** Stores the value and runs this parameter's observer. */
	public void setNewValue(String value) {
		configurator.configuration.setValue(getName(), value);
		configurator.changed(this);
	}

	@Override
	void added() {
		if (value() == null && getConstraint().getInitialValue() != null) {
			configurator.configuration.setValue(getName(), getConstraint().getInitialValue());
		}
	}

	@Override
	public String toString() {
		String value = value();
		if (value != null && constraint instanceof PasswordFillin) {
			value = "********";
		}
		return getName() + " = " + value + "  " + constraint;
	}
}
