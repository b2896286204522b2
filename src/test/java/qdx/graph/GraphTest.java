/*
 * Tests for the graph package. They paint GraphPanels into offscreen images and inspect pixels,
 * compare graph bounds after auto-ranging, and feed synthetic mouse events to the panel's tool
 * box. Most tests use an 800 by 800 panel whose empty graph auto-ranges to [-1, 1] on both axes.
 * Tool indices used by the tests are 0 for the selection box, 1 for pan and 2 for zoom.
 */
package qdx.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.DebugGraphics;
import javax.vecmath.Point2d;

import org.junit.Test;

import qdx.bounds.Bounds2d;
import qdx.graph.components.GraphPanel;
import qdx.graph.components.GraphTestFrame;
import qdx.graph.data.ContinuousData;
import qdx.graph.data.Data;
import qdx.graph.tools.GraphToolBox;
import qdx.math.functions.ContinuousFunction;

public class GraphTest {

	/**
	 * Renders the panel's current state into a new RGB image the size of the panel. The panel must
	 * already have a non-zero size, or the BufferedImage constructor throws.
	 */
	private static BufferedImage paint(GraphPanel panel) {
		BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		panel.paint(g);
		g.dispose();
		return image;
	}

	/**
	 * Looks for any pixel with a blue channel below 128 in the 5 by 5 square around p. p must lie
	 * at least two pixels inside the image, because getRGB throws for coordinates outside it.
	 */
	private static boolean darkNear(BufferedImage image, Point p) {
		for (int x = p.x - 2; x <= p.x + 2; x++)
			for (int y = p.y - 2; y <= p.y + 2; y++)
				if ((image.getRGB(x, y) & 0xff) < 128)
					return true;
		return false;
	}

	/** A panel of 800x800 plotting nothing, with its tool box's tool selected. */
	private static GraphPanel panel(int tool) {
		// The tool box is taken as the panel's first mouse listener. The panel is painted once
		// before it is returned, as every test here does before sending mouse events.
		GraphPanel panel = new GraphPanel();
		panel.setSize(800, 800);
		panel.getGraph().autoRange();
		((GraphToolBox) panel.getMouseListeners()[0]).selectTool(tool);
		paint(panel);
		return panel;
	}

	/**
	 * The move event fixes the start point before the button goes down. With release false the
	 * drag is left in progress, so whatever the tool draws mid-drag can be painted.
	 */
	private static void drag(GraphPanel panel, int x0, int y0, int x1, int y1, boolean release) {
		int mask = InputEvent.BUTTON1_DOWN_MASK;
		panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_MOVED, 0, 0, x0, y0, 0, false));
		panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, mask, x0, y0, 1, false, MouseEvent.BUTTON1));
		panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_DRAGGED, 0, mask, x1, y1, 0, false, MouseEvent.BUTTON1));
		if (release)
			panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_RELEASED, 0, mask, x1, y1, 1, false, MouseEvent.BUTTON1));
	}

	/**
	 * Each bound is compared within 1e-9, which absorbs floating-point rounding from the
	 * pixel-to-value mapping.
	 */
	private static void assertBounds(Graph graph, double minX, double maxX, double minY, double maxY) {
		Bounds2d b = graph.getBounds();
		assertEquals(minX, b.getMinX(), 1e-9);
		assertEquals(maxX, b.getMaxX(), 1e-9);
		assertEquals(minY, b.getMinY(), 1e-9);
		assertEquals(maxY, b.getMaxY(), 1e-9);
	}

	@Test
	public void testFrameGraphDrawsTheCurve() {
		GraphTestFrame frame = new GraphTestFrame();
		GraphPanel panel = (GraphPanel) frame.getContentPane().getComponent(0);
		panel.setSize(800, 800);
		BufferedImage image = paint(panel);
		Graph graph = panel.getGraph();
		assertEquals(-1.0, graph.getBounds().getMinX(), 1e-9);
		// Both (0.5, 0.25) and (-0.8, 0.64) lie on y = x^2 and should be dark. (0.5, 0.6) lies off
		// that curve and should stay light.
		assertTrue(darkNear(image, graph.getPixel(0.5, 0.25)));
		assertTrue(darkNear(image, graph.getPixel(-0.8, 0.64)));
		assertFalse(darkNear(image, graph.getPixel(0.5, 0.6)));
		frame.dispose();
	}

	@Test
	public void autoRangePadsByOneTickOrFallsBack() {
		Graph graph = new Graph();
		// With no data, auto-ranging falls back to [-1, 1] on both axes. Data spanning x from 0 to
		// 10 and y from 0 to 5 is expected to widen by 2 on each side in x and by 1 in y.
		graph.autoRange();
		assertBounds(graph, -1, 1, -1, 1);

		Data data = new Data();
		data.addPoint(new Point2d(0, 0));
		data.addPoint(new Point2d(10, 5));
		graph.addData(data);
		graph.autoRange();
		assertBounds(graph, -2, 12, -1, 6);
	}

	/**
	 * A single point gives data bounds of zero width. The test asserts nothing and passes if
	 * painting returns within ten seconds without throwing.
	 */
	@Test(timeout = 10000)
	public void onePointGraphDraws() {
		GraphPanel panel = new GraphPanel();
		panel.setSize(400, 400);
		Data data = new Data();
		data.addPoint(new Point2d(3, 4));
		panel.getGraph().addData(data);
		panel.getGraph().addData(new ContinuousData(new ContinuousFunction("x^2")));
		panel.getGraph().autoRange();
		paint(panel);
	}

	@Test
	public void lastLabelAndLastSampleReachTheMaximum() {
		GraphPanel panel = new GraphPanel();
		panel.setSize(800, 800);
		Graph graph = panel.getGraph();
		Bounds2d bounds = graph.getBounds();
		bounds.set(-2, 1.2, -3, 3);
		graph.setBounds(bounds);
		BufferedImage image = paint(panel);
		final ArrayList<String> labels = new ArrayList<String>();
		final int[] right = { Integer.MIN_VALUE };
		// This Graphics records every label string and the largest right-hand x of any line,
		// drawing nothing. That lets the test check the last axis label and the right end of the
		// sampled curve.
		Graphics g = new DebugGraphics(image.createGraphics()) {
			public void drawString(String s, int x, int y) {
				labels.add(s);
			}

			public void drawLine(int x1, int y1, int x2, int y2) {
				right[0] = Math.max(right[0], x2);
			}
		};
		graph.getXAxis().draw(g, graph);
		// With x bounds of -2 to 1.2, the final label is expected to be the maximum itself,
		// printed with two decimals. The curve's last segment must end exactly at the pixel column
		// of x = 1.2.
		assertEquals("1.20", labels.get(labels.size() - 1));
		new ContinuousData(new ContinuousFunction("x")).draw(g, graph);
		assertEquals(graph.getPixel(1.2, 0).x, right[0]);
	}

	@Test
	public void panToolMovesTheBounds() {
		GraphPanel panel = panel(1);
		drag(panel, 100, 100, 150, 125, true);
		// A drag of 50 px right and 25 px down shifts x by -0.2 and y by +0.1, which is 0.004
		// units per pixel on both axes. The view moves opposite to a rightward drag and up for a
		// downward one.
		assertBounds(panel.getGraph(), -1.2, 0.8, -0.9, 1.1);
	}

	@Test
	public void zoomToolShrinksAndGrowsTheBounds() {
		GraphPanel panel = panel(2);
		// A drag of 10 px right halves the x span. After a repaint, 10 px left doubles it back to
		// [-1, 1], while 20 px up triples the y span to [-3, 3].
		drag(panel, 100, 100, 110, 100, true);
		assertBounds(panel.getGraph(), -0.5, 0.5, -1, 1);
		paint(panel);

		drag(panel, 100, 100, 90, 80, true);
		assertBounds(panel.getGraph(), -1, 1, -3, 3);
	}

	@Test
	public void selectionBoxIsDrawnDuringADragOnly() {
		GraphPanel panel = panel(0);
		drag(panel, 300, 300, 500, 500, false);
		// While the drag is still open, pixel (400, 350) lies inside the box from (300, 300) to
		// (500, 500), so its blue channel should exceed its red one. After the release, the two
		// channels should be equal again.
		int rgb = paint(panel).getRGB(400, 350);
		assertTrue((rgb & 0xff) > ((rgb >> 16) & 0xff));

		panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_RELEASED, 0, InputEvent.BUTTON1_DOWN_MASK,
				500, 500, 1, false, MouseEvent.BUTTON1));
		rgb = paint(panel).getRGB(400, 350);
		assertEquals(rgb & 0xff, (rgb >> 16) & 0xff);
	}
}
