/*
 * Carries the Graphics of one paint pass. The panel sets it before firing, and each listener
 * receives this same object.
 */
package qdx.components.events;

import java.awt.Graphics;

import qdx.events.Event;

public class PaintComponentEvent extends Event<PaintComponentListener>{

    public static final int PAINT_DONE = 0;
    
    private Graphics g = null;
    
    public void setGraphics(Graphics g){
        this.g = g;
    }
    
    public Graphics getGraphics(){
        return g;
    }
    
    @Override
    public void updateListener(PaintComponentListener l) {
        l.paintEvent(this);
    }
    
}
