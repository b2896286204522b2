package qdx.opengl;

import java.util.ArrayList;

import javax.media.opengl.GL2;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLEventListener;

import qdx.opengl.primitives.Primitive;

/**
 * Draws its primitives in a perspective view. One renderer may be shared by
 * several drawables.
 */
public class OpenGLRenderer implements GLEventListener {
	private ArrayList<Primitive> primitives = new ArrayList<Primitive>();

	public void addPrimitive(Primitive p) {
		primitives.add(p);
	}

	@Override
	public void init(GLAutoDrawable drawable) {
		GL2 gl = drawable.getGL().getGL2();
		gl.glEnable(GL2.GL_DEPTH_TEST);
		gl.glClearColor(0f, 0f, 0f, 1f);
	}

	@Override
	public void display(GLAutoDrawable drawable) {
		GL2 gl = drawable.getGL().getGL2();
		gl.glClear(GL2.GL_COLOR_BUFFER_BIT | GL2.GL_DEPTH_BUFFER_BIT);
		gl.glMatrixMode(GL2.GL_MODELVIEW);
		for (int i = 0; i < primitives.size(); i++) {
			// Each primitive starts from the camera, so its transforms do not pile up.
			gl.glLoadIdentity();
			gl.glTranslatef(0, 0, -5);
			primitives.get(i).draw(gl);
		}
	}

	@Override
	public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height) {
		GL2 gl = drawable.getGL().getGL2();
		double aspect = (double) width / Math.max(1, height);
		gl.glMatrixMode(GL2.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glFrustum(-0.05 * aspect, 0.05 * aspect, -0.05, 0.05, 0.1, 100);
		gl.glMatrixMode(GL2.GL_MODELVIEW);
	}

	@Override
	public void dispose(GLAutoDrawable drawable) {
	}
}
