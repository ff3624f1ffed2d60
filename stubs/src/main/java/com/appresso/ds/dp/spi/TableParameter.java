// Stand-in for the adapter host SDK: a parameter holding a table.
package com.appresso.ds.dp.spi;

import com.appresso.ds.common.dp.constraint.TableConstraint;

import java.util.ArrayList;
import java.util.List;

public class TableParameter extends ParameterObject {

	private final List<TableColumn> columns = new ArrayList<>();

	public TableParameter(String name, TableConstraint constraint) {
		super(name, constraint);
	}

	public void addColumn(TableColumn column) {
		columns.add(column);
	}

	/** Stores the rows and runs this parameter's observer. */
	public void setNewValues(String[][] rows) {
		configuration().setTable(getName(), rows);
		configurator.changed(this);
	}

	private OperationConfiguration configuration() {
		return (OperationConfiguration) configurator.configuration;
	}

	@Override
	void added() {
		if (!configuration().hasTable(getName()) && initial() != null) {
			configuration().setTable(getName(), initial());
		}
	}

	private String[][] initial() {
		return ((TableConstraint) constraint).getInitialValue();
	}

	@Override
	public String toString() {
		return super.toString() + "\n\t\tcolumns " + columns + configuration().getTable(getName());
	}
}
