/*
 * Groups the device-side values for one image: width and height defaulting to 256, a float pixel
 * buffer, a one-element float maximum and an ImageCL. The getters return the held objects
 * themselves, so callers change them in place.
 */
package qdx.render.opencl.renderers.opencl.data;

import org.jocl.cl_context;

import qdx.opencl.data.DataCL;
import qdx.render.opencl.renderers.opencl.primitives.ImageCL;
import qdx.render.opencl.renderers.opencl.primitives.arrays.FloatArrayCL;
import qdx.render.opencl.renderers.opencl.primitives.numbers.IntegerCL;

public class ImageDataCL extends DataCL {

	private IntegerCL imageWidth;
	private IntegerCL imageHeight;
	private FloatArrayCL rawImage;
	private FloatArrayCL maxValue;
	private ImageCL pbo;

	public ImageDataCL(cl_context context) {
		super(context);
		rawImage = new FloatArrayCL(context);
		maxValue = new FloatArrayCL(context);
		imageHeight = new IntegerCL(context, 256);
		imageWidth = new IntegerCL(context, 256);
		pbo = new ImageCL(context);
		// Seeds the one-element maximum with 1 so that the buffer holds a value from construction
		// on.
		maxValue.setArray(new float[] {1f});
	}

	@Override
	public void dispose() {
		rawImage.dispose();
		maxValue.dispose();
	}

	public FloatArrayCL getRawImage() {
		return rawImage;
	}
	
	public FloatArrayCL getMaxValue() {
		return maxValue;
	}
	
	public IntegerCL getImageWidth() {
		return imageWidth;
	}

	public IntegerCL getImageHeight() {
		return imageHeight;
	}

	public ImageCL getPBO() {
		return pbo;
	}
}
