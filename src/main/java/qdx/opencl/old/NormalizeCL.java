package qdx.opencl.old;

import org.jocl.CL;
import org.jocl.Pointer;
import org.jocl.Sizeof;
import org.jocl.cl_mem;

/**
 * Passes the array's largest value to the normalizeImage kernel, which writes into the pixel
 * buffer set by setPixelArray.
 */
public class NormalizeCL
    extends QdxCL
{
// Config properties
private int imageWidth  = 256;
private int imageHeight = 256;

// Input
private float[] 		 array;
private cl_mem  		 arrayMemory;
private Pointer 		 arrayPointer;

// Output
private cl_mem		 pboMem;

/**
 * Get the kernel source for this implementation.
 * @return String containing the kernel source code.
 */
protected String getKernelSource()
{
return readResource( "kernels/normalize.cl" );
}

/**
 * Get the name of the kernel in the kernel source for this implementation.
 * @return String containing the kernel name.
 */
protected String getKernelName()
{
return "normalizeImage";
}

/**
 * Run the normalize OpenCL kernel with the given arguments.
 *
 */
public void run()
{
// The first run builds the context, program and kernel.
if (!isInitialized())
    initialize();

// Calculate the max value in the array
float max = getMaxValue();


// Total number of work items
long globalWorkSize[] = new long[2];
// One work item per pixel. For example, the default 256 x 256 gives 65536 items.
globalWorkSize[0] = getImageWidth();
globalWorkSize[1] = getImageHeight();

// Set the arguments to the kernel
CL.clSetKernelArg( getKernel(), 0,
	Sizeof.cl_int, Pointer.to( new int[] { getImageWidth() } ) );
CL.clSetKernelArg( getKernel(), 1,
	Sizeof.cl_int, Pointer.to( new int[] { getImageHeight() } ) );
CL.clSetKernelArg( getKernel(), 2,
	Sizeof.cl_float, Pointer.to( new float[] { max } ) );
CL.clSetKernelArg( getKernel(), 3,
	Sizeof.cl_mem, Pointer.to( arrayMemory ) );
CL.clSetKernelArg( getKernel(), 4,
	Sizeof.cl_mem, Pointer.to( pboMem ) );

// Execute the kernel
CL.clEnqueueNDRangeKernel( getCommandQueue(), getKernel(), 2, null,
	globalWorkSize, null, 0, null, null );
}

/**
 * Find the max float in the array
 * @return The max float of the input array
 */
private float getMaxValue()
{
// Float.MIN_VALUE is the smallest positive float. An empty array, or one with no positive values,
// yields that tiny positive number.
float max = Float.MIN_VALUE;
for(int x = 0; x < array.length; x++)
    max = Math.max( max, array[ x ] );
return max;
}

public void setArray(float[] array)
{
// Release the previous array memory
if (arrayMemory != null)
    CL.clReleaseMemObject( arrayMemory );

// Creating the array memory and pointer
this.array = array;
this.arrayPointer = Pointer.to( this.array );
// Needs a context, so initialize must have run first. COPY_HOST_PTR copies the data at creation,
// so later changes to the Java array reach the device only through another setArray.
arrayMemory = CL.clCreateBuffer( getContext(), CL.CL_MEM_READ_ONLY
	| CL.CL_MEM_COPY_HOST_PTR, Sizeof.cl_float * array.length, arrayPointer, null );
}

/**
 * Dispose of the array memory and the opencl resources.
 */
public void dispose()
{
// Released before super.dispose, which releases the context.
if (arrayMemory != null)
    CL.clReleaseMemObject( arrayMemory );
arrayMemory = null;
super.dispose();
}

/**
 * Set the pixel buffer memory the kernel writes to.
 * @param pboMem
 */
public void setPixelArray(cl_mem pboMem)
{
// dispose never releases this buffer; it stays with the caller.
this.pboMem = pboMem;
}

public int getImageWidth()
{
return imageWidth;
}

public void setImageWidth(int imageWidth)
{
this.imageWidth = imageWidth;
}

public int getImageHeight()
{
return imageHeight;
}

public void setImageHeight(int imageHeight)
{
this.imageHeight = imageHeight;
}
}
