/*
 * A graph tool that wraps a generic selection tool: colour reads and writes go to it, and every
 * incoming event reaches it first.
 */
package qdx.graph.tools;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.event.MouseEvent;

import qdx.graph.Graph;
import qdx.tools.SelectionTool;

public class GraphSelectionTool extends GraphTool {

	private SelectionTool sTool = new SelectionTool();
	
	public GraphSelectionTool(Graph g) {
		super(g);
	}

	public void setColor(Color c) {
		sTool.setColor(c);
	}
	
	public Color getColor() {
		return sTool.getColor();
	}
	
	
	public void leftMouseReleased(MouseEvent evt) {
		System.out.println("MOUSE RELEASED");
	}
	
	public void processEvent(AWTEvent evt) {
		sTool.processEvent(evt);
		
		// After the selection tool, the event continues to the inherited handling.
		super.processEvent(evt);
	}
}
