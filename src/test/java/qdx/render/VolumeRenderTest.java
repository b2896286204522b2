/*
 * Tests volume rendering of the grid prepared by RenderTest. Covered are the OpenCL ImageRenderer
 * with its pixel buffer, a pipeline that borrows another's context, and the older GridRenderer and
 * PVRenderer. One RenderTest is shared by the whole class, and the tests use SIZE by SIZE images.
 */
package qdx.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.jocl.CL;
import org.jocl.Pointer;
import org.jocl.cl_mem;
import org.junit.BeforeClass;
import org.junit.Test;

import qdx.render.cameras.RenderCamera;
import qdx.render.grid.RenderGrid;
import qdx.render.opencl.renderers.ImageRenderer;
import qdx.render.opencl.renderers.old.GridRenderer;
import qdx.render.opencl.renderers.old.PVRenderer;
import qdx.render.opencl.renderers.opencl.RenderPipelineCL;

public class VolumeRenderTest {
	private static final int SIZE = 64;
	private static RenderTest test;

	/**
	 * RenderTest is initialized once for the whole class, and every test then reuses its filled
	 * grid and its renderer.
	 */
	@BeforeClass
	public static void fillGrid() {
		test = new RenderTest();
		test.initialize();
	}

	/**
	 * Counts the pixels that received any positive value, which measures how much of the image a
	 * renderer covered.
	 */
	private static int nonZero(float[] image) {
		int count = 0;
		for (float v : image)
			if (v > 0)
				count++;
		return count;
	}

	@Test
	public void initializeFillsTheSphereOnly() {
		float[] j = test.grid.getjArray();
		int n = test.grid.getSize();
		// The centre cell is inside the sphere and should hold 1. The first and last corners lie
		// outside it and should hold 0.
		assertEquals(1f, j[test.grid.getLinearIndex(n / 2, n / 2, n / 2)], 0);
		assertEquals(0f, j[test.grid.getLinearIndex(0, 0, 0)], 0);
		assertEquals(0f, j[test.grid.getLinearIndex(n - 1, n - 1, n - 1)], 0);
	}

	@Test
	public void imageRendererRendersTheGrid() {
		ImageRenderer renderer = test.renderer;
		RenderPipelineCL pipeline = renderer.getPipeline();
		// The pixel buffer gives 4 bytes to each of the SIZE * SIZE pixels. readData runs before
		// the buffer is read back, so the float image and the pixels both hold this render.
		cl_mem pbo = CL.clCreateBuffer(pipeline.getContext(), CL.CL_MEM_WRITE_ONLY, SIZE * SIZE * 4, null, null);
		pipeline.setPBO(pbo);
		renderer.setGrid(test.grid);
		float[] image = renderer.render(new RenderCamera().getViewMatrix(), SIZE, SIZE, null);
		pipeline.readData();
		byte[] pixels = new byte[SIZE * SIZE * 4];
		CL.clEnqueueReadBuffer(pipeline.getCommandQueue(), pbo, true, 0, pixels.length, Pointer.to(pixels), 0, null, null);

		int centre = SIZE / 2 * SIZE + SIZE / 2;
		assertTrue(image[centre] > 0);
		assertEquals(0f, image[0], 0);
		assertTrue(pixels[4 * centre] != 0);
		// The fourth byte of the centre pixel must be -1, the Java byte for 255, while the first
		// pixel stays all zero.
		assertEquals(-1, pixels[4 * centre + 3]);
		assertEquals(0, pixels[0]);
	}

	@Test
	public void imageRendererDrawsEveryCellOfASmallGrid() {
		// A second RenderTest with a 32-cell grid is loaded on its own. Its lit pixel count must
		// match GridRenderer's for the same view, cell for cell.
		RenderTest small = new RenderTest();
		small.grid = new RenderGrid(small.bounds, 32);
		small.loadData();
		float[] view = new RenderCamera().getViewMatrix();
		RenderPipelineCL pipeline = small.renderer.getPipeline();
		pipeline.setPBO(CL.clCreateBuffer(pipeline.getContext(), CL.CL_MEM_WRITE_ONLY, SIZE * SIZE * 4, null, null));
		small.renderer.setGrid(small.grid);
		float[] image = small.renderer.render(view, SIZE, SIZE, null);
		pipeline.readData();
		GridRenderer grid = new GridRenderer();
		grid.setGrid(small.grid);
		assertEquals(nonZero(grid.render(view, SIZE, SIZE, null)), nonZero(image));
	}

	@Test
	public void pipelineOnASharedContextRenders() {
		RenderPipelineCL own = test.renderer.getPipeline();
		// The shared pipeline is given each input by hand: density arrays, grid size, width, view
		// and image size. Its centre pixel must come out lit. It is disposed before the check
		// because the values have already been copied into the host array.
		RenderPipelineCL shared = new RenderPipelineCL(own.getContext(), own.getCommandQueue());
		shared.setPBO(CL.clCreateBuffer(own.getContext(), CL.CL_MEM_WRITE_ONLY, SIZE * SIZE * 4, null, null));
		shared.setJArray(test.grid.getjArray());
		shared.setKArray(test.grid.getkArray());
		shared.setN(test.grid.getSize());
		shared.setDimensions((float) test.grid.getBounds().getWidth());
		shared.setViewMatrix(new RenderCamera().getViewMatrix());
		shared.setImageWidth(SIZE);
		shared.setImageHeight(SIZE);
		float[] image = new float[SIZE * SIZE];
		shared.setRawImage(image);
		shared.run();
		shared.readData();
		shared.dispose();
		assertTrue(image[SIZE / 2 * SIZE + SIZE / 2] > 0);
	}

	@Test
	public void olderRenderersDrawTheGrid() {
		float[] view = new RenderCamera().getViewMatrix();
		GridRenderer grid = new GridRenderer();
		grid.setGrid(test.grid);
		float[] image = grid.render(view, SIZE, SIZE, null);
		// The old renderers are only required to light more than 100 pixels, and the grid renderer
		// must leave corner pixel 0 dark.
		assertTrue(nonZero(image) > 100);
		assertEquals(0f, image[0], 0);

		PVRenderer pv = new PVRenderer();
		pv.setGrid(test.grid);
		assertTrue(nonZero(pv.render(view, SIZE, SIZE, null)) > 100);
	}
}
