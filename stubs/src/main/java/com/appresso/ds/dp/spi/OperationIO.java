// Stand-in for the adapter host SDK: an operation's inputs and outputs.
package com.appresso.ds.dp.spi;

import com.appresso.ds.common.dp.constraint.OutputValueConstraint;
import com.appresso.ds.common.dp.constraint.XMLInput;
import com.appresso.ds.common.dp.constraint.XMLOutput;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OperationIO {

	private final List<XMLInput> inputs = new ArrayList<>();
	private final List<Object> outputs = new ArrayList<>();

	public void addInput(XMLInput input) {
		inputs.add(input);
	}

	public void addOutput(XMLOutput output) {
		outputs.add(output);
	}

	public void addOutput(OutputValueConstraint[] output) {
		outputs.addAll(Arrays.asList(output));
	}

	/** Host side. */
	public List<XMLInput> getInputs() {
		return inputs;
	}

	/** Host side: XMLOutput and OutputValueConstraint objects. */
	public List<Object> getOutputs() {
		return outputs;
	}
}
