/*
 * Tests the CPU ray caster and the RenderCamera: its 3 by 4 view matrix and how its mouse handler
 * turns drags and wheel turns into rotation, translation and camera events.
 */
package qdx.render.cpu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Panel;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import org.junit.Test;

import qdx.render.cameras.RenderCamera;
import qdx.render.cameras.events.CameraEvent;
import qdx.render.cameras.events.CameraListener;
import qdx.render.cameras.mouse.CameraMouse;

public class RendererTest {

	@Test
	public void castAddsSamplesOfRaysThroughTheBox() {
		// With a field that is 1 everywhere, the cast result depends only on how much of each ray
		// lies in the sampled volume. A ray through (50, 50) should give about 21, and one through
		// (0, 0) nothing.
		Renderer renderer = new Renderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public double get(double x, double y, double z) {
				return 1;
			}
		};
		assertEquals(21, renderer.cast(50, 50, 100, 10), 1);
		assertEquals(0, renderer.cast(0, 0, 100, 10), 0);
	}

	@Test
	public void viewMatrixFollowsRotationAndTranslation() {
		RenderCamera camera = new RenderCamera();
		// The matrix is stored row by row with the translation in the fourth column. The default
		// camera sits at z 5 with no rotation.
		assertArrayEquals(new float[] { 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 5 }, camera.getViewMatrix(), 1e-6f);
		camera.setViewRotation(new float[] { 0, 90, 0 });
		camera.updateViewMatrix();
		// After a 90 degree turn about y, the fourth column equals the rotation applied to (0, 0,
		// 5). The first row (0, 0, -1) gives -5.
		assertArrayEquals(new float[] { 0, 0, -1, -5, 0, 1, 0, 0, 1, 0, 0, 0 }, camera.getViewMatrix(), 1e-6f);
	}

	@Test
	public void mouseMovesTheCameraAndFiresItsEvent() {
		RenderCamera camera = new RenderCamera();
		final int[] events = { 0 };
		camera.addCameraListener(new CameraListener() {
			@Override
			public void cameraEvent(CameraEvent e) {
				events[0]++;
			}
		});
		CameraMouse mouse = camera.getMouse();
		Component c = new Panel();
		int button = InputEvent.BUTTON1_DOWN_MASK;
		// The plain drag moves (20, 5) px and yields rotation (-5, -20, 0), the negated y motion
		// then the negated x motion. The ctrl drag moves (100, 50) px and shifts translation by
		// (+1, -0.5), that is 0.01 per pixel.
		mouse.processEvent(new MouseEvent(c, MouseEvent.MOUSE_MOVED, 0, 0, 10, 10, 0, false));
		mouse.processEvent(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, 0, button, 30, 15, 0, false));
		assertArrayEquals(new float[] { -5, -20, 0 }, camera.getViewRotation(), 0);
		mouse.processEvent(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, 0, button | InputEvent.CTRL_DOWN_MASK, 130, 65, 0, false));
		assertArrayEquals(new float[] { 1, -0.5f, -5 }, camera.getViewTranslation(), 1e-6f);
		// With a wheel rotation of 2, z goes from -5 to -3. Each drag and the wheel turn fires one
		// event, the move fires none, and the stored matrix must no longer hold the default 5.
		mouse.processEvent(new MouseWheelEvent(c, MouseEvent.MOUSE_WHEEL, 0, 0, 0, 0, 0, false,
				MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 2));
		assertEquals(-3, camera.getViewTranslation()[2], 0);
		assertEquals(3, events[0]);
		assertTrue(camera.getViewMatrix()[11] != 5);
	}
}
