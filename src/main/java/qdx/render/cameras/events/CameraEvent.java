/*
 * Delivers this camera event to a given listener through its cameraEvent callback.
 */
package qdx.render.cameras.events;

import qdx.events.Event;

public class CameraEvent extends Event<CameraListener> {
	@Override
	public void updateListener(CameraListener l){
		l.cameraEvent(this);
	}

}
