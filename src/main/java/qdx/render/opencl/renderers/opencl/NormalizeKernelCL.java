/*
 * Binds the normalizeImage kernel from kernels/normalize.cl to an ImageDataCL so that it can be
 * enqueued over a two-dimensional range. The range has one work item per image pixel, and the
 * kernel receives the image size, a max-value buffer, the raw image and a PBO.
 */
package qdx.render.opencl.renderers.opencl;

import org.jocl.CL;
import org.jocl.Sizeof;
import org.jocl.cl_context;

import qdx.opencl.KernelCL;
import qdx.render.opencl.renderers.opencl.data.ImageDataCL;

public class NormalizeKernelCL extends KernelCL<ImageDataCL> {

	public NormalizeKernelCL(cl_context context, ImageDataCL data) {
		super(context, data);
	}

	@Override
	protected String getSourceFilename() {
		return "kernels/normalize.cl";
	}
	
	@Override
	public void setArguments() {
		ImageDataCL rData = getData();
		// Argument indices 0 to 4 must follow the parameter order of normalizeImage: width,
		// height, then the max-value, raw-image and PBO memory objects.
		CL.clSetKernelArg(getKernel(), 0, Sizeof.cl_int, rData.getImageWidth().getPointer());
		CL.clSetKernelArg(getKernel(), 1, Sizeof.cl_int, rData.getImageHeight().getPointer());
		CL.clSetKernelArg(getKernel(), 2, Sizeof.cl_mem, rData.getMaxValue().getPointer());
		CL.clSetKernelArg(getKernel(), 3, Sizeof.cl_mem, rData.getRawImage().getPointer());
		CL.clSetKernelArg(getKernel(), 4, Sizeof.cl_mem, rData.getPBO().getPointer());
	}
	
	@Override
	protected String getKernelName() {
		return "normalizeImage";
	}
	
	@Override
	public long[] getGlobalWorkSize() {
		ImageDataCL rData = getData();
		// Gives one work item per pixel, so a 640x480 image enqueues 307200 items; width is
		// dimension 0 and height is dimension 1.
		long[] globalWorkSize = new long[2];
		globalWorkSize[0] = rData.getImageWidth().getValue();
		globalWorkSize[1] = rData.getImageHeight().getValue();
		return globalWorkSize;
	}
}
