/*
 * Base for tools bound to a Graph; the constructor stores it via the final setter, and it may be
 * null or be replaced later.
 */
package qdx.graph.tools;

import qdx.graph.Graph;
import qdx.tools.Tool;

/**Tool that works with a Graph.*/
public abstract class GraphTool extends Tool {
	
	private static final long serialVersionUID = 1L;
	
	private Graph graph = null;
	
	
	public GraphTool(Graph graph) {
		super();
		
		setGraph(graph);
	}
	

	public final Graph getGraph() {
		return graph;
	}
	public final void setGraph(Graph graph) {
		this.graph = graph;
	}
}
