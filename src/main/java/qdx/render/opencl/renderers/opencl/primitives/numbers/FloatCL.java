/*
 * Kernel argument holding a single float, handed to OpenCL as a one-element array of cl_float
 * size.
 */
package qdx.render.opencl.renderers.opencl.primitives.numbers;

import org.jocl.Pointer;
import org.jocl.Sizeof;
import org.jocl.cl_context;

public class FloatCL extends NumberCL<Float>
{
    public FloatCL(cl_context context, float value)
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
        return Pointer.to(new float[]{getValue()});
    }

    @Override
    public int sizeOf()
    {
        return Sizeof.cl_float;
    }
}
