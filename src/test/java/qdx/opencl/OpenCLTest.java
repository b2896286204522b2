/*
 * Tests the OpenCL code: the test pipeline's printed results, creation of render pipelines and
 * their command queues, a pipeline whose only kernel is disabled, and the older RenderCL and
 * NormalizeCL steps on a tiny grid.
 */
package qdx.opencl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.jocl.CL;
import org.jocl.Pointer;
import org.jocl.cl_mem;
import org.junit.Test;

import qdx.opencl.old.NormalizeCL;
import qdx.opencl.old.RenderCL;
import qdx.opencl.test.TestPipeline;
import qdx.render.cameras.RenderCamera;
import qdx.render.opencl.renderers.opencl.RenderPipelineCL;

public class OpenCLTest {

	@Test
	public void testPipelineComputesTenValues() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer));
		try {
			new qdx.opencl.test.Test().run();
		} finally {
			System.setOut(out);
		}
		// The test program is expected to print squares. Its first value is 0 and its tenth is 81.
		assertTrue(buffer.toString().contains("v[0] = 0.0"));
		assertTrue(buffer.toString().contains("v[9] = 81.0"));
	}

	@Test
	public void everyPipelineGetsADevice() {
		RenderPipelineCL first = new RenderPipelineCL(true);
		RenderPipelineCL second = new RenderPipelineCL(true);
		assertNotNull(first.getCommandQueue());
		assertNotNull(second.getCommandQueue());
		first.dispose();
		second.dispose();
	}

	@Test
	public void pipelineWithNoEnabledKernelRuns() {
		// The TestPipeline runs on the owner's context and queue. With its first kernel disabled,
		// run must still return without error. It is disposed before the owner whose context and
		// queue it uses.
		RenderPipelineCL owner = new RenderPipelineCL(true);
		TestPipeline pipe = new TestPipeline(owner.getContext(), owner.getCommandQueue());
		pipe.kernels.get(0).setEnabled(false);
		pipe.run();
		pipe.dispose();
		owner.dispose();
	}

	@Test
	public void olderRenderAndNormalizeRun() {
		int n = 8;
		// An 8^3 grid filled with j = 1 and k = 0 is rendered to 16 by 16 pixels. The centre pixel
		// must get a positive value, while corner pixel 0 stays 0.
		float[] j = new float[n * n * n];
		Arrays.fill(j, 1);
		RenderCL render = new RenderCL();
		render.initialize();
		render.setGridWidth(n);
		render.setGridHeight(n);
		render.setGridDepth(n);
		render.setImageWidth(16);
		render.setImageHeight(16);
		render.setJArray(j);
		render.setKArray(new float[n * n * n]);
		render.setViewMatrix(new RenderCamera().getViewMatrix());
		float[] image = new float[16 * 16];
		render.setOutputArray(image);
		render.run();
		assertTrue(image[8 * 16 + 8] > 0);
		assertEquals(0f, image[0], 0);

		NormalizeCL normalize = new NormalizeCL();
		normalize.initialize();
		normalize.setImageWidth(16);
		normalize.setImageHeight(16);
		normalize.setArray(image);
		// The pixel buffer holds 4 bytes per pixel. A first byte of -1 is the Java byte for 255,
		// so after normalizing the centre should be at full value and the corner at zero.
		cl_mem pbo = CL.clCreateBuffer(normalize.getContext(), CL.CL_MEM_WRITE_ONLY, 16 * 16 * 4, null, null);
		normalize.setPixelArray(pbo);
		normalize.run();
		byte[] pixels = new byte[16 * 16 * 4];
		CL.clEnqueueReadBuffer(normalize.getCommandQueue(), pbo, true, 0, pixels.length, Pointer.to(pixels), 0, null, null);
		assertEquals(-1, pixels[4 * (8 * 16 + 8)]);
		assertEquals(0, pixels[0]);
	}
}
