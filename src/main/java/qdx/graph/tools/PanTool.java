/*
 * Pans the graph's view by shifting its bounds while the left button drags, with the shift scaled
 * to the visible range so it feels alike at any zoom.
 */
package qdx.graph.tools;

import java.awt.Point;
import java.awt.event.MouseEvent;

import qdx.bounds.Bounds2d;
import qdx.graph.Graph;

public class PanTool extends GraphTool {

	private static final long serialVersionUID = 1L;
	
	
	public PanTool(Graph graph) {
		super(graph);
	}

	
	/**Mouse dragged - translate bounds*/
	public void leftMouseDragged(MouseEvent evt) {
	    super.leftMouseDragged(evt);
	    
	    // With no graph, the drag does nothing.
	    if (getGraph() == null) return;
	    
	    
	    //get mouse offset
	    Point offset = getOffset(evt);
	    
	    //set bounds
	    Bounds2d bounds = getGraph().getBounds();
	    
	    //generic but resolution dependent
	    double scale = 500.0;
	    
	    double minX = bounds.getMinX();
	    double maxX = bounds.getMaxX();
	    double w = maxX - minX;
	    // Example: a width of 10 and a 50-pixel offset give dx = 10 / 500 * 50 = 1.
	    double dx = (w / scale) * offset.x;
	    
	    double minY = bounds.getMinY();
	    double maxY = bounds.getMaxY();
	    double h = maxY - minY;
	    double dy = (h / scale) * offset.y;
	    
	    //negative offset to the right
	    dx *= -1;
	    
	    // Only the x shift is negated before both ranges move by the same amount, so width and
	    // height stay unchanged.
	    bounds.set(minX + dx, maxX + dx , minY + dy, maxY + dy);
	    
	    
	    getGraph().setBounds(bounds);
	    evt.getComponent().repaint();
	}
	
}
