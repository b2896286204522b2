/*
 * Demo window that plots x^2 on its panel's Graph, auto-ranges it, and adds one horizontal and one
 * vertical axis at the secondary location, each with the expression x-1. The constructor calls
 * initComponents first because it reads graphPanel1 from there.
 */
package qdx.graph.components;

import java.awt.Dimension;
import java.awt.EventQueue;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.vecmath.Point2d;

import qdx.graph.Graph;
import qdx.graph.axis.Axis;
import qdx.graph.data.ContinuousData;
import qdx.graph.data.Data;
import qdx.math.Expression;
import qdx.math.functions.ContinuousFunction;
import qdx.math.functions.DiscreteFunction;

public class GraphTestFrame extends JFrame {
	private GraphPanel graphPanel1;

	public GraphTestFrame() {
		initComponents();

		// Create a function
		DiscreteFunction f = new DiscreteFunction();
		ContinuousFunction c = new ContinuousFunction("x^2");
		f.addPoint(new Point2d(1, 1));
		f.addPoint(new Point2d(1.5, 2.5));
		f.addPoint(new Point2d(2, 3));

		// Create data from the function
		Data data = new ContinuousData(c);

		// Add it to the graph and auto range it
		Graph graph = graphPanel1.getGraph();
		graph.addData(data);
		graph.autoRange();
		
		// Add axes
		Axis ax = new Axis();
		ax.setOrientation(Axis.HORIZONTAL);
		ax.setLocation(Axis.SECONDARY);
		Axis ay = new Axis();
		ay.setOrientation(Axis.VERTICAL);
		ay.setLocation(Axis.SECONDARY);
		
		ax.setExpression(new Expression("x-1"));
		ay.setExpression(new Expression("x-1"));
		
		graph.addAxis(ax);
		graph.addAxis(ay);
	}

	// <editor-fold defaultstate="collapsed" desc="Generated Code">                          
	private void initComponents() {
		graphPanel1 = new GraphPanel();

		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		// Window enforces this minimum, so pack leaves the frame at least 800 by 800 even though
		// the panel prefers 732 by 485.
		setMinimumSize(new Dimension(800, 800));

		GroupLayout graphPanel1Layout = new GroupLayout(graphPanel1);
		graphPanel1.setLayout(graphPanel1Layout);
		// Gaps running from 0 to Short.MAX_VALUE let the empty panel shrink or stretch with the
		// frame around its preferred size.
		graphPanel1Layout.setHorizontalGroup(
				graphPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 732, Short.MAX_VALUE)
				);
		graphPanel1Layout.setVerticalGroup(
				graphPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 485, Short.MAX_VALUE)
				);

		getContentPane().add(graphPanel1, java.awt.BorderLayout.CENTER);

		pack();
	}// </editor-fold>                        

	public static void main(String args[]) {
		// Creates and shows the frame on the event dispatch thread, where Swing components are
		// meant to be built.
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				new GraphTestFrame().setVisible(true);
			}
		});
	}
}
