package qdx.graph;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.io.Serializable;
import java.util.ArrayList;

import javax.vecmath.Point2i;

import qdx.bounds.Bounds1d;
import qdx.bounds.Bounds2d;
import qdx.graph.axis.Axis;
import qdx.graph.axis.XAxis;
import qdx.graph.axis.YAxis;
import qdx.graph.data.Data;

public class Graph implements Serializable {

    private static final long serialVersionUID = 1L;

    private XAxis xAxis;
    private YAxis yAxis;
    private ArrayList<Axis> axes = new ArrayList<Axis>();
    private ArrayList<Data> data = new ArrayList<Data>();

    /*
     Minimum width and height of the plot area in pixels.
     */
    private final int minSize = 5;

    private Insets margines = new Insets(200, 200, 200, 200);

    private String title = "Graph Title";
    private Point2i titleOffset = new Point2i(0, 20);

    /*
     Plot area computed during the last draw call.
     */
    private Rectangle plotBounds = null;


    public Graph() {
        xAxis = new XAxis();
        yAxis = new YAxis();
    }

    public final void addAxis(Axis a){
        if (a == null) return;
        axes.add(a);
    }
    
    public final void removeAxis(Axis a){
        axes.remove(a);
        
    }
    
    public final void addData(Data d) {
        data.add(d);
    }

    public final void removeData(Data d) {
        data.remove(d);
    }

    /**
     * Finds the boundaries for the graph from all data and pads the x and
     * y ranges by one tick spacing each. Without data the range -1..1 is
     * used for both axes.
     */
    public final void autoRange() {
        Bounds2d b = new Bounds2d();
        for (int i = 0; i < data.size(); i++) {
            Data d = data.get(i);
            Bounds2d dB = d.getBounds();
            if (dB != null) {
                b.include(dB);
            }
        }
        if (b.isNull()) {
            b.set(-1, 1, -1, 1);
            setBounds(b);
            return;
        }
        /*
         To prevent data from hitting axis, we must
         1. find number of x values
         2. find number of y values
         3. calc difference between new points
         4. push min and max away.
          
         */
        int xNum = xAxis.getNumTicks();
        int yNum = yAxis.getNumTicks();
        double dx, dy;
        dx = (b.getMaxX() - b.getMinX()) / xNum;
        dy = (b.getMaxY() - b.getMinY()) / yNum;
        b.setMinX(b.getMinX() - dx);
        b.setMaxX(b.getMaxX() + dx);
        b.setMinY(b.getMinY() - dy);
        b.setMaxY(b.getMaxY() + dy);
        setBounds(b);
    }

    public Point getPixel(double x, double y){
        Point pixel = new Point(0, 0);
        double v = xAxis.get(x);
        Point p = xAxis.getPixelLocation(v, plotBounds);
        pixel.x = p.x;

        v = yAxis.get(y);
        p = yAxis.getPixelLocation(v, plotBounds);
        pixel.y = p.y;
        return pixel;
    }
    
    /**
     * Draws outline, title, axes and data into the given bounds on a copy
     * of the graphics object.
     */
    public void draw(Graphics g, Rectangle bounds) {

        Graphics2D g2d = (Graphics2D) g.create();

        g2d.setRenderingHint(
                RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);

        // must be called before any drawing
        plotBounds = getPlotBounds(bounds);

        setBounds(getBounds());
        drawOutline(g2d);
        drawTitle(g2d);
        drawAxes(g2d);
        drawData(g2d);
        

        g2d.dispose();

    }

    public void drawAxes(Graphics g){
        
        xAxis.draw(g, this);
        yAxis.draw(g, this);
        
        for (int i = 0; i< axes.size();i++){
            axes.get(i).draw(g,this);
        }
        
    }
    
    /**
     * draws outside rectangle.
     *
     */
    private void drawOutline(Graphics2D g2d) {
        Rectangle r = getPlotBounds();
        g2d.drawRect(r.x, r.y, r.width, r.height);
    }

    /**
     * draws graph title
     *
     * can only be done at after plotBounds is determined
     *
     */
    private void drawTitle(Graphics2D g2d) {
        Rectangle r = getPlotBounds();

        //centalize title over graph
        int sWidth = g2d.getFontMetrics().stringWidth(title);
        int x1 = (int) ((r.width - sWidth) / 2.0) + r.x + titleOffset.x;
        //get above box.
        int y1 = r.y - titleOffset.y;

        g2d.drawString(title, x1, y1);
    }

    private void drawData(Graphics2D g) {
        Rectangle oldClip = g.getClipBounds();
        g.setClip(getPlotBounds());
        for (int i = 0; i < data.size(); i++) {
            data.get(i).draw(g, this);
        }

        g.setClip(oldClip);

    }

    /**
     * Calculate the bounds of the graph based on size and margin
     *
     * Vital for all positional calls.
     *
     */
    private Rectangle getPlotBounds(Rectangle r) {
        int x1 = r.x + margines.left;
        int x2 = r.x + r.width - margines.right;

        int y1 = r.y + margines.top;
        int y2 = r.y + r.height - margines.bottom;

        int width = x2 - x1;
        int height = y2 - y1;

        if (width <= minSize) {
            width = minSize;
        }
        if (height <= minSize) {
            height = minSize;
        }

        return new Rectangle(x1, y1, width, height);
    }

    /**
     * Returns a copy of the current plot bounds
     * 
     * The plotBounds can not be changed except through the draw call.
     * 
     * @return copy of the plot bounds from the last draw call
     */
    public Rectangle getPlotBounds() {
        return new Rectangle(plotBounds);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setXAxis(XAxis xAxis) {
        if (xAxis == null) {
            return;
        }
        this.xAxis = xAxis;
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    public void setYAxis(YAxis yAxis) {
        if (yAxis == null) {
            return;
        }
        this.yAxis = yAxis;
    }

    public void setBounds(Bounds2d b) {
        xAxis.setBounds(b);
        yAxis.setBounds(b);
        
        for (int i = 0; i<axes.size();i++){
            axes.get(i).setBounds(b);
        }
        
    }

    public Bounds2d getBounds() {
        Bounds2d b = new Bounds2d();
        Bounds1d xB = xAxis.getBounds();
        Bounds1d yB = yAxis.getBounds();

        b.setMinX(xB.getMinX());
        b.setMaxX(xB.getMaxX());

        b.setMinY(yB.getMinX());
        b.setMaxY(yB.getMaxX());

        return b;
    }


}
