/*
 * Binds the render state held in a RenderDataCL to the "render" kernel from
 * kernels/image_render.cl and launches it over a two-dimensional range with one work item per
 * image pixel. Arguments are bound by position, so their order here must match the kernel's
 * parameter list.
 */
package qdx.render.opencl.renderers.opencl;

import org.jocl.cl_context;

import qdx.render.opencl.renderers.opencl.data.RenderDataCL;

public class ImageRenderKernel extends RenderKernel {

	public ImageRenderKernel(cl_context context, RenderDataCL data) {
		super(context, data);
	}

	@Override
	protected String getSourceFilename() {
		return "kernels/image_render.cl";
	}

	@Override
	protected String getKernelName() {
		return "render";
	}
	
	@Override
	public void setArguments() {
		RenderDataCL rData = getData();
		int index = 0;
		// n is the grid edge length, and the k and map buffers are sized n*n*n from it, so the
		// default of 100 gives 1,000,000 entries each.
		int n = rData.getGridDimensions().getValue();
		rData.getImageWidth().setKernelArguments(getKernel(), index++);
		rData.getImageHeight().setKernelArguments(getKernel(), index++);
		rData.getGridDimensions().setKernelArguments(getKernel(), index++);
		rData.getGridRange().setKernelArguments(getKernel(), index++);
		rData.getViewMatrix().setKernelArguments(getKernel(), index++);
		rData.getJArray().setKernelArguments(getKernel(), index++);	
		// Allocation happens only while no array is set, so an array already supplied by a caller
		// is kept across calls.
		if (rData.getKArray().getPointer() == null) {
			rData.getKArray().setArray(new float[n*n*n]);
		}
		rData.getKArray().setKernelArguments(getKernel(), index++);	
		rData.getRawImage().setKernelArguments(getKernel(), index++);
		rData.getOrtho().setKernelArguments(getKernel(), index++);
		if (rData.getMap().getPointer() == null) {
			rData.getMap().setArray(new int[n*n*n]);
		}
		rData.getMap().setKernelArguments(getKernel(), index++);
	}
	
	@Override
	public long[] getGlobalWorkSize() {
		RenderDataCL rData = getData();
		long[] globalWorkSize = new long[2];
		globalWorkSize[0] = rData.getImageWidth().getValue();
		globalWorkSize[1] = rData.getImageHeight().getValue();
		return globalWorkSize;
	}
}
