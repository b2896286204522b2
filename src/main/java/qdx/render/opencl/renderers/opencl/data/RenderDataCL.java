/*
 * Holds every value the image render kernel binds: the image size, the grid edge length and range,
 * the ortho integer, a view matrix, the j and k float arrays, the raw float image, an integer map
 * and an ImageCL. Scalars get their defaults at construction, while the arrays start empty and are
 * filled by callers or, for k and map, by ImageRenderKernel. dispose releases the wrappers.
 */
package qdx.render.opencl.renderers.opencl.data;

import org.jocl.cl_context;

import qdx.opencl.data.DataCL;
import qdx.render.opencl.renderers.opencl.primitives.ImageCL;
import qdx.render.opencl.renderers.opencl.primitives.arrays.FloatArrayCL;
import qdx.render.opencl.renderers.opencl.primitives.arrays.IntegerArrayCL;
import qdx.render.opencl.renderers.opencl.primitives.numbers.FloatCL;
import qdx.render.opencl.renderers.opencl.primitives.numbers.IntegerCL;

public class RenderDataCL extends DataCL {

	private IntegerCL gridDimensions;
	private FloatCL gridRange;
	private IntegerCL imageWidth;
	private IntegerCL imageHeight;
	private IntegerCL ortho;
	private FloatArrayCL jArray;
	private FloatArrayCL kArray;
	private FloatArrayCL viewMatrix;
	private FloatArrayCL rawImage;
	private IntegerArrayCL map;
	private ImageCL pbo;
	
	public RenderDataCL(cl_context context) {
		super(context);
		// A grid edge length of 100 leads ImageRenderKernel to size k and map at 100*100*100 =
		// 1,000,000 entries each.
		gridDimensions = new IntegerCL(context, 100);
		imageHeight = new IntegerCL(context, 256);
		imageWidth = new IntegerCL(context, 256);
		gridRange = new FloatCL(context, 100f);
		ortho = new IntegerCL(context, 0);
		jArray = new FloatArrayCL(context);
		kArray = new FloatArrayCL(context);
		viewMatrix = new FloatArrayCL(context);
		rawImage = new FloatArrayCL(context);
		map = new IntegerArrayCL(context);
		pbo = new ImageCL(context);
	}

	@Override
	public void dispose() {
		gridDimensions.dispose();
		imageHeight.dispose();
		imageWidth.dispose();
		gridRange.dispose();
		gridDimensions.dispose();
		ortho.dispose();
		map.dispose();
		jArray.dispose();
		kArray.dispose();
		viewMatrix.dispose();
		rawImage.dispose();
		pbo.dispose();
	}
	
	/**
	 * The getters return the live wrappers, so a caller that sets a value changes what the next
	 * setArguments call binds.
	 */
	public IntegerCL getImageWidth() {
		return imageWidth;
	}

	public IntegerCL getImageHeight() {
		return imageHeight;
	}
	
	public IntegerCL getGridDimensions() {
		return gridDimensions;
	}
	
	public FloatCL getGridRange() {
		return gridRange;
	}
	
	public FloatArrayCL getJArray() {
		return jArray;
	}

	public FloatArrayCL getKArray() {
		return kArray;
	}
	
	public FloatArrayCL getViewMatrix() {
		return viewMatrix;
	}

	public FloatArrayCL getRawImage() {
		return rawImage;
	}

	public ImageCL getPBO() {
		return pbo;
	}

	public IntegerCL getOrtho() {
		return ortho;
	}

	public IntegerArrayCL getMap() {
		return map;
	}
}
