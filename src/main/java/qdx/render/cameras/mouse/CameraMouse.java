/*
 * Turns drags and wheel turns into in-place edits of the camera's pose arrays, then rebuilds the
 * matrix and notifies listeners.
 */
package qdx.render.cameras.mouse;

import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import qdx.mouse.Mouse;
import qdx.render.cameras.RenderCamera;

public class CameraMouse extends Mouse{
	private RenderCamera camera = null;

	public CameraMouse(RenderCamera camera){
		this.camera = camera;
	}

	@Override
	public void leftMouseDragged(MouseEvent e) {
		// A 50 px drag to the right gives dx -50: with Control held that pans x by +0.5, otherwise
		// the Y angle drops 50 degrees.
		int dx = prevPoint.x - e.getX();
		int dy = prevPoint.y - e.getY();

		if(e.isControlDown()){
			camera.getViewTranslation()[0] = camera.getViewTranslation()[0]-dx/100.0f;
			camera.getViewTranslation()[1] = camera.getViewTranslation()[1]+dy/100.0f;
		}else{
			camera.getViewRotation()[1] = camera.getViewRotation()[1]+dx;
			camera.getViewRotation()[0] = camera.getViewRotation()[0]+dy;
		}

		camera.updateViewMatrix();
		camera.update();
	}

	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		// Each notch shifts z by one unit, e.g. -5 to -4.
		float delta = e.getWheelRotation();
		camera.getViewTranslation()[2] = camera.getViewTranslation()[2] + delta;
		camera.updateViewMatrix();
		camera.update();
	}
}
