/*
 * Stores a numeric kernel argument and rebuilds its host pointer through createPointer whenever
 * the value is set.
 */
package qdx.render.opencl.renderers.opencl.primitives.numbers;

import org.jocl.Pointer;
import org.jocl.cl_context;

import qdx.render.opencl.renderers.opencl.primitives.PrimitiveCL;

public abstract class NumberCL<T extends Number> extends PrimitiveCL
{
    private T value;

    public NumberCL(cl_context context)
    {
        super(context);
    }

    public void dispose()
    {
        super.dispose();
    }

    protected abstract Pointer createPointer();

    public void setValue(T v)
    {
        this.value = v;
        // The value must be assigned first, because subclass createPointer reads it back through
        // getValue.
        setPointer(createPointer());
    }

    public T getValue()
    {
        return value;
    }
}
