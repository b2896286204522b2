/*
 * Callback notified with the paint event after a panel paints.
 */
package qdx.components.events;

import qdx.events.Listener;

public interface PaintComponentListener extends Listener {
    public void paintEvent(PaintComponentEvent evt);
}
