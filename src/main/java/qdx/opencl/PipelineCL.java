package qdx.opencl;

import java.util.ArrayList;

import org.jocl.CL;
import org.jocl.Pointer;
import org.jocl.Sizeof;
import org.jocl.cl_command_queue;
import org.jocl.cl_context;
import org.jocl.cl_context_properties;
import org.jocl.cl_device_id;
import org.jocl.cl_event;
import org.jocl.cl_platform_id;

/**
 * Runs a list of kernels on one command queue. dispose releases the context and queue only when
 * this pipeline created them.
 */
public abstract class PipelineCL
{
// Attributes
private cl_context 		 context 	   = null;
private cl_command_queue commandQueue  = null;
protected ArrayList<KernelCL> kernels  = new ArrayList<KernelCL>();
private boolean		 isOwnContext = false;

/**
 * Create a new pipeline with its own context and command queue.
 * @param useGPU true to try a GPU context before falling back to the CPU.
 */
public PipelineCL(boolean useGPU)
{
initialize( useGPU );
}

/**
 * Create a new pipeline using the given commandQueue and context.
 * @param context cl_context to use.
 * @param queue cl_command_queue to use
 */
public PipelineCL(cl_context context, cl_command_queue queue)
{
// A context and queue passed in stay with the caller. isOwnContext stays false, so dispose leaves
// them alone.
this.context = context;
this.commandQueue = queue;
}

/**
 * Dispose of the opencl resources that have been allocated.
 */
public void dispose()
{
if (isOwnContext)
    {
    CL.clReleaseCommandQueue( commandQueue );
    CL.clReleaseContext( getContext() );
    }
context = null;
commandQueue = null;

// Dispose of kernels
for(int i = 0; i < kernels.size(); i++)
    {
    // Kernels are disposed whether or not the context belongs to this pipeline.
    kernels.get( i ).dispose();
    }
}

/**
 *  Initialize the OpenCL context and command queue.
 */
private void initialize(boolean useGPU)
{
context = null;
long numBytes[] = new long[1];
cl_platform_id platforms[] = new cl_platform_id[1];
CL.clGetPlatformIDs( platforms.length, platforms, null );

// Initialize the context properties
cl_context_properties contextProperties = new cl_context_properties();
contextProperties.addProperty( CL.CL_CONTEXT_PLATFORM, platforms[0] );

// Create a context for GPU
int error[] = new int[1];
// With exceptions off, a failed GPU context comes back as null or an error code instead of
// throwing, so the CPU can be tried.
CL.setExceptionsEnabled( false );
if (useGPU)
    context = CL.clCreateContextFromType( contextProperties, CL.CL_DEVICE_TYPE_GPU, null, null, error );

// When useGPU is false the context is still null here, so the CPU path is taken directly.
if (getContext() == null || error[0] != CL.CL_SUCCESS)
    {
    // Create a context for CPU
    context = CL.clCreateContextFromType( contextProperties, CL.CL_DEVICE_TYPE_CPU, null, null, null );
    if (getContext() == null)
	{
	CL.setExceptionsEnabled( true );
	System.out.println( "Unable to create an OpenCL context" );
	// On failure no queue is created and isOwnContext stays false.
	return;
	}
    }

CL.setExceptionsEnabled( true );

// Query for the number of devices
CL.clGetContextInfo( getContext(), CL.CL_CONTEXT_DEVICES, 0, null, numBytes );

// Obtain the cl_device_id for the first device
int numDevices = (int) numBytes[0] / Sizeof.cl_device_id;
cl_device_id devices[] = new cl_device_id[numDevices];
CL.clGetContextInfo( getContext(), CL.CL_CONTEXT_DEVICES, numBytes[0],
	Pointer.to( devices ), null );
OutputCL.outputDevices( devices );

// Create a command-queue for the first device
commandQueue = CL.clCreateCommandQueue( getContext(), devices[0], 0, null );

isOwnContext = true;
}

/**
 * Run the kernels in the pipeline.
 */
public void run()
{
// Set arguments for kernels and init the cl_events
setArguments();
// One event per enabled kernel, in list order. eIndex advances only for enabled kernels, so each
// launch gets its own event.
ArrayList<cl_event> events = new ArrayList<cl_event>();
for(int i = 0; i < kernels.size(); i++)
    if (kernels.get( i ).isEnabled())
	events.add( new cl_event() );
cl_event[] k_events = events.toArray( new cl_event[0] );
int eIndex = 0;

for(int i = 0; i < kernels.size(); i++)
    {
    // Queue all the kernels to run
    KernelCL kernel = kernels.get( i );
    if (kernel.isEnabled())
	{
	long[] globalWorkSize = kernel.getGlobalWorkSize();
	long[] localWorkSize = kernel.getLocalWorkSize();
	CL.clEnqueueNDRangeKernel( getCommandQueue(), kernel.getKernel(),
		globalWorkSize.length, null, globalWorkSize, localWorkSize,
		0, null, k_events[eIndex++] );
	}
    }
// clWaitForEvents rejects a count of zero, so the call is skipped when every kernel is disabled.
// Events are released only after all kernels finish.
if (k_events.length > 0)
    CL.clWaitForEvents(k_events.length, k_events);
for(int i = 0; i < k_events.length; i++)
    CL.clReleaseEvent( k_events[i] );
}

/**
 * Set the arguments of the kernel functions that are to be run.
 */
protected void setArguments()
{
for(int i = 0; i < kernels.size(); i++)
    {
    if (kernels.get( i ).isEnabled())
	kernels.get( i ).setArguments();
    }
}

/**
 * Read back any data which is available to read from the pipeline's kernels.
 */
public abstract void readData();

/**
 * Add a new kernel to the pipeline
 */
public void addKernel(KernelCL k)
{
kernels.add( k );
}

public cl_context getContext()
{
return context;
}

public cl_command_queue getCommandQueue()
{
return commandQueue;
}
}
