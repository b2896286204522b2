/*
 * Holds the inputs of ImageStatisticsKernel: width and height (256 by default), the image as an
 * ImageCL and a one-element float maximum set to 1 at construction. The getters hand out the same
 * objects the kernel binds, and dispose releases all four of them.
 */
package qdx.render.opencl.renderers.opencl.data;

import org.jocl.cl_context;

import qdx.opencl.data.DataCL;
import qdx.render.opencl.renderers.opencl.primitives.ImageCL;
import qdx.render.opencl.renderers.opencl.primitives.arrays.FloatArrayCL;
import qdx.render.opencl.renderers.opencl.primitives.numbers.IntegerCL;

public class ImageStatisticsDataCL extends DataCL {

	private IntegerCL imageWidth;
	private IntegerCL imageHeight;
	private ImageCL rawImage;
	private FloatArrayCL maxValue;
	
	public ImageStatisticsDataCL(cl_context context) {
		super(context);
		imageHeight = new IntegerCL(context, 256);
		imageWidth = new IntegerCL(context, 256);
		rawImage = new ImageCL(context);
		maxValue = new FloatArrayCL(context);
		// This one-element array is the buffer the statistics kernel receives as its third
		// argument.
		maxValue.setArray(new float[] {1f});
	}

	@Override
	public void dispose() {
		imageHeight.dispose();
		imageWidth.dispose();
		rawImage.dispose();
		maxValue.dispose();
	}

	public ImageCL getRawImage() {
		return rawImage;
	}
	
	public IntegerCL getImageWidth() {
		return imageWidth;
	}

	public IntegerCL getImageHeight() {
		return imageHeight;
	}

	public FloatArrayCL getMaxValue() {
		return maxValue;
	}
}
