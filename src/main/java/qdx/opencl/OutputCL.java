package qdx.opencl;

import org.jocl.CL;
import org.jocl.Pointer;
import org.jocl.cl_device_id;

public class OutputCL
{
/**
 * Prints the name of each device to standard output.
 * @param devices The devices to list.
 */
public static void outputDevices(cl_device_id[] devices)
{
for(int i = 0; i < devices.length; i++)
    {
    long size[] = new long[1];
    CL.clGetDeviceInfo( devices[i], CL.CL_DEVICE_NAME, 0, null, size );
    byte name[] = new byte[(int) size[0]];
    CL.clGetDeviceInfo( devices[i], CL.CL_DEVICE_NAME, name.length, Pointer.to( name ), null );
    System.out.println( "Device " + i + ": " + new String( name, 0, Math.max( 0, name.length - 1 ) ) );
    }
}
}
