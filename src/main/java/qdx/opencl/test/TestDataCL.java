/*
 * Bundles an input and an output float buffer on one OpenCL context, so the test kernel and
 * pipeline share them and free them together.
 */
package qdx.opencl.test;

import org.jocl.cl_context;

import qdx.opencl.data.DataCL;
import qdx.render.opencl.renderers.opencl.primitives.arrays.FloatArrayCL;

public class TestDataCL extends DataCL {
	public FloatArrayCL input;
	public FloatArrayCL output;
	
	public TestDataCL(cl_context context) {
		super(context);
		input=new FloatArrayCL(context);
		output=new FloatArrayCL(context);
	}
	@Override
	public void dispose() {
		input.dispose();
		output.dispose();
	}
}
