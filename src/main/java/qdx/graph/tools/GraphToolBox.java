/*
 * Tool box for one graph; the graph is stored before initialize runs, so each added tool receives
 * it rather than null.
 */
package qdx.graph.tools;

import qdx.graph.Graph;
import qdx.tools.ToolBox;

public class GraphToolBox extends ToolBox<GraphTool> {

	private static final long serialVersionUID = 1L;
	

	private Graph graph = null;
	
	
	public GraphToolBox(Graph g) {
		super();
		
		graph = g;
		
		initialize();
	}
	
	private void initialize() {
		addTool(new GraphSelectionTool(graph));
		addTool(new PanTool(graph));
		addTool(new ZoomTool(graph));

		
		// Picks the tool at index 2 of the box.
		selectTool(2);
	}
	
	
	public Graph getGraph() {
		return graph;
	}
}
