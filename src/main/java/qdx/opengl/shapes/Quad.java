package qdx.opengl.shapes;

import java.util.ArrayList;

import javax.media.opengl.GL2;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

public class Quad extends Face {

   private Point3f[] vertices;

   public Quad( Point3f ul, Point3f ur, Point3f br, Point3f bl ) {
      vertices = new Point3f[4];
      vertices[0] = ul;
      vertices[1] = ur;
      vertices[2] = br;
      vertices[3] = bl;
   }

   /** Draws the quad to the specified GL context. **/
   public void draw( GL2 gl ) {
      for( int i = 0; i < vertices.length; i++ ) {
         Point3f v = vertices[i];
         gl.glVertex3f( v.x, v.y, v.z );
      }
   }


   /** Scales the quad along the X, Y and Z axes by dx, dy and dz. **/
   public void scale( float dx, float dy, float dz ) {
      for( int i = 0; i < vertices.length; i++ ) {
         vertices[i].x *= dx;
         vertices[i].y *= dy;
         vertices[i].z *= dz;
      }
   }

   /** Slices the current quad num times and returns num + 1 new Quads. Assumes a
    ** rectangular Quad. 
    ** @param num The number of times to slice the quad **/
   public ArrayList<Quad> slice( int num ) { 
      ArrayList<Quad> quads = new ArrayList<Quad>();
      if( num < 0 )
         return( quads );

      Point3f p1 = vertices[0];
      Point3f p2 = vertices[1];
      Point3f p3 = vertices[2];
      Point3f p4 = vertices[3];

      // Compute the direction of each pair of points and normalize them by 
      // the number of slices.
      Vector3f v12 = new Vector3f();
      v12.sub( p2, p1 );
      Vector3f v34 = new Vector3f();
      v34.sub( p3, p4 );
      v12.scale( 1.0f / (num + 1.0f )  );
      v34.scale( 1.0f / (num + 1.0f ) );

      // Create lists of all vertices between the pairs of points. 
      ArrayList<Point3f> pList = new ArrayList<Point3f>();
      ArrayList<Point3f> qList = new ArrayList<Point3f>();

      // Slice along p1, p2 until p3, p4
      Vector3f tV = new Vector3f( 0, 0, 0 );
      for( int i = 0; i <= num + 1; i++ ) {
         Point3f p = new Point3f( p1 );
         tV.set( v12 );
         tV.scale( i );
         p.add( tV );
         pList.add( p );
      }

      for( int i = 0; i <= num + 1; i++ ) {
         Point3f p = new Point3f( p4 );
         tV.set( v34 );
         tV.scale( i );
         p.add( tV );
         qList.add( p );
      }

      for( int i = 0; i < pList.size() - 1; i++ ) {
         Quad q = new Quad(
            pList.get( i ),
            pList.get( i + 1 ),
            qList.get( i + 1 ),
            qList.get( i ) );
         quads.add( q );
      }

      return( quads );
   }

   /** Stacks the current quad num times and returns num + 1 new Quads. Assumes a
    ** rectangular Quad. 
    ** @param num The number of times to stack the quad **/
   public ArrayList<Quad> stack( int num ) { 
      ArrayList<Quad> quads = new ArrayList<Quad>();
      if( num < 0 )
         return( quads );

      Point3f p1 = vertices[0];
      Point3f p2 = vertices[1];
      Point3f p3 = vertices[2];
      Point3f p4 = vertices[3];

      // Compute the direction of each pair of points and normalize them by 
      // the number of slices.
      Vector3f v41 = new Vector3f();
      v41.sub( p4, p1 );
      Vector3f v32 = new Vector3f();
      v32.sub( p3, p2 );
      v41.scale( 1.0f / (num + 1.0f )  );
      v32.scale( 1.0f / (num + 1.0f )  );

      // Create lists of all vertices between the pairs of points. 
      ArrayList<Point3f> pList = new ArrayList<Point3f>();
      ArrayList<Point3f> qList = new ArrayList<Point3f>();

      // Stack along p1, p4 and p2, p3
      Vector3f tV = new Vector3f( 0, 0, 0 );
      for( int i = 0; i <= num + 1; i++ ) {
         Point3f p = new Point3f( p1 );
         tV.set( v41 );
         tV.scale( i  );
         p.add( tV );
         pList.add( p );
      }

      for( int i = 0; i <= num + 1; i++ ) {
         Point3f p = new Point3f( p2 );
         tV.set( v32 );
         tV.scale( i );
         p.add( tV );
         qList.add( p );
      }

      for( int i = 0; i < pList.size() - 1; i++ ) {
         Quad q = new Quad( pList.get( i ), qList.get( i ), qList.get( i + 1 ), pList.get( i + 1 ) );
         quads.add( q );
      }

      return( quads );
   }

   /** Returns the vertex coordinates of this quad as a flat array. **/
   public float[] getVerticesAsArray() {
      float[] array = new float[12];
      array[0] = vertices[0].x;
      array[1] = vertices[0].y;
      array[2] = vertices[0].z;
      array[3] = vertices[1].x;
      array[4] = vertices[1].y;
      array[5] = vertices[1].z;
      array[6] = vertices[2].x;
      array[7] = vertices[2].y;
      array[8] = vertices[2].z;
      array[9] = vertices[3].x;
      array[10] = vertices[3].y;
      array[11] = vertices[3].z;

      return( array );
   }

   public Point3f[] getVertices() {
      return( vertices );
   }
}
