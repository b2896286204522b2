/*
 * Kernel argument holding a single int, handed to OpenCL as a one-element array of cl_int size.
 */
package qdx.render.opencl.renderers.opencl.primitives.numbers;

import org.jocl.Pointer;
import org.jocl.Sizeof;
import org.jocl.cl_context;

public class IntegerCL extends NumberCL<Integer>
{
    public IntegerCL(cl_context context, int value)
    {
        super(context);
        setValue(value);
    }

    @Override
    public void dispose()
    {
        super.dispose();
    }

    @Override
    protected Pointer createPointer()
    {
        // Each setValue builds a fresh array, so pointers obtained earlier keep the old value.
        return Pointer.to(new int[]{getValue()});
    }

    @Override
    public int sizeOf()
    {
        return Sizeof.cl_int;
    }
}
