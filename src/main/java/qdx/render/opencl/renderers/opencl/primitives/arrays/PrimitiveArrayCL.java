/*
 * Copies a whole array between host memory and its OpenCL buffer in blocking transfers, with the
 * element count, element size and host pointer supplied by subclasses.
 */
package qdx.render.opencl.renderers.opencl.primitives.arrays;

import org.jocl.CL;
import org.jocl.Pointer;
import org.jocl.cl_command_queue;
import org.jocl.cl_context;

import qdx.render.opencl.renderers.opencl.primitives.MemoryCL;

public abstract class PrimitiveArrayCL extends MemoryCL
{
    public PrimitiveArrayCL(cl_context context)
    {
        super(context);
    }

    public void write(cl_command_queue cq)
    {
        // Blocking write from offset 0 of length() * sizeOfPrimitive() bytes, e.g. 100 floats of 4
        // bytes copy 400 bytes.
        CL.clEnqueueWriteBuffer(cq, getMemory(), true, 0, length() * sizeOfPrimitive(), createPrimitivePointer(), 0, null, null);
    }

    public void read(cl_command_queue cq)
    {
        CL.clEnqueueReadBuffer(cq, getMemory(), true, 0, length() * sizeOfPrimitive(), createPrimitivePointer(), 0, null, null);
    }

    public abstract int length();
    public abstract int sizeOfPrimitive();
    protected abstract Pointer createPrimitivePointer();
}
