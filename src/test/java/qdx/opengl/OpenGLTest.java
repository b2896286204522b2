/*
 * Tests the OpenGL panel, renderer and rotate tool through a TestFrame showing a torus. Every test
 * is skipped rather than failed when a GL2 profile cannot be obtained. Each test gets a new frame
 * and its OpenGLPanel.
 */
package qdx.opengl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeNoException;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.nio.ByteBuffer;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLCapabilities;
import javax.media.opengl.GLDrawableFactory;
import javax.media.opengl.GLEventListener;
import javax.media.opengl.GLOffscreenAutoDrawable;
import javax.media.opengl.GLProfile;
import javax.media.opengl.awt.GLJPanel;
import javax.vecmath.Point3f;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import qdx.opengl.components.OpenGLPanel;
import qdx.opengl.modifiers.transform.RotationModifier;
import qdx.opengl.test.TestFrame;
import qdx.opengl.tools.primitive.RotatePrimitiveTool;

public class OpenGLTest {
	private TestFrame frame;
	private OpenGLPanel panel;

	@Before
	public void createFrame() {
		// assumeNoException throws an assumption failure, which marks the test as skipped and
		// leaves frame null.
		try {
			GLProfile.get(GLProfile.GL2);
		} catch (Throwable e) {
			assumeNoException("JOGL 2.1.5 has no native libraries for this machine", e);
		}
		frame = new TestFrame();
		panel = (OpenGLPanel) frame.getContentPane().getComponent(0);
	}

	@After
	public void disposeFrame() {
		// frame stays null when the setup skipped the test, and then there is nothing to release.
		if (frame != null) {
			panel.dispose();
			frame.dispose();
		}
	}

	@Test
	public void rendererDrawsThePrimitive() {
		GLProfile profile = GLProfile.get(GLProfile.GL2);
		// The panel's renderer is attached to a separate 64 by 64 offscreen drawable. The reading
		// listener is added second, so on display it reads back the frame the renderer has just
		// drawn.
		GLOffscreenAutoDrawable drawable = GLDrawableFactory.getFactory(profile)
				.createOffscreenAutoDrawable(null, new GLCapabilities(profile), null, 64, 64);
		final ByteBuffer pixels = ByteBuffer.allocate(64 * 64 * 4);
		drawable.addGLEventListener(panel.getRenderer());
		drawable.addGLEventListener(new GLEventListener() {
			public void display(GLAutoDrawable d) {
				d.getGL().glReadPixels(0, 0, 64, 64, GL.GL_RGBA, GL.GL_UNSIGNED_BYTE, pixels);
			}
			public void init(GLAutoDrawable d) {}
			public void reshape(GLAutoDrawable d, int x, int y, int w, int h) {}
			public void dispose(GLAutoDrawable d) {}
		});
		drawable.display();
		drawable.destroy();

		// Pixels are counted by a non-zero first (red) byte. The torus should light more than 100
		// pixels but less than half of the 4096.
		int lit = 0;
		for (int i = 0; i < pixels.capacity(); i += 4)
			if (pixels.get(i) != 0)
				lit++;
		assertTrue(lit > 100 && lit < 64 * 64 / 2);
	}

	@Test
	public void panelsAskForGL2() {
		assertEquals(GLProfile.GL2, ((GLJPanel) panel.getComponent(0)).getGLProfile().getName());
	}

	@Test
	public void dragRotatesThePrimitive() {
		GLJPanel view = (GLJPanel) panel.getComponent(0);
		// The rotate tool is expected to be the GLJPanel's first mouse motion listener.
		RotatePrimitiveTool tool = (RotatePrimitiveTool) view.getMouseMotionListeners()[0];
		// The total motion is 25 px in x and 15 px in y. The expected angles (15, 25, 0) put
		// vertical motion into the x angle and horizontal motion into the y angle, one unit per
		// pixel.
		view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_MOVED, 0, 0, 10, 10, 0, false));
		view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, 30, 15, 0, false));
		view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, 35, 25, 0, false));
		RotationModifier m = (RotationModifier) tool.getPrimitive().getTransformModifiers().get(0);
		assertEquals(new Point3f(15, 25, 0), m.getAngles());
	}
}
