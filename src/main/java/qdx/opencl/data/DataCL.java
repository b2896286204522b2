package qdx.opencl.data;

import org.jocl.CL;
import org.jocl.cl_context;
import org.jocl.cl_mem;

public abstract class DataCL
{
// Attributes
private cl_context context = null;

/**
 * Constructor
 * 
 * @param context The OpenCL context
 */
public DataCL(cl_context context)
{
this.context = context;
}

/**
 * Dispose of any OpenCL memory or resources associated.
 */
public abstract void dispose();

/**
 * Allow descendant classes to dispose of cl_mem objects.
 */
protected void dispose(cl_mem mem)
{
if (mem != null)
    CL.clReleaseMemObject( mem );
}

/**
 * Returns the context for this DataCL.
 */
public cl_context getContext()
{
return context;
}
}
