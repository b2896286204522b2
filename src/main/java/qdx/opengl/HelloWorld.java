/*
 * Entry point that opens a 500 by 500 TestFrame window.
 */
package qdx.opengl;

import qdx.opengl.test.TestFrame;

public class HelloWorld {
	public static void main(String[] args) {
		TestFrame frame = new TestFrame();
		frame.setSize(500, 500);
		frame.setVisible(true);
	}
	
	
}
