/*
 * Runs a single pass of an OpenCL test pipeline over ten floats (input 0 to 9, output zeroed) and
 * prints the elapsed time and the results. It takes the first platform, tries a GPU context and
 * falls back to a CPU one, then builds a command queue on the context's first device. Both arrays
 * are uploaded through TestPipeline before run() is timed, and the output is read back afterwards.
 * The pipeline, queue and context are released in that order.
 */
package qdx.opencl.test;

import org.jocl.CL;
import org.jocl.Pointer;
import org.jocl.Sizeof;
import org.jocl.cl_command_queue;
import org.jocl.cl_context;
import org.jocl.cl_context_properties;
import org.jocl.cl_device_id;
import org.jocl.cl_platform_id;

import qdx.timer.QDXTimer;

public class Test {
	public void run() {
		long[] numBytes=new long[1];
		int n=10;
		float[] input=new float[n];
		float[] output=new float[n];
		for(int i=0; i<n; ++i) {
			input[i]=i;
			output[i]=0;
		}
		
		System.out.println("Obtaining platform...");
		cl_platform_id[] platforms=new cl_platform_id[1];
		CL.clGetPlatformIDs(platforms.length, platforms, null);
		cl_context_properties contextProperties=new cl_context_properties();
		contextProperties.addProperty(CL.CL_CONTEXT_PLATFORM, platforms[0]);
		
		// Initialise CL
		int[] error=new int[1];
		// Exceptions are switched off so that a failed GPU context shows up as null or an error
		// code rather than a throw, which lets the CPU fallback run.
		CL.setExceptionsEnabled(false);
		cl_context context=CL.clCreateContextFromType(
			contextProperties, CL.CL_DEVICE_TYPE_GPU, null, null, error);
		if (context==null || error[0]!=CL.CL_SUCCESS) {
			context=CL.clCreateContextFromType(contextProperties, CL.CL_DEVICE_TYPE_CPU, null, null, null);
			if (context==null) {
				// Turned back on before the early return so that CL calls elsewhere throw again.
				CL.setExceptionsEnabled(true);
				System.out.println("Unable to create a context");
				return;
			}
		}
		
		CL.setExceptionsEnabled(true);
		// Passing size 0 and a null pointer asks only for the byte size of the device list; for
		// example, 16 bytes divided by an 8-byte handle size gives 2 devices.
		CL.clGetContextInfo(context, CL.CL_CONTEXT_DEVICES, 0, null, numBytes);
		int numDevices=(int)numBytes[0]/Sizeof.cl_device_id;
		cl_device_id[] devices=new cl_device_id[numDevices];
		CL.clGetContextInfo(context, CL.CL_CONTEXT_DEVICES, numBytes[0],
				Pointer.to(devices), null);
		cl_command_queue commandQueue=
			CL.clCreateCommandQueue(context, devices[0], 0, null);
		
		// Allocate the memory objects for the input- and output data
		TestPipeline pipe=new TestPipeline(context, commandQueue);
		pipe.data.input.setArray(input);
		pipe.data.input.write(commandQueue);
		pipe.data.output.setArray(output);
		pipe.data.output.write(commandQueue);

		QDXTimer timer=new QDXTimer();
		timer.start();
		pipe.run();
		timer.end();
		System.out.println(timer.elapsedString());
		// The read comes after timer.end(), so copying the results back is not counted in the
		// printed time.
		pipe.data.output.read(commandQueue);

		// Print the result
		for(int i=0; i<output.length; ++i) {
			System.out.println("v["+i+"] = "+output[i]);
		}
		pipe.dispose();
		CL.clReleaseCommandQueue(commandQueue);
		CL.clReleaseContext(context);
	}
}
