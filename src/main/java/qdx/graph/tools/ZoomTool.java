/*
 * Zooms the graph's view while the left button drags by dividing or multiplying each axis's bounds
 * by one plus a tenth of that axis's mouse offset.
 */
package qdx.graph.tools;

import java.awt.Point;
import java.awt.event.MouseEvent;

import qdx.bounds.Bounds2d;
import qdx.graph.Graph;

public class ZoomTool extends GraphTool {

	private static final long serialVersionUID = 1L;
	
	
	public ZoomTool(Graph graph) {
		super(graph);
	}

	/**Mouse dragged - scale bounds*/
	public void leftMouseDragged(MouseEvent evt) {
	    super.leftMouseDragged(evt);
	    
	    if (getGraph() == null) return;
	    
	    
	    //get mouse offset
	    Point offset = getOffset(evt);
	    
	    //set bounds
	    Bounds2d bounds = getGraph().getBounds();
	    
	    //generic but resolution dependent
	    double scale = 10.0;
	    
	    double minX = bounds.getMinX();
	    double maxX = bounds.getMaxX();
	    
	    double minY = bounds.getMinY();
	    double maxY = bounds.getMaxY();

	    // The int offset is divided by a double, so small offsets still give a fraction.
	    double dy = Math.abs(offset.y / scale);
	    double dx = Math.abs(offset.x / scale);
	    	    
	    
	    // A positive offset scales both ends toward zero, so zoom centres on the origin rather
	    // than the view: offset.x 5 gives dx 0.5, and [-4, 6] becomes about [-2.67, 4].
	    if (offset.x > 0) {
	    	minX /= 1 + dx;
	    	maxX /= 1 + dx;
	    }
	    else {
	    	// A zero or negative offset lands here; zero multiplies by 1 and leaves the range
	    	// unchanged.
	    	minX *= 1 + dx;
	    	maxX *= 1 + dx;
	    }
	    
	    if (offset.y > 0) {
	    	minY /= 1 + dy;
	    	maxY /= 1 + dy;
	    }
	    else {
	    	minY *= 1 + dy;
	    	maxY *= 1 + dy;
	    }
	    
	    bounds.set(minX, maxX , minY, maxY);
	    
	    getGraph().setBounds(bounds);
	    evt.getComponent().repaint();
	}
	
}
