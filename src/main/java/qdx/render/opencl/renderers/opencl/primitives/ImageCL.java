/*
 * Wraps an OpenCL image memory object for kernel arguments; its empty release hook means disposing
 * never frees the image.
 */
package qdx.render.opencl.renderers.opencl.primitives;

import org.jocl.cl_context;
import org.jocl.cl_mem;

public class ImageCL extends MemoryCL
{
    public ImageCL(cl_context context)
    {
        super(context);
    }

    @Override
    protected void dispose(cl_mem mem)
    {
    }

    public void setImage(cl_mem mem)
    {
        setMemory(mem);
    }
}
