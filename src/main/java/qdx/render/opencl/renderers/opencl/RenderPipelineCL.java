/*
 * Runs a three-kernel OpenCL pipeline: an image render kernel, a statistics kernel and a normalize
 * kernel, each with its own data object. Setters push camera, grid and image parameters into these
 * data objects. Array setters write their buffers to the device at once, while scalar setters only
 * store values. The data objects share device buffers through their pointers: the render data's
 * raw image feeds the other two, and the statistics max value feeds the normalize data. run()
 * enqueues every enabled kernel, and readData() copies the rendered raw image back.
 */
package qdx.render.opencl.renderers.opencl;

import org.jocl.CL;
import org.jocl.cl_command_queue;
import org.jocl.cl_context;
import org.jocl.cl_mem;

import qdx.opencl.KernelCL;
import qdx.opencl.PipelineCL;
import qdx.render.opencl.renderers.opencl.data.ImageDataCL;
import qdx.render.opencl.renderers.opencl.data.ImageStatisticsDataCL;
import qdx.render.opencl.renderers.opencl.data.RenderDataCL;

public class RenderPipelineCL extends PipelineCL {
	
	private ImageDataCL imageData;
	private RenderDataCL renderData;
	private ImageStatisticsDataCL statsData;
	
	private ImageRenderKernel imageKernel;
	private ImageStatisticsKernel statsKernel;
	private NormalizeKernelCL normalizeKernel;

	public RenderPipelineCL(cl_context context, cl_command_queue queue) {
		super(context, queue);
		initialize();
	}
	
	public RenderPipelineCL(boolean useGPU) {
		super(useGPU);
		initialize();
	}
	
	private void initialize() {
		cl_context context = getContext();
		renderData = new RenderDataCL(context);
		imageData = new ImageDataCL(context);
		statsData = new ImageStatisticsDataCL(context);
		// Makes the normalize data use the same maxValue buffer as the statistics data, so both
		// see the same value.
		imageData.getMaxValue().setPointer(statsData.getMaxValue().getPointer()); // Hook up maxValue
		imageKernel = new ImageRenderKernel(context, renderData);
		statsKernel = new ImageStatisticsKernel(context, statsData);
		normalizeKernel = new NormalizeKernelCL(context, imageData);
		// The order of this list is the order in which run() enqueues the kernels.
		addKernel(imageKernel);
		addKernel(statsKernel);
		addKernel(normalizeKernel);
	}
	
	@Override
	public void dispose() {
		imageData.dispose();
		renderData.dispose();
		statsData.dispose();
		super.dispose();
	}
	
	public ImageDataCL getImageData() {
		return imageData;
	}
	
	public RenderDataCL getRenderData() {
		return renderData;
	}

	@Override
	public void run() {
		setArguments();
		// Disabled kernels are skipped, for example the statistics kernel after
		// setAutoNormalize(false).
		for (int i = 0; i < kernels.size(); i++) {
			KernelCL kernel = kernels.get(i);
			if (kernel.isEnabled()) {
				long[] globalWorkSize = kernel.getGlobalWorkSize();
				// The work dimension comes from the array length, which is 2 for image-sized
				// kernels, and no local size is given.
				CL.clEnqueueNDRangeKernel(getCommandQueue(), kernel.getKernel(), 
						globalWorkSize.length, null, globalWorkSize, null, 0, null, null);
			}
		}
	}

	@Override
	public void readData() {
		renderData.getRawImage().read(getCommandQueue());
	}

	public void setAutoNormalize(boolean value) {
		statsKernel.setEnabled(value);
	}
	
	/**
	 * Writes one fixed max value to the device for use when auto-normalization is off, then
	 * re-links the normalize data to that buffer.
	 */
	public void setNormalize(float value) {
		statsData.getMaxValue().setArray(new float[] {value});
		statsData.getMaxValue().write(getCommandQueue());
		imageData.getMaxValue().setPointer(statsData.getMaxValue().getPointer());
	}
	
	public void setOrtho(boolean value) {
		// The device kernel gets the orthographic flag as an int, 1 or 0.
		if (value) {
			renderData.getOrtho().setValue(1);
		} else {
			renderData.getOrtho().setValue(0);
		}
	}

	public void setJArray(float[] array) {
		renderData.getJArray().setArray(array);
		renderData.getJArray().write(getCommandQueue());
	}
	
	public void setKArray(float[] array) {
		renderData.getKArray().setArray(array);
		renderData.getKArray().write(getCommandQueue());
	}
	
	public void setN(int n) {
		renderData.getGridDimensions().setValue(n);
	}
	
	public void setDimensions(float range) {
		renderData.getGridRange().setValue(range);
	}
	
	/**
	 * All three data objects must agree on the size, and the normalize work size is read from
	 * imageData.
	 */
	public void setImageWidth(int w) {
		renderData.getImageWidth().setValue(w);
		imageData.getImageWidth().setValue(w);
		statsData.getImageWidth().setValue(w);
	}
	
	public void setImageHeight(int h) {
		renderData.getImageHeight().setValue(h);
		imageData.getImageHeight().setValue(h);
		statsData.getImageHeight().setValue(h);
	}
	
	public void setViewMatrix(float[] matrix) {
		renderData.getViewMatrix().setArray(matrix);
		renderData.getViewMatrix().write(getCommandQueue());
	}
	
	/**
	 * One raw-image buffer is shared, so the renderer's output is the input of the statistics and
	 * normalize kernels.
	 */
	public void setRawImage(float[] image) {
		renderData.getRawImage().setArray(image);
		imageData.getRawImage().setPointer(renderData.getRawImage().getPointer());
		statsData.getRawImage().setPointer(renderData.getRawImage().getPointer());
	}
	
	public void setPBO(cl_mem pbo) {
		imageData.getPBO().setImage(pbo);
	}
}
