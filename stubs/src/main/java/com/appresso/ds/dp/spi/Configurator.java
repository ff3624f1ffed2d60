// Stand-in for the adapter host SDK: a settings screen: its parameters, groups and observers.
package com.appresso.ds.dp.spi;

import com.appresso.ds.common.dp.constraint.ParameterGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Configurator {

	final ResourceConfiguration configuration;
	private final Map<String, ParameterObject> parameters = new LinkedHashMap<>();
	private final Map<String, ParameterGroup> groups = new HashMap<>();
	private final Map<String, ParameterObserver> observers = new HashMap<>();
	private final Set<String> toShow = new LinkedHashSet<>();

	Configurator(ResourceConfiguration configuration) {
		this.configuration = configuration;
	}

	/** The parameter added under this name, or null. */
	public ParameterObject getParameter(String name) {
		return parameters.get(name);
	}

	/** The observer runs whenever the named parameter's value changes. */
	public void setObserver(String name, ParameterObserver observer) {
		observers.put(name, observer);
	}

	/** Host side: the parameters in the order they were added. */
	public Collection<ParameterObject> getParameters() {
		return parameters.values();
	}

	/**
	 * Host side: the user changes a value. Runs the observers (also those reached through values
	 * the observers set) and returns the known parameter names they asked to show again.
	 */
	public List<String> changeValue(String name, String value) {
		toShow.clear();
		configuration.setValue(name, value);
		ParameterObject parameter = parameters.get(name);
		if (parameter != null) {
			changed(parameter);
		}
		return new ArrayList<>(toShow);
	}

	void addGroup(ParameterGroup group) {
		groups.put(group.getName(), group);
	}

	void add(String group, ParameterObject parameter) {
		if (group != null) {
			parameter.group = groups.computeIfAbsent(group, g -> new ParameterGroup(g, g));
		}
		parameter.configurator = this;
		parameters.put(parameter.getName(), parameter);
		parameter.added();
	}

	void changed(ParameterObject parameter) {
		ParameterObserver observer = observers.get(parameter.getName());
		if (observer == null) {
			return;
		}
		String[] names;
		try {
			names = observer.valueChanged(parameter, this);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException("observer of " + parameter.getName() + " failed", e);
		}
		for (String name : names == null ? new String[0] : names) {
			if (parameters.containsKey(name)) {
				toShow.add(name);
			}
		}
	}
}
