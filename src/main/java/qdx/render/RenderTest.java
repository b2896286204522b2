/*
 * Builds a cubic RenderGrid over a 100-unit box, voxelizes a sphere and a torus into it, and shows
 * the result in a window through a RenderPanel. Each shape is voxelized by casting one ray along
 * +z per (x, y) column against the shape's quads, collecting the hit cells as Intersection
 * objects, sorting them by z and filling the cells between each entry and exit pair. Filled cells
 * get 1.0 in the grid's j array and a radial velocity in its v array. initialize() must run before
 * the panel is given the grid, because it creates the grid and its arrays.
 */
package qdx.render;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JFrame;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

import qdx.bounds.Bounds3d;
import qdx.opengl.intersections.RayQuad;
import qdx.opengl.primitives.Sphere;
import qdx.opengl.primitives.Torus;
import qdx.opengl.shapes.Quad;
import qdx.render.cameras.RenderCamera;
import qdx.render.grid.RenderGrid;
import qdx.render.opencl.components.RenderPanel;
import qdx.render.opencl.renderers.ImageRenderer;

/** Loads the grid into the renderer and fills it with a sphere and a torus
 ** to render them. **/
public class RenderTest {

   /**
    * Null until initialize() runs; every draw method reads its size and arrays.
    */
   RenderGrid grid;
   private int imageWidth = 256;
   private int imageHeight = 256;
   /**
    * Number of cells along each axis; the arrays in loadData are sized from the grid's own size.
    */
   private int gridSize = 64;

   Bounds3d bounds = new Bounds3d( -50d, 50d, -50d, 50d, -50d, 50d );
   ImageRenderer renderer = new ImageRenderer();

   /** Initializes the app and then runs it. **/
   public void run() {
         // Runs first so that the grid exists before it is handed to the panel.
         initialize();
      JFrame frame = new JFrame( "Render Test" );
      frame.addWindowListener( new WindowAdapter() {
            @Override
               public void windowClosing( WindowEvent e ) {
                  System.exit( 0 );
               }

      });

      frame.setLayout( new BorderLayout() );
      RenderPanel p1 = new RenderPanel( imageWidth, imageHeight, renderer );
      p1.getRenderer().setNormalize( 100f );
      p1.setGrid( grid );

      RenderCamera camera = new RenderCamera();
      p1.setCamera( camera );
      frame.add( p1, BorderLayout.WEST );

      frame.pack();
      frame.setVisible( true );
   }

   /** Creates the simulation grid and loads the default data into it. **/
   public void initialize() {
      // Allocates the grid before loadData, which reads it.
      grid =new RenderGrid( bounds, gridSize );
      loadData();
   }

   public static void main( String args[] ) {
      RenderTest test = new RenderTest();
         test.run();
   }

   protected void loadData() {
         int size = grid.getSize();
      // One float per cell, so a 64-cell grid gives 262,144 entries.
      float jArray[] = new float[size * size * size];
      float kArray[] = new float[size * size * size];
      // Three floats per cell, one per velocity component.
      float vArray[] = new float[size * size * size * 3];
         grid.setjArray( jArray );
      grid.setkArray( kArray );
      grid.setvArray( vArray );


      // Both shapes write into the same arrays, so the torus adds its cells on top of the sphere's
      // rather than clearing them.
      drawSphere( 25 );
      drawTorus( 50 );
   }

   protected void drawSphere( int r ) {
         Sphere sphere = Sphere.newInstance( r, 30 );
         ArrayList<Quad> quads = sphere.getVertices();

      // Vector to represent the direction of the intersecting rays.
      Vector3f dir = new Vector3f( 0f, 0f, 1f );
      float jArray[] = grid.getjArray();
      float vArray[] = grid.getvArray();
      // Each (x, y) column is voxelized on its own, with a fresh intersection list.
      for( int x = 0; x < grid.getSize(); x++ ) {
         for( int y = 0; y < grid.getSize(); y++ ) {
            // Start the ray outside of the scene.
            Point3f origin = grid.getPosition( x, y, -100 );
            // Holds at most one hit per z cell, because Intersection equality compares only the z
            // index.
            ArrayList<Intersection> zList = new ArrayList<Intersection>();
               for( int q = 0; q < quads.size(); q++ ) {
                  Point3f iPoint = RayQuad.getIntersection( origin, dir, 
                     quads.get( q ) );
                  if( iPoint != null ) {
                     Point3f p1 = new Point3f( origin );
                     p1.z = iPoint.z;
                     // The hit keeps the column's x and y and takes only the z of the hit point,
                     // so the z cell index comes straight from the ray.
                     int z = grid.getIndex( p1 )[2];
                     Intersection intersection = new Intersection();
                  intersection.point = new int[]{ x, y, z };
                  intersection.quad = (quads.get( q )).getVerticesAsArray();
                  // Two quads hit inside the same z cell, such as at a shared edge, count as one
                  // crossing.
                  if( !zList.contains( intersection ) ) {
                     zList.add( intersection );
                  }
            }
         }
            // A column with an odd number of hits has no clear entry and exit pairing, so it is
            // left unfilled.
            if( zList.size() % 2 == 0 ) {
                  // Sorts by ascending z index so that hits 0 and 1, 2 and 3 and so on form entry
                  // and exit pairs.
                  Collections.sort( zList );
               // Fill the cells between each entry and exit intersection.
               for( int i = 0; i < zList.size() - 1; i += 2 ) {
                  Intersection i1 = zList.get( i );
                  Intersection i2 = zList.get( i + 1 );
                  int z1 = i1.point[2];
                  int z2 = i2.point[2];
                  // Inclusive on both ends: hits at z 10 and 14 fill the five cells 10 to 14.
                  for( int z = z1; z <= z2; z++ ) {
                     int index = grid.getLinearIndex( x, y, z );
                     // Cells for which getLinearIndex returns a negative index are skipped.
                     if( index >= 0 ) {
                        float value = 1.0f;
                        jArray[index] = value;
                        int vIndex = grid.getVelocityIndex( x, y, z );
                        Point3f p = grid.getPosition( x, y, z );
                        // Uses the cell's position as a vector from the origin; normalizing and
                        // scaling it gives an outward velocity of length 50.
                        Vector3f vel = new Vector3f( p.x, p.y, p.z );
                        vel.normalize();
                        vel.scale( 50f );
                        vArray[vIndex + 0 ] = vel.x; 
                        vArray[vIndex + 1 ] = vel.y; 
                        vArray[vIndex + 2 ] = vel.z; 
               }
            }
         }
      }
   }
}
   }

   protected void drawTorus( int r ) {
         // Tube radius is half of r, so r = 50 gives a tube radius of 25.0.
         Torus torus = Torus.newInstance( r, r / 2.0f, 30 );
         ArrayList<Quad> quads = torus.getVertices();

      // Vector to represent the direction of the intersecting rays.
      Vector3f dir = new Vector3f( 0f, 0f, 1f );
      float jArray[] = grid.getjArray();
      float vArray[] = grid.getvArray();
      for( int x = 0; x < grid.getSize(); x++ ) {
         for( int y = 0; y < grid.getSize(); y++ ) {
            // Start the ray outside of the scene.
            Point3f origin = grid.getPosition( x, y, -100 );
            // Same column fill as drawSphere, run against the torus quads; a column through the
            // hole usually gives four hits and two filled runs.
            ArrayList<Intersection> zList = new ArrayList<Intersection>();
               for( int q = 0; q < quads.size(); q++ ) {
                  Point3f iPoint = RayQuad.getIntersection( origin, dir, 
                     quads.get( q ) );
                  if( iPoint != null ) {
                     Point3f p1 = new Point3f( origin );
                     p1.z = iPoint.z;
                     int z = grid.getIndex( p1 )[2];
                     Intersection intersection = new Intersection();
                  intersection.point = new int[]{ x, y, z };
                  intersection.quad = (quads.get( q )).getVerticesAsArray();
                  if( !zList.contains( intersection ) ) {
                     zList.add( intersection );
                  }
            }
         }
            if( zList.size() % 2 == 0 ) {
                  Collections.sort( zList );
               // Fill the cells between each entry and exit intersection.
               for( int i = 0; i < zList.size() - 1; i += 2 ) {
                  Intersection i1 = zList.get( i );
                  Intersection i2 = zList.get( i + 1 );
                  int z1 = i1.point[2];
                  int z2 = i2.point[2];
                  for( int z = z1; z <= z2; z++ ) {
                     int index = grid.getLinearIndex( x, y, z );
                     if( index >= 0 ) {
                        float value = 1.0f;
                        jArray[index] = value;
                        int vIndex = grid.getVelocityIndex( x, y, z );
                        Point3f p = grid.getPosition( x, y, z );
                        Vector3f vel = new Vector3f( p.x, p.y, p.z );
                        vel.normalize();
                        vel.scale( 50f );
                        vArray[vIndex + 0 ] = vel.x; 
                        vArray[vIndex + 1 ] = vel.y; 
                        vArray[vIndex + 2 ] = vel.z; 
               }
            }
         }
      }
   }
}
   }

/** Stores intersection points and the geometry against which those intersections
  * are stored. Intersections are ordered and compared by their z index. **/
class Intersection implements Comparable {

   /**
    * Holds {x, y, z} grid indices; only the z index is used for ordering and equality.
    */
   public int[] point;
   public float[] quad;
   /**
    * Negative when this z index is lower, so Collections.sort orders hits from near to far along
    * +z.
    */
   @Override
   public int compareTo( Object o ) {
      Intersection io = (Intersection) o;
      if( io.point[2] < point[2] ) {
         return( 1 );
      } else if( io.point[2] > point[2] ) {
         return( -1 );
      }
      return( 0 );
   }

   /**
    * Ignores x, y and the quad, so two hits in the same z cell are equal even on different faces.
    */
   @Override
   public boolean equals( Object o ) {
      if( !(o instanceof Intersection ) ) {
         return( false );
      }
      Intersection io = (Intersection) o;
      if( point[2] != io.point[2] )
         return( false );
      return( true );
   }
}
}
