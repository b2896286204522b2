package qdx.opengl.test;

import javax.swing.JFrame;

import qdx.opengl.components.OpenGLPanel;
import qdx.opengl.primitives.Torus;
import qdx.opengl.tools.primitive.RotatePrimitiveTool;

/**
 * Window showing a torus in an OpenGLPanel; a drag turns it.
 */
public class TestFrame extends JFrame {
	public TestFrame() {
		super("OpenGL Test");
		setDefaultCloseOperation(EXIT_ON_CLOSE);

		Torus torus = Torus.newInstance();
		OpenGLPanel panel = new OpenGLPanel();
		panel.getRenderer().addPrimitive(torus);
		panel.setTool(new RotatePrimitiveTool(torus));
		add(panel);
	}
}
