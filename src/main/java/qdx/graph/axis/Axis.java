/*
 * Draws one graph axis as tick marks and numeric labels along an edge of the graph's plot
 * rectangle. The axis keeps its own value range, which setBounds fills either from a 1D range or
 * from the x or y range of a 2D box, depending on orientation. getPixelLocation maps a value in
 * that range to a pixel on the chosen edge, and draw walks evenly spaced values through drawTick
 * and drawLabel. Orientation and location decide both the edge and where labels sit, so set them
 * before calling setBounds(Bounds2d) and draw.
 */
package qdx.graph.axis;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.text.DecimalFormat;

import qdx.bounds.Bounds1d;
import qdx.bounds.Bounds2d;
import qdx.graph.Graph;
import qdx.math.Expression;

public class Axis implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	/**
	 * PRIMARY puts a horizontal axis on the bottom edge and a vertical axis on the left edge.
	 * SECONDARY uses the top or right edge.
	 */
	public static final int PRIMARY = 0;
	public static final int SECONDARY = 1;

	private int orientation = HORIZONTAL;
	private int location = PRIMARY;

	private int numTicks = 5;
	private int tickLength = 10;

	/**
	 * The pattern "#.00" always prints two decimals and drops a leading zero, so 0.25 is labelled
	 * ".25" and 3 is labelled "3.00".
	 */
	private DecimalFormat format = new DecimalFormat("#.00");

	private Expression expression = new Expression("x");
	
	private Bounds1d bounds = new Bounds1d(0, 1);

	public Axis() {
		
	}

	public void draw(Graphics g, Graph graph) {
		Rectangle r = graph.getPlotBounds();

		double range = 0.0;
		double dt = 0.0;

		range = bounds.getMaxX() - bounds.getMinX();
		// Spacing between labels: with bounds 0..1 and 5 ticks, dt is 0.25, giving labels at 0,
		// 0.25, 0.5, 0.75 and 1.
		dt = range / (numTicks - 1);

		// Comparing against max plus half a step keeps the last label at max even when repeated
		// addition of dt drifts slightly past it.
		for (double i = bounds.getMinX(); i - dt / 2 <= bounds.getMaxX(); i += dt) {
			// Only interior values get tick marks, so in the 0..1 example ticks appear at 0.25,
			// 0.5 and 0.75, while both ends get labels only.
			if (i != bounds.getMinX() && i < bounds.getMaxX()) {
				drawTick(i, g, r);
			} 
			drawLabel(i, g, r);
			if (dt == 0) // equal bounds: one label
				break;
		}
	}

	private void drawTick(double x, Graphics g, Rectangle r) {
		Point p = getPixelLocation(x, r);
		int d = (int) (tickLength / 2d);

		if (orientation == HORIZONTAL) {
			g.drawLine(p.x, p.y - d, p.x, p.y + d);
		} else {
			g.drawLine(p.x - d, p.y, p.x + d, p.y);
		}
	}

	private void drawLabel(double x, Graphics g, Rectangle r) {
		Point p = getPixelLocation(x, r);
		int d = (int) (tickLength / 2d);
		// The label shows the axis expression evaluated at the raw axis value, not the raw value
		// itself.
		String label = format.format(get(x));
		FontMetrics metrics = g.getFontMetrics();
		Rectangle2D sBounds = metrics.getStringBounds(label, g);

		if (orientation == HORIZONTAL) {
			if (location == PRIMARY) {
				// drawString takes the text baseline, so adding the font height pushes the text
				// fully below the tick on the bottom edge.
				g.drawString(label, p.x, p.y + tickLength + metrics.getHeight());
			} else {
				g.drawString(label, p.x, p.y - tickLength);
			}
		} else {
			if (location == PRIMARY) {
				// Subtracting the measured string width right-aligns the label so that it ends one
				// tick length left of the axis.
				g.drawString(label, p.x - tickLength - (int) sBounds.getWidth(), p.y);
			} else {
				g.drawString(label, p.x + tickLength, p.y);
			}
		}
	}

	/**
	 * Maps an axis value linearly into the given rectangle and returns the point on the axis edge.
	 * For a rectangle at x=50, y=20, 200 wide and 100 tall, with bounds 0..1, the value 0.25 maps
	 * to (100, 120) on a horizontal primary axis. On a vertical primary axis it maps to (50, 95),
	 * because vertical axes start at the bottom and use a negative span so that larger values move
	 * up.
	 */
	public Point getPixelLocation(double x, Rectangle bounds) {
		int wP = 0;
		int sP = 0;
		int dP = 0;

		if (getOrientation() == VERTICAL) {
			wP = -bounds.height;
			sP = bounds.y + bounds.height;

			if (getLocation() == PRIMARY) {
				dP = bounds.x;
			} else {
				dP = bounds.x + bounds.width;
			}
		} else {
			wP = bounds.width;
			sP = bounds.x;

			if (getLocation() == PRIMARY) {
				dP = bounds.y + bounds.height;
			} else {
				dP = bounds.y;
			}
		}

		double wV = this.bounds.getMaxX() - this.bounds.getMinX();
		double xPercentage = (x - this.bounds.getMinX()) / wV;

		int xP = (int) Math.floor(xPercentage * wP) + sP;

		Point p = new Point();

		if (getOrientation() == VERTICAL) {
			p.setLocation(dP, xP);
		} else {
			p.setLocation(xP, dP);	
		}

		return p;
	}

	public double get(double x) {
		return getExpression().evaluate(x);
	}

	// Rounds num to 1, 2, 5 or 10 times its power of ten
	private double nicenum(double num, boolean round) {
		int exp = (int) Math.floor(Math.log10(num));
		double f = num / Math.pow(10, exp);

		double nf = 0;

		if (round) {
			if (f < 1.5) {
				nf = 1;
			} else if (f <= 4) {
				nf = 2;
			} else if (f <= 7) {
				nf = 5;
			} else {
				nf = 10;
			}
		} else {
			if (f < 1) {
				nf = 1;
			} else if (f <= 2) {
				nf = 2;
			} else if (f <= 5) {
				nf = 5;
			} else {
				nf = 10;
			}	
		}

		return nf * Math.pow(10, exp);
	}

	/**
	 * Copies the values into this axis' own range object instead of keeping the argument.
	 */
	public void setBounds(Bounds1d bounds) {
		this.bounds.setMinX(bounds.getMinX());
		this.bounds.setMaxX(bounds.getMaxX());
	}
	
	/**
	 * Takes the x or y range of the 2D box to match the orientation. An orientation other than the
	 * two constants leaves the range unchanged.
	 */
	public void setBounds(Bounds2d bounds) {
		if (orientation == HORIZONTAL) {
			this.bounds.setMinX(bounds.getMinX());
			this.bounds.setMaxX(bounds.getMaxX());
		} else if (orientation == VERTICAL) {
			this.bounds.setMinX(bounds.getMinY());
			this.bounds.setMaxX(bounds.getMaxY());
		}
	}

	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public int getLocation() {
		return location;
	}

	public void setLocation(int location) {
		this.location = location;
	}

	public int getNumTicks() {
		return numTicks;
	}

	public void setNumTicks(int numTicks) {
		this.numTicks = numTicks;
	}

	public Expression getExpression() {
		return expression;
	}

	public void setExpression(Expression expression) {
		this.expression = expression;
	}

	/**
	 * Returns the field itself, so changes made through it move the ticks and labels on the next
	 * draw.
	 */
	public Bounds1d getBounds() {
		return bounds;
	}
}
