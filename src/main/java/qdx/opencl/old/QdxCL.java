package qdx.opencl.old;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import org.jocl.CL;
import org.jocl.Pointer;
import org.jocl.Sizeof;
import org.jocl.cl_command_queue;
import org.jocl.cl_context;
import org.jocl.cl_context_properties;
import org.jocl.cl_device_id;
import org.jocl.cl_kernel;
import org.jocl.cl_platform_id;
import org.jocl.cl_program;

/**
 * Base for single-kernel wrappers. initialize builds context, queue, program and kernel from the
 * subclass's source and kernel name. dispose releases all four.
 */
public abstract class QdxCL
{
// Attributes
private cl_kernel 		 kernel 	   = null;
private cl_context 		 context 	   = null;
private cl_command_queue commandQueue  = null;
private cl_program 		 program 	   = null;
private boolean			 initialized   = false;

/**
 *  Initialize the OpenCL system and the kernel functions.
 */
public void initialize()
{
long numBytes[] = new long[1];
cl_platform_id platforms[] = new cl_platform_id[1];
CL.clGetPlatformIDs( platforms.length, platforms, null );

// Initialize the context properties
cl_context_properties contextProperties = new cl_context_properties();
contextProperties.addProperty( CL.CL_CONTEXT_PLATFORM, platforms[0] );

// Create a context for GPU
int error[] = new int[1];
// With exceptions off, a failed GPU context returns null or an error code instead of throwing, so
// the CPU can be tried.
CL.setExceptionsEnabled( false );
context = CL.clCreateContextFromType( contextProperties, CL.CL_DEVICE_TYPE_GPU, null, null, error );
if (getContext() == null || error[0] != CL.CL_SUCCESS)
    {
    // Create a context for CPU
    context = CL.clCreateContextFromType( contextProperties, CL.CL_DEVICE_TYPE_CPU, null, null, null );
    if (getContext() == null)
	{
	CL.setExceptionsEnabled( true );
	System.out.println( "Unable to create an OpenCL context" );
	// initialized stays false, so the next run tries initialize again.
	return;
	}
    }

// From here on, failing OpenCL calls throw. A build error in the kernel source therefore throws
// before initialized is set.
CL.setExceptionsEnabled( true );

// Query for the number of devices
CL.clGetContextInfo( getContext(), CL.CL_CONTEXT_DEVICES, 0, null, numBytes );

// Obtain the cl_device_id for the first device
int numDevices = (int) numBytes[0] / Sizeof.cl_device_id;
cl_device_id devices[] = new cl_device_id[numDevices];
CL.clGetContextInfo( getContext(), CL.CL_CONTEXT_DEVICES, numBytes[0],
	Pointer.to( devices ), null );

// Create a command-queue for the first device
commandQueue = CL.clCreateCommandQueue( getContext(), devices[0], 0, null );

// Get the kernel source
String programSource = getKernelSource();

// Create the program from the source code
program = CL.clCreateProgramWithSource( getContext(),
	1, new String[]{ programSource }, null, null );

// Build the program
CL.clBuildProgram( getProgram(), 0, null, null, null, null );

// Create the kernel from the program
kernel = CL.clCreateKernel( getProgram(), getKernelName(), null );

// Set last, so any throw above leaves the object uninitialized.
initialized = true;
}

/**
 * Dispose of the opencl resources that have been allocated.
 */
public void dispose()
{
// Dispose of resources
CL.clReleaseKernel( getKernel() );
// Objects are released in reverse of creation order: kernel, program, queue, then context.
CL.clReleaseProgram( getProgram() );
CL.clReleaseCommandQueue( getCommandQueue() );
CL.clReleaseContext( getContext() );
kernel = null;
context = null;
commandQueue = null;
program = null;
initialized = false;
}

/**
 * Get the kernel source for this implementation.
 * @return String containing the kernel source code.
 */
protected abstract String getKernelSource();

/**
 * Get the name of the kernel in the kernel source for this implementation.
 * @return String containing the kernel name.
 */
protected abstract String getKernelName();

/**
 * Run the kernel.
 */
public abstract void run();

/**
 * Reads the kernel resource from the given path.
 *
 * @param resource The kernel resource path
 * @return The kernel as a string
 */
protected String readResource(String resource)
{
// A path without a leading slash is resolved relative to the subclass's package.
URL url = getClass().getResource(resource);
try (BufferedReader br = new BufferedReader(
	    new InputStreamReader(url.openStream())))
{
    StringBuffer sb = new StringBuffer();
    String line = null;
    while (true)
    {
	line = br.readLine();
	if (line == null)
	{
	    break;
	}
	// readLine strips line endings, so each one is restored to keep the source's line structure.
	sb.append(line).append("\n");
    }
    return sb.toString();
}
catch (IOException e)
{
    e.printStackTrace();
}
// Reached only after an IOException. The process exits, so the null return is never seen.
System.exit(1);
return null;
}

public cl_kernel getKernel()
{
	return kernel;
}

public cl_context getContext()
{
return context;
}

/**
 * dispose releases whatever queue is set here.
 */
public void setCommandQueue(cl_command_queue q)
{
this.commandQueue = q;
}

public cl_command_queue getCommandQueue()
{
return commandQueue;
}

protected cl_program getProgram()
{
return program;
}

public boolean isInitialized()
{
return initialized;
}
}
