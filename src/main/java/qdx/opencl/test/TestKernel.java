/*
 * Runs the "test" kernel from test.cl over the shared buffers, launching one work-item per element
 * of the input buffer.
 */
package qdx.opencl.test;

import org.jocl.cl_context;

import qdx.opencl.KernelCL;

public class TestKernel extends KernelCL<TestDataCL> {
	public TestKernel(cl_context context, TestDataCL data) { super(context, data); }
	@Override
	public void dispose() { super.dispose(); }
	@Override
	protected String getSourceFilename() { return "test.cl"; }
	@Override
	protected String getKernelName() { return "test"; }
	@Override
	public void setArguments() {
		// Arguments are bound in order, so input becomes kernel argument 0 and output becomes
		// argument 1.
		int index=0;
		TestDataCL dataCL=getData();
		dataCL.input.setKernelArguments(getKernel(), index++);
		dataCL.output.setKernelArguments(getKernel(), index++);
	}
	@Override
	public long[] getGlobalWorkSize() { 
		long[] globalWorkSize=new long[1];
		globalWorkSize[0]=getData().input.length();
		return globalWorkSize;
	}
	@Override
	public long[] getLocalWorkSize() { return null; }
}
