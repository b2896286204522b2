/*
 * Builds one shared TestDataCL and a TestKernel bound to it, and registers that kernel so the base
 * pipeline runs it.
 */
package qdx.opencl.test;

import org.jocl.cl_command_queue;
import org.jocl.cl_context;

import qdx.opencl.PipelineCL;

public class TestPipeline extends PipelineCL {
	public TestDataCL data = null;
	
	public TestPipeline(cl_context context, cl_command_queue queue) {
		super(context, queue);
		data=new TestDataCL(context);
		addKernel(new TestKernel(context, data));
	}
	@Override
	public void dispose() {
		// Frees the buffers owned here first, then lets the base pipeline release its own
		// resources.
		data.dispose();
		super.dispose();
	}
	@Override
	public void readData() {}
	
	
	@Override
	public void run() { super.run(); }
}
