/*
 * Turns a continuous function into a drawable curve. On every draw it samples the function at
 * evenly spaced x values across the graph's current x range, stores the samples through the
 * parent's point list, and joins them with lines but no dots.
 */
package qdx.graph.data;

import java.awt.Graphics;

import javax.vecmath.Point2d;

import qdx.bounds.Bounds2d;
import qdx.graph.Graph;
import qdx.math.functions.ContinuousFunction;

public class ContinuousData extends Data {
	private static final long serialVersionUID = 1L;
	
	private ContinuousFunction function = null;
	private int numSteps = 100;
	
	public ContinuousData(ContinuousFunction f) {
		function = f;
	}
	
	@Override
	public void draw(Graphics g, Graph graph) {
		createPoints(graph);
		drawConnected(g, graph);
	}
	
	private void createPoints(Graph graph) {
		clear();
		Bounds2d bounds = graph.getBounds();
		double width = bounds.getMaxX() - bounds.getMinX();
		double dx = width / numSteps;
		
		// With numSteps of 100 this takes 101 samples; for x from 0 to 2, dx is 0.02.
		for (double x = bounds.getMinX(); x - dx / 2 <= bounds.getMaxX(); x += dx) {
			double v = function.evaluate(x);
			super.addPoint(new Point2d(x, v));
			if (dx == 0) // equal bounds: one point
				break;
		}
	}
	
	@Override
	public void addPoint(Point2d p) {
		return;
	}
	
	@Override
	public void removePoint(Point2d p) {
		return;
	}
	
	@Override
	public Bounds2d getBounds() {
		return null;
	}
}
