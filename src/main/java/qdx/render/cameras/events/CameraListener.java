/*
 * Callback interface that listeners implement to receive camera events.
 */
package qdx.render.cameras.events;

import qdx.events.Listener;

public interface CameraListener extends Listener{
	public void cameraEvent(CameraEvent e);
}
