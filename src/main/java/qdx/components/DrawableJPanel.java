/*
 * A Swing panel that paints as usual and then passes the Graphics of that paint pass to registered
 * paint listeners, which can draw on top. One event object is reused for every paint and every
 * listener.
 */
package qdx.components;

import java.awt.Graphics;

import javax.swing.JPanel;

import qdx.components.events.PaintComponentEvent;
import qdx.components.events.PaintComponentListener;

public class DrawableJPanel extends JPanel {

    private PaintComponentEvent evt = new PaintComponentEvent();

    public void addPaintListener(PaintComponentListener l) {
        evt.addListener(l);
    }

    public void removePaintListener(PaintComponentListener l) {
        evt.removeListener(l);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        paintCustom(g);
    }

    protected void paintCustom(Graphics g) {
        // The Graphics is stored first so that each listener reads the current one from the event.
        evt.setGraphics(g);
        evt.fireEvent(PaintComponentEvent.PAINT_DONE);
    }

}
