/*
 * Binds the image width, the image height, a one-element float maximum and the image, in that
 * positional order, to the "statistics" kernel from kernels/statistics.cl.
 */
package qdx.render.opencl.renderers.opencl;

import org.jocl.cl_context;

import qdx.opencl.KernelCL;
import qdx.render.opencl.renderers.opencl.data.ImageStatisticsDataCL;

public class ImageStatisticsKernel extends KernelCL<ImageStatisticsDataCL> {

	public ImageStatisticsKernel(cl_context context, ImageStatisticsDataCL data) {
		super(context, data);
	}

	@Override
	protected String getSourceFilename() {
		return "kernels/statistics.cl";
	}
	
	@Override
	public void setArguments() {
		ImageStatisticsDataCL rData = getData();
		int index = 0;
		rData.getImageWidth().setKernelArguments(getKernel(), index++);
		rData.getImageHeight().setKernelArguments(getKernel(), index++);
		rData.getMaxValue().setKernelArguments(getKernel(), index++);
		rData.getRawImage().setKernelArguments(getKernel(), index++);
	}
	
	@Override
	protected String getKernelName() {
		return "statistics";
	}
	
	@Override
	public long[] getGlobalWorkSize() {
		// A single work item is launched, so the range does not depend on the image size.
		long[] globalWorkSize = new long[1];
		globalWorkSize[0] = 1;
		return globalWorkSize;
	}
}
