/*
 * Base for values handed to OpenCL kernels: subclasses supply the byte size and set a host
 * pointer, which setKernelArguments passes to clSetKernelArg at the given argument index.
 */
package qdx.render.opencl.renderers.opencl.primitives;

import org.jocl.CL;
import org.jocl.Pointer;
import org.jocl.cl_context;
import org.jocl.cl_kernel;

public abstract class PrimitiveCL
{
    private cl_context context = null;
    private Pointer pointer;

    public PrimitiveCL(cl_context context)
    {
        this.context = context;
    }

    public void dispose()
    {
        // After dispose both fields are null, so the object should not be bound to a kernel again.
        pointer = null;
        context = null;
    }

    public cl_context getContext()
    {
        return context;
    }

    public Pointer getPointer()
    {
        return pointer;
    }

    public void setPointer(Pointer p)
    {
        pointer = p;
    }

    public abstract int sizeOf();

    public void setKernelArguments(cl_kernel kernel, int pos)
    {
        CL.clSetKernelArg(kernel, pos, sizeOf(), pointer);
    }
}
