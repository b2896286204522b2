package qdx.opengl.tools.primitive;

import qdx.opengl.primitives.Primitive;
import qdx.opengl.tools.Tool;

/** A tool for manipulating a primitive. **/
public abstract class PrimitiveTool extends Tool {

   private Primitive primitive = null;

   public PrimitiveTool( Primitive p ) {
      super();
      primitive = p;
   }

   /** Clears any data in the PrimitiveTool and sets any required pointers to null. **/
   public void dispose() {
      primitive = null;
   }

   public Primitive getPrimitive() {
      return( primitive );
   }
}
