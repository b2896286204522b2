/*
 * Swing panel that paints one Graph within the panel's bounds and sends mouse, motion and wheel
 * events to a GraphToolBox built for that graph. setGraph replaces the graph and its toolbox
 * together, then repaints.
 */
package qdx.graph.components;

import java.awt.Graphics;

import qdx.components.DrawableJPanel;
import qdx.graph.Graph;
import qdx.graph.tools.GraphToolBox;

public class GraphPanel extends DrawableJPanel {
	private Graph graph = null;
	private GraphToolBox toolBox = null;
	
	public GraphPanel() {
		super();
		
		setGraph(new Graph());
	}
	
	protected void setToolBox(GraphToolBox tb) {
		// Unregister the previous toolbox first, so events stop reaching a tool tied to the old
		// graph.
		if (toolBox != null) {
			this.removeMouseListener(toolBox);
			this.removeMouseMotionListener(toolBox);
			this.removeMouseWheelListener(toolBox);
		}
		
		toolBox = tb;
		
		this.addMouseListener(tb);
		this.addMouseMotionListener(tb);
		this.addMouseWheelListener(tb);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);

		if (graph == null) {
			return;
		}

		graph.draw(g, getBounds());
	}
	
	public final void setGraph(Graph g) {
		graph = g;
		setToolBox(new GraphToolBox(g));
		repaint();
	}

	public Graph getGraph() {
		return graph;
	}
}
