/*
 * Int counterpart of the float wrapper: keeps a host int array and an OpenCL buffer allocated from
 * it, with the host data copied in when the buffer is created.
 */
package qdx.render.opencl.renderers.opencl.primitives.arrays;

import org.jocl.CL;
import org.jocl.Pointer;
import org.jocl.Sizeof;
import org.jocl.cl_context;
import org.jocl.cl_mem;

public class IntegerArrayCL extends PrimitiveArrayCL
{
    private int[] array;

    public IntegerArrayCL(cl_context context)
    {
        super(context);
    }

    @Override
    public void dispose()
    {
        super.dispose();
        this.array = null;
    }

    @Override
    public int length()
    {
        return array.length;
    }

    @Override
    public int sizeOfPrimitive()
    {
        return Sizeof.cl_int;
    }

    public void setArray(int[] array)
    {
        if (this.array == array) return;
        this.array = array;
        // The size is in bytes, not elements: 4 bytes per cl_int times the length, so 256 ints
        // need 1024 bytes. COPY_HOST_PTR fills the buffer from the array at creation.
        cl_mem mem = CL.clCreateBuffer(getContext(), CL.CL_MEM_READ_WRITE | CL.CL_MEM_COPY_HOST_PTR, sizeOfPrimitive() * array.length, Pointer.to(array), null);
        setMemory(mem);
    }

    public int[] getArray()
    {
        return array;
    }

    @Override
    protected Pointer createPrimitivePointer()
    {
        return Pointer.to(array);
    }
}
