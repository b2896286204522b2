/*
 * Drives the pvrender kernel from kernels/pv_grid_render.cl over one work item per pixel, with a
 * third input array (v) and a velocity range in addition to the j and k arrays. The setters create
 * the device buffers, and all five must be called before run(). Each run() zeroes the caller's
 * output array and writes it to the device, uploads the 12 view-matrix floats, and binds ten
 * kernel arguments. It then launches the kernel and reads the result back into the same output
 * array with a blocking read. dispose() releases each buffer that was created, then calls the base
 * class cleanup.
 */
package qdx.render.opencl.renderers.old;

import org.jocl.CL;
import org.jocl.Pointer;
import org.jocl.Sizeof;
import org.jocl.cl_mem;

import qdx.opencl.old.QdxCL;

public class PVRenderCL extends QdxCL
{
    private int n = 100;
    private float gridRange = 100;
    /**
     * Sent to the kernel as argument 2; the setter changes only the field, so a new value applies
     * from the next run().
     */
    private float velocityRange = 100;
    private int imageWidth = 256, imageHeight = 256;

    // Buffers
    private float[] jArray;
    private Pointer jArrayPointer;
    private cl_mem jArrayMemory;

    private float[] kArray;
    private Pointer kArrayPointer;
    private cl_mem kArrayMemory;

    /**
     * The host array and device buffer for the v input, bound as kernel argument 8.
     */
    private float[] vArray;
    private Pointer vArrayPointer;
    private cl_mem vArrayMemory;

    private float[] viewMatrix;
    private Pointer viewMatrixPointer;
    private cl_mem viewMatrixMemory;

    // Output
    private float[] output;
    private Pointer outputPointer;
    private cl_mem outputMemory;

    @Override
    public void dispose()
    {
        // Each buffer is released only if its setter made it, and this happens before the base
        // class disposes.
        if (outputMemory != null)
            CL.clReleaseMemObject(outputMemory);

        if (jArrayMemory != null)
            CL.clReleaseMemObject(jArrayMemory);

        if (kArrayMemory != null)
            CL.clReleaseMemObject(kArrayMemory);

        if (vArrayMemory != null)
            CL.clReleaseMemObject(vArrayMemory);

        if (viewMatrixMemory != null)
            CL.clReleaseMemObject(viewMatrixMemory);

        super.dispose();
    }

    @Override
    protected String getKernelSource()
    {
        return readResource("kernels/pv_grid_render.cl");
    }

    @Override
    protected String getKernelName()
    {
        // Must match a kernel function name in pv_grid_render.cl.
        return "pvrender";
    }

    @Override
    public void run()
    {
        // Lazy start, so the setters can run before the first frame.
        if (!isInitialized())
            initialize();

        // Clear the output array
        for(int i = 0; i < output.length; i++)
        {
            // Zeroing the host array and then writing it to the device makes the kernel start each
            // frame from an all-zero output buffer, not from the last frame's values.
            output[i] = 0;
        }

        // Update the view matrix
        CL.clEnqueueWriteBuffer(getCommandQueue(), viewMatrixMemory, true, 0, 12 * Sizeof.cl_float, viewMatrixPointer, 0, null, null);
        // Both writes block, so the device holds the new matrix and the zeroed output before the
        // arguments are set and the kernel is queued.
        CL.clEnqueueWriteBuffer(getCommandQueue(), outputMemory, true, 0, output.length * Sizeof.cl_float, outputPointer, 0, null, null);

        // Set global work size
        long[] globalWorkSize = new long[2];
        // One work item per pixel; for example, 256 × 256 gives 65536 items.
        globalWorkSize[0] = getImageWidth();
        globalWorkSize[1] = getImageHeight();

        // Set kernel args
        CL.clSetKernelArg(getKernel(), 0, Sizeof.cl_int, Pointer.to(new int[] { getImageWidth() }));        // image width
        CL.clSetKernelArg(getKernel(), 1, Sizeof.cl_int, Pointer.to(new int[] { getImageHeight() }));       // image height

        // Scalar order here, with velocity range before N and grid range, must match the pvrender
        // parameter list exactly.
        CL.clSetKernelArg(getKernel(), 2, Sizeof.cl_float, Pointer.to(new float[] { getVelocityRange() }));   // velocity range
        CL.clSetKernelArg(getKernel(), 3, Sizeof.cl_int, Pointer.to(new int[] { getN() }));                 // N
        CL.clSetKernelArg(getKernel(), 4, Sizeof.cl_float, Pointer.to(new float[] { getGridRange() }));       // grid range

        CL.clSetKernelArg(getKernel(), 5, Sizeof.cl_mem, Pointer.to(viewMatrixMemory));        // view matrix
        CL.clSetKernelArg(getKernel(), 6, Sizeof.cl_mem, Pointer.to(jArrayMemory));             // j array
        CL.clSetKernelArg(getKernel(), 7, Sizeof.cl_mem, Pointer.to(kArrayMemory));             // k array
        // The v buffer exists only after setVArray, so run() also depends on that setter having
        // been called.
        CL.clSetKernelArg(getKernel(), 8, Sizeof.cl_mem, Pointer.to(vArrayMemory));             // v array
        CL.clSetKernelArg(getKernel(), 9, Sizeof.cl_mem, Pointer.to(outputMemory));             // output

        // Execute the kernel
        CL.clEnqueueNDRangeKernel(getCommandQueue(), getKernel(), 2, null, globalWorkSize, null, 0, null, null);
        // Blocking read of the results
        CL.clEnqueueReadBuffer(getCommandQueue(), outputMemory, true, 0, output.length * Sizeof.cl_float, outputPointer, 0, null, null);
    }

    public void setJArray(float[] jArray)
    {
        // The same reference is a no-op, so edits made in place to an array already set never
        // reach the device.
        if (this.jArray == jArray)
        {
            return;
        }

        if (jArrayMemory != null)
        {
            CL.clReleaseMemObject(jArrayMemory);
        }

        this.jArray = jArray;
        this.jArrayPointer = Pointer.to(this.jArray);

        // The array is copied at creation: n floats take 4n bytes on the device.
        jArrayMemory = CL.clCreateBuffer(getContext(), CL.CL_MEM_READ_ONLY | CL.CL_MEM_COPY_HOST_PTR, Sizeof.cl_float * jArray.length, jArrayPointer, null);
    }

    public void setKArray(float[] kArray)
    {
        if (this.kArray == kArray)
        {
            return;
        }

        if (kArrayMemory != null)
        {
            CL.clReleaseMemObject(kArrayMemory);
        }

        this.kArray = kArray;
        this.kArrayPointer = Pointer.to(this.kArray);

        kArrayMemory = CL.clCreateBuffer(getContext(), CL.CL_MEM_READ_ONLY | CL.CL_MEM_COPY_HOST_PTR, Sizeof.cl_float * kArray.length, kArrayPointer, null);
    }

    public void setVArray(float[] vArray)
    {
        // Same pattern as the j and k setters: skip the same reference, release the old buffer,
        // then copy the new array in.
        if (this.vArray == vArray)
        {
            return;
        }

        if (vArrayMemory != null)
        {
            CL.clReleaseMemObject(vArrayMemory);
        }

        this.vArray = vArray;
        this.vArrayPointer = Pointer.to(this.vArray);

        // Read-only for the kernel, and filled once from vArray at creation.
        vArrayMemory = CL.clCreateBuffer(getContext(), CL.CL_MEM_READ_ONLY | CL.CL_MEM_COPY_HOST_PTR, Sizeof.cl_float * vArray.length, vArrayPointer, null);
    }

    public void setViewMatrix(float[] viewMatrix)
    {
        if (this.viewMatrix == viewMatrix)
        {
            return;
        }

        // A wrong length prints a message and returns, keeping the old matrix and buffer in place.
        if (viewMatrix.length != 12)
        {
            System.out.println("View matrix must be 12 elements in length!");
            return;
        }

        if (viewMatrixMemory != null)
        {
            CL.clReleaseMemObject(viewMatrixMemory);
        }

        this.viewMatrix = viewMatrix;
        this.viewMatrixPointer = Pointer.to(this.viewMatrix);

        // Left empty because run() uploads the matrix before each launch.
        viewMatrixMemory = CL.clCreateBuffer(getContext(), CL.CL_MEM_READ_ONLY, viewMatrix.length * Sizeof.cl_float, null, null);
    }

    public void setOutputArray(float[] output)
    {
        if (this.output == output)
        {
            return;
        }

        if (outputMemory != null)
        {
            CL.clReleaseMemObject(outputMemory);
        }

        this.output = output;
        this.outputPointer = Pointer.to(output);

        // Read-write because run() writes zeros into it, the kernel fills it, and it is then read
        // back.
        outputMemory = CL.clCreateBuffer(getContext(), CL.CL_MEM_READ_WRITE, Sizeof.cl_float * output.length, null, null);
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

    public int getN()
    {
        return n;
    }

    public void setN(int n)
    {
        this.n = n;
    }

    public float getGridRange()
    {
        return gridRange;
    }

    public void setGridRange(float gridRange)
    {
        this.gridRange = gridRange;
    }

    public float getVelocityRange()
    {
        return velocityRange;
    }

    /**
     * Stored as-is and passed as kernel argument 2 on the next run().
     */
    public void setVelocityRange(float vRange)
    {
        velocityRange = vRange;
    }
}
