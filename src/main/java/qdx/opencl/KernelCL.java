package qdx.opencl;

import java.io.IOException;
import java.io.InputStream;

import org.jocl.CL;
import org.jocl.cl_context;
import org.jocl.cl_kernel;
import org.jocl.cl_program;

import qdx.opencl.data.DataCL;

public abstract class KernelCL<T extends DataCL>
{
// Attributes
private cl_program program = null;
private cl_kernel  kernel  = null;
private T		   data    = null;
private boolean	   enabled = true;

/**
 * Builds the kernel source of this implementation in the given context.
 * @param context The OpenCL context
 * @param data The data the kernel's arguments are taken from
 */
public KernelCL(cl_context context, T data)
{
this.data = data;
program = CL.clCreateProgramWithSource( context, 1, new String[] { readSource() }, null, null );
CL.clBuildProgram( program, 0, null, null, null, null );
kernel = CL.clCreateKernel( program, getKernelName(), null );
}

/**
 * Reads the kernel source, a resource relative to the implementation's package.
 */
private String readSource()
{
try (InputStream in = getClass().getResourceAsStream( getSourceFilename() ))
    {
    return new String( in.readAllBytes() );
    }
catch (IOException e)
    {
    throw new RuntimeException( e );
    }
}

/**
 * Dispose of the kernel and its program.
 */
public void dispose()
{
if (kernel != null)
    CL.clReleaseKernel( kernel );
if (program != null)
    CL.clReleaseProgram( program );
kernel = null;
program = null;
}

/**
 * Get the file name of the kernel source, relative to the implementation's package.
 */
protected abstract String getSourceFilename();

/**
 * Get the name of the kernel in the kernel source.
 */
protected abstract String getKernelName();

/**
 * Set the arguments of the kernel from its data.
 */
public abstract void setArguments();

public abstract long[] getGlobalWorkSize();

public long[] getLocalWorkSize()
{
return null;
}

public cl_kernel getKernel()
{
return kernel;
}

public T getData()
{
return data;
}

public boolean isEnabled()
{
return enabled;
}

public void setEnabled(boolean enabled)
{
this.enabled = enabled;
}
}
