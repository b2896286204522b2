package qdx.tools;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import qdx.components.DrawableJPanel;
import qdx.components.events.PaintComponentEvent;
import qdx.components.events.PaintComponentListener;

/****************************************************************************
 *                                                                          *
 * A simple tool to select boxes on the screen.                             *
 *                                                                          *
 ****************************************************************************/
public class SelectionTool extends Tool implements PaintComponentListener
{
   private Color color = Color.BLUE;
   private BasicStroke stroke = new BasicStroke();                              //Default is 1.0 width and square ends...
   private Rectangle box = new Rectangle();
   private boolean drawFlag = false;
   
   private transient DrawableJPanel panel = null;
   
   /*
    * Sets the color of the tool.
    * 
    * @param c Color to render the outline the tool as.
    */
   public void setColor(Color c)
   {
       this.color = c;
   }
   
   /**
    * Gets the current color of the tool's outline.
    * @return Current color of the tool's outline.
    */
   public Color getColor()
   {
       return color;
   }
   
   /**
    * Sets the stroke used to render the tool's outline.
    * @param stroke Stroke used to render the tool's outline.
    */
   public void setStroke(BasicStroke stroke)
   {
       this.stroke = stroke;
   }
   
   /**
    * Gets the stroke used to render the tool's outline.
    * @return Stroke used to render the tool's outline.
    */
   public BasicStroke getStroke()
   {
       return stroke;
   }
   
   /**
    * Returns the bounds of the selection tool. 
    * @return Bounding rectangle if tool is being
    * used, {0,0,0,0} otherwise.
    */
   public Rectangle getBounds()
   {
       return box;
   }
   
   @Override
   public void leftMousePressed(MouseEvent evt) 
   {
       if(panel != null)
       {
           panel.removePaintListener(this);
           panel = null;
       }
       
       box.setRect(evt.getX(), evt.getY(), 0.0, 0.0);
       drawFlag = true;
       if(evt.getSource() instanceof DrawableJPanel)
       {
           panel = (DrawableJPanel)evt.getSource();
           panel.addPaintListener(this);
       }   
   }
   
   @Override
   public void leftMouseDragged(MouseEvent evt) 
   {
       Point offset = getOffset(evt);
       
       box.width += offset.x;
       box.height += offset.y;
       
       if(panel != null)
       {
          panel.repaint();
       }
   }
   
   @Override   
   public void leftMouseReleased(MouseEvent evt) 
   {
       box.setRect(0.0,0.0,0.0,0.0); 
       drawFlag = false;
       
       if(panel != null)
       {
           panel.removePaintListener(this);
           panel.repaint();
           panel = null;
       }
   }
   
   /*****************************************************************
    * Draws the lines representing the bounding box of the dragging *
    * rectangle to the screen. Draws properly for clicks on a box   *
    * that was made with a negative width and/or height.            *
    *                                                               *
    * @param g The graphical context to render the box to.          *
    *****************************************************************/
   private void paintComponent(Graphics g) 
   {
        if(drawFlag && panel != null)
        {
            final Graphics2D g2d = (Graphics2D) g.create();
           
            final Rectangle dRect = new Rectangle();
           
            g2d.setColor(color);
            g2d.setStroke(stroke);
           
            dRect.setRect(box.x,box.y,box.width,box.height);
            if(box.width < 0)
            {
                dRect.setRect((box.x+box.width),dRect.y,-box.width,dRect.height);
            }           
            if(box.height < 0)
            {
                dRect.setRect(dRect.x,(box.y+box.height),dRect.width,-box.height);
            }
           
            g2d.draw(dRect);
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,0.25f));
            g2d.fill(dRect);
           
            g2d.dispose();
        }                 
   }

    @Override
    public void paintEvent(PaintComponentEvent evt) 
    {
        if(panel == null)
        {
            evt.removeListener(this);
        }
        else
        {
            paintComponent(evt.getGraphics());
        }
    }
}
