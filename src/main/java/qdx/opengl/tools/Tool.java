/*
 * Abstract mouse handler that stores the pointer position on each move or drag, so subclasses can
 * measure how far a later event has travelled; wheel events do nothing by default.
 */
package qdx.opengl.tools;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.event.MouseInputAdapter;

public abstract class Tool extends MouseInputAdapter implements MouseWheelListener {

   /**
    * Null until the first move or drag, so until then getOffset returns (0,0).
    */
   private Point oldPoint = null;


   @Override
   public void mouseWheelMoved( MouseWheelEvent e ){
   }


/** Mouse-interaction event handlers. These track the last mouse position
   * so that subclasses can compute the movement offset.
   **/
   @Override
      public void mouseMoved( MouseEvent evt ) {
         oldPoint = evt.getPoint();
      }
   @Override
      public void mouseDragged( MouseEvent evt ) {
         oldPoint = evt.getPoint();
      }
   /**
    * Old point (10,5) and event point (13,2) give (3,-3). A subclass must call this before
    * super.mouseDragged, or the offset is zero.
    */
   protected Point getOffset( MouseEvent evt ) {
         Point p = new Point( 0, 0 );
         if( oldPoint == null )
            return( p );
         p.x = evt.getPoint().x - oldPoint.x;
         p.y = evt.getPoint().y - oldPoint.y;
         return( p );
      }
}
