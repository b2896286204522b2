/*
 * Fixes the data type of render kernels to RenderDataCL, while subclasses such as
 * ImageRenderKernel supply the source, name and arguments.
 */
package qdx.render.opencl.renderers.opencl;

import org.jocl.cl_context;

import qdx.opencl.KernelCL;
import qdx.render.opencl.renderers.opencl.data.RenderDataCL;

public abstract class RenderKernel extends KernelCL<RenderDataCL> {

	public RenderKernel(cl_context context, RenderDataCL data) {
		super(context, data);
	}
}
