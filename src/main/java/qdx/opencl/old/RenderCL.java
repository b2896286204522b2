package qdx.opencl.old;

import org.jocl.CL;
import org.jocl.Pointer;
import org.jocl.Sizeof;
import org.jocl.cl_mem;

/**
 * Passes grid and image sizes, a 12-float view matrix and the j and k arrays to the render kernel,
 * then reads its results into output.
 */
public class RenderCL
    extends QdxCL
{
// Config properties
private int gridWidth 	   = 100;
private int gridHeight 	   = 100;
private int gridDepth 	   = 100;
private int imageWidth 	   = 256;
private int imageHeight    = 256;

// Calculation input arrays
private float[] 		 jArray;
private Pointer 		 jArrayPointer;
private cl_mem  		 jArrayMemory;
private float[] 		 kArray;
private Pointer 		 kArrayPointer;
private cl_mem  		 kArrayMemory;
private float[] 		 viewMatrix;
private Pointer 		 viewMatrixPointer;
private cl_mem  		 viewMatrixMemory;
private float[] 		 output;
private Pointer 		 outputPointer;
private cl_mem			 outputMemory;

/**
 * Dispose of the opencl resources that have been allocated.
 */
public void dispose()
{
// Dispose of resources
if (outputMemory != null)
	CL.clReleaseMemObject( outputMemory );
if (jArrayMemory != null)
    CL.clReleaseMemObject( jArrayMemory );
if (kArrayMemory != null)
    CL.clReleaseMemObject( kArrayMemory );
if (viewMatrixMemory != null)
	CL.clReleaseMemObject( viewMatrixMemory );

super.dispose();
}

/**
 * Get the kernel source for this implementation.
 * @return String containing the kernel source code.
 */
protected String getKernelSource()
{
return readResource( "kernels/render.cl" );
}

/**
 * Get the name of the kernel in the kernel source for this implementation.
 * @return String containing the kernel name.
 */
protected String getKernelName()
{
return "render";
}

/**
 * Run the render OpenCL kernel with the given arguments.
 *
 */
public void run()
{
// Setters create buffers in the context, so initialize must already have run before they are
// called.
if (!isInitialized())
    initialize();

// Update the view matrix memory
CL.clEnqueueWriteBuffer( getCommandQueue(), viewMatrixMemory, true,
	0, 12 * Sizeof.cl_float, viewMatrixPointer, 0, null, null );

// Total number of work items
long globalWorkSize[] = new long[2];
// One work item per output pixel. For example, the default 256 x 256 gives 65536 items.
globalWorkSize[0] = getImageWidth();
globalWorkSize[1] = getImageHeight();

// Set the arguments to the kernel
CL.clSetKernelArg( getKernel(), 0,
	Sizeof.cl_int, Pointer.to( new int[] { getImageWidth() } ) );
CL.clSetKernelArg( getKernel(), 1,
	Sizeof.cl_int, Pointer.to( new int[] { getImageHeight() } ) );
CL.clSetKernelArg( getKernel(), 2,
	Sizeof.cl_int, Pointer.to( new int[] { getGridWidth() } ) );
CL.clSetKernelArg( getKernel(), 3,
	Sizeof.cl_int, Pointer.to( new int[] { getGridHeight() } ) );
CL.clSetKernelArg( getKernel(), 4,
	Sizeof.cl_int, Pointer.to( new int[] { getGridDepth() } ) );
CL.clSetKernelArg( getKernel(), 5,
	Sizeof.cl_mem, Pointer.to( viewMatrixMemory ) );
CL.clSetKernelArg( getKernel(), 6,
	Sizeof.cl_mem, Pointer.to( jArrayMemory ) );
CL.clSetKernelArg( getKernel(), 7,
	Sizeof.cl_mem, Pointer.to( kArrayMemory ) );
CL.clSetKernelArg( getKernel(), 8,
	Sizeof.cl_mem, Pointer.to( outputMemory ) );

// Execute the kernel
CL.clEnqueueNDRangeKernel( getCommandQueue(), getKernel(), 2, null,
	globalWorkSize, null, 0, null, null );

// Read the data back
CL.clEnqueueReadBuffer( getCommandQueue(), outputMemory, true,
	0, Sizeof.cl_float * output.length, outputPointer, 0, null, null );
}

public void setJArray(float[] jArray)
{
// Release the previous buffer memory
if (jArrayMemory != null)
    CL.clReleaseMemObject( jArrayMemory );

// Creating the buffer memory and pointer
this.jArray = jArray;
this.jArrayPointer = Pointer.to( this.jArray );
// COPY_HOST_PTR copies at creation. Later edits to jArray reach the device only through another
// setJArray.
jArrayMemory = CL.clCreateBuffer( getContext(), CL.CL_MEM_READ_ONLY
	| CL.CL_MEM_COPY_HOST_PTR, Sizeof.cl_float * jArray.length, jArrayPointer, null );
}

public void setKArray(float[] kArray)
{
// Release the previous buffer memory
if (kArrayMemory != null)
    CL.clReleaseMemObject( kArrayMemory );

// Creating the buffer memory and pointer
this.kArray = kArray;
this.kArrayPointer = Pointer.to( this.kArray );
// Same copy-at-creation rule as setJArray.
kArrayMemory = CL.clCreateBuffer( getContext(), CL.CL_MEM_READ_ONLY
	| CL.CL_MEM_COPY_HOST_PTR, Sizeof.cl_float * kArray.length, kArrayPointer, null );
}

public void setViewMatrix(float[] viewMatrix)
{
// With the wrong length, a message is printed and the previous matrix and buffer are kept.
if (viewMatrix.length != 12)
    {
    System.out.println( "View matrix must be 12 elements in length!" );
    return;
    }

// Release the previous view matrix memory
if (viewMatrixMemory != null)
    CL.clReleaseMemObject( viewMatrixMemory );

// Creating the view matrix memory and pointer
this.viewMatrix = viewMatrix;
this.viewMatrixPointer = Pointer.to( this.viewMatrix );
// No host data is copied here; run writes the matrix before each launch.
viewMatrixMemory = CL.clCreateBuffer( getContext(), CL.CL_MEM_READ_ONLY,
	Sizeof.cl_float * 12, null, null );
}

public void setOutputArray(float[] output)
{
// Release the previous output memory
if (outputMemory != null)
    CL.clReleaseMemObject( outputMemory );

// Creating the output memory and pointer
this.output = output;
this.outputPointer = Pointer.to( this.output );
// No host data; the output array is filled only by the blocking read at the end of run.
outputMemory = CL.clCreateBuffer( getContext(), CL.CL_MEM_READ_WRITE,
	Sizeof.cl_float * output.length, null, null );
}

public int getGridWidth()
{
return gridWidth;
}

public void setGridWidth(int gridWidth)
{
this.gridWidth = gridWidth;
}

public int getGridHeight()
{
return gridHeight;
}

public void setGridHeight(int gridHeight)
{
this.gridHeight = gridHeight;
}

public int getGridDepth()
{
return gridDepth;
}

public void setGridDepth(int gridDepth)
{
this.gridDepth = gridDepth;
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
