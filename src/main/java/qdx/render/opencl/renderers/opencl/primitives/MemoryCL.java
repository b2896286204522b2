/*
 * Holds one OpenCL memory object and keeps the inherited kernel-argument pointer aimed at its
 * handle. Replacing or disposing the wrapper releases the previous object through the overridable
 * dispose(cl_mem) hook.
 */
package qdx.render.opencl.renderers.opencl.primitives;

import org.jocl.CL;
import org.jocl.Pointer;
import org.jocl.Sizeof;
import org.jocl.cl_context;
import org.jocl.cl_mem;

public abstract class MemoryCL extends PrimitiveCL
{
    private cl_mem memory;

    public MemoryCL(cl_context context)
    {
        super(context);
    }

    @Override
    public void dispose()
    {
        super.dispose();
        dispose(memory);
        memory = null;
    }

    protected void dispose(cl_mem mem)
    {
        if (mem != null)
        {
            CL.clReleaseMemObject(mem);
        }
    }

    @Override
    public int sizeOf()
    {
        // Memory kernel arguments pass the handle itself, so the size is that of a cl_mem, not of
        // the buffer's contents.
        return Sizeof.cl_mem;
    }

    @Override
    public void setPointer(Pointer p)
    {
        dispose(memory);
        memory = null;
        super.setPointer(p);
    }

    public cl_mem getMemory()
    {
        return memory;
    }

    protected void setMemory(cl_mem mem)
    {
        // Skipping release when the same object is set again keeps it from being freed while still
        // held.
        if (memory != mem)
        {
            dispose(memory);
        }
        memory = mem;
        super.setPointer(Pointer.to(memory));
    }
}
