// Stand-in for the adapter host SDK: an operation's settings screen.
package com.appresso.ds.dp.spi;

import com.appresso.ds.common.dp.constraint.ParameterGroup;

public class OperationConfigurator extends Configurator {

	private final OperationContext context;

	public OperationConfigurator(OperationConfiguration conf, OperationContext context) {
		super(conf);
		this.context = context;
	}

	public OperationContext getContext() {
		return context;
	}

	@Override
	public void addGroup(ParameterGroup group) {
		super.addGroup(group);
	}

	public void addSimpleParameter(SimpleParameter parameter) {
		add(null, parameter);
	}

	public void addSimpleParameter(String group, SimpleParameter parameter) {
		add(group, parameter);
	}

	public void addTableParameter(TableParameter parameter) {
		add(null, parameter);
	}

	public void addTableParameter(String group, TableParameter parameter) {
		add(group, parameter);
	}

	public void addInformationParameter(InformationParameter parameter) {
		add(null, parameter);
	}

	public void addInformationParameter(String group, InformationParameter parameter) {
		add(group, parameter);
	}

	public void addResourceParameter(String group, ResourceParameter parameter) {
		add(group, parameter);
	}
}
