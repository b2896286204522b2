package qdx.opengl.tools.primitive;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.vecmath.Point3f;

import qdx.opengl.modifiers.transform.RotationModifier;
import qdx.opengl.modifiers.transform.TransformModifier;
import qdx.opengl.primitives.Primitive;

/** This tool modifies the rotation of a primitive so
  * that the user may easily rotate the object in the 3d scene.
  */
public class RotatePrimitiveTool extends PrimitiveTool {


   public RotatePrimitiveTool( Primitive p ) {
      super( p );
   }

   /** Updates the primitive's rotation angles from the drag offset. **/
   @Override
   public void mouseDragged( MouseEvent evt ) {
      RotationModifier m = getRotationModifier();
      Point3f angles = m.getAngles();
      Point offset = getOffset( evt );

      angles.x += offset.y;
      angles.y += offset.x;

      super.mouseDragged( evt );
   }

   /** Gets the rotation modifier from the primitive or creates one
    * if it does not exist. This should always return a modifier. **/
   private RotationModifier getRotationModifier() {
      ArrayList<TransformModifier> modifiers = getPrimitive().getTransformModifiers();
      RotationModifier m = null;
      for( int i = modifiers.size() - 1; i >= 0; i-- ) {
         if( modifiers.get( i ).getClass().equals( RotationModifier.class ) )
            m = (RotationModifier) modifiers.get( i );
      }
      if( m == null ) {
         m = new RotationModifier();
         getPrimitive().addTransformModifier( m );
      }
      return( m );
   }
}
