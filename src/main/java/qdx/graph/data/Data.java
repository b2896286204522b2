/*
 * Holds a series of 2D points in a discrete function and draws them onto a graph, converting each
 * point to pixels through the graph. draw paints a dot for each point, then a line between each
 * pair of consecutive points in stored order. getBounds scans every point to find the smallest box
 * around them.
 */
package qdx.graph.data;

import java.awt.Graphics;
import java.awt.Point;
import java.io.Serializable;

import javax.vecmath.Point2d;

import qdx.bounds.Bounds2d;
import qdx.graph.Graph;
import qdx.math.functions.DiscreteFunction;

public class Data implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private DiscreteFunction function = new DiscreteFunction();
	
	public Data() {
		function = new DiscreteFunction();
	}
	
	public Data(DiscreteFunction f) {
		function = f;
	}
	
	public void draw(Graphics g, Graph graph) {
		drawScatter(g, graph);
		drawConnected(g, graph);
	}
	
	protected void drawScatter(Graphics g, Graph graph) {
		for (int i = 0; i < function.size(); i++) {
			drawScatterPoint(g, graph, function.getPoint(i));
		}
	}
	
	protected void drawConnected(Graphics g, Graph graph) {
		Point2d oldP = null;
		// The first point only seeds oldP, so n points give n-1 segments and a single point draws
		// no line.
		for (int i = 0; i < function.size(); i++) {
			Point2d p = function.getPoint(i);
			
			if (oldP == null) {
				oldP = p;
			} else {
				drawConnectedPoint(g, graph, oldP, p);
				oldP = p;
			}
		}
	}
	
	protected void drawConnectedPoint(Graphics g, Graph graph, Point2d p1, Point2d p2) {
		if (p1 == null || p2 == null) {
			return;
		}
		
		Point pix1 = graph.getPixel(p1.x, p1.y);
		Point pix2 = graph.getPixel(p2.x, p2.y);
		
		g.drawLine(pix1.x, pix1.y, pix2.x, pix2.y);
	}
	
	protected void drawScatterPoint(Graphics g, Graph graph, Point2d p) {
		Point pixel = graph.getPixel(p.x, p.y);
		int size = 10;
		// Offsetting by half the size centres the 10-pixel dot on the point.
		g.fillOval(pixel.x - size/2, pixel.y - size/2, size, size);
	}
	
	public void addPoint(Point2d p) {
		function.addPoint(p);
	}
	
	public void removePoint(Point2d p) {
		function.removePoint(p);
	}
	
	public void clear() {
		function.clear();
	}
	
	public Bounds2d getBounds() {
		// With no points these starting extremes are never replaced, giving a box whose minimum
		// lies above its maximum.
		Point2d min = new Point2d(Double.MAX_VALUE, Double.MAX_VALUE);
		Point2d max = new Point2d(-Double.MAX_VALUE, -Double.MAX_VALUE);

		for (int i = 0; i < function.size(); i++) {
			Point2d p = function.getPoint(i);

			min.x = Math.min(min.x, p.x);
			max.x = Math.max(max.x, p.x);
			min.y = Math.min(min.y, p.y);
			max.y = Math.max(max.y, p.y);
		}

		Bounds2d bounds = new Bounds2d(min.x, max.x, min.y, max.y);

		return bounds;
	}
}
