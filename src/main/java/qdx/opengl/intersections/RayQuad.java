package qdx.opengl.intersections;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

import qdx.opengl.shapes.Quad;

/**
 *	Ray-quad intersections
 */
public class RayQuad extends Intersection{
	/**
     * Returns the point-of-intersection between the ray and the quad or null
     * if no intersection is found
     *
     * @param origin - the origin of the ray
     * @param dir    - the direction of the ray
     * @param quad   - the quad to test against
     *
     * @return a Point3f containing the point-of-intersection or null if no
     *         intersection
     */
	public static Point3f getIntersection(Point3f origin, Vector3f dir, Quad quad){
        float d, n_dot_o, n_dot_dir;
        double abs_nrm_x, abs_nrm_y, abs_nrm_z;
        float t;
        Point3f point = new Point3f();
        int dom_axis, crossings;
        Vector3f v0 = new Vector3f();
        Vector3f v1 = new Vector3f();
        Vector3f normal;
        Vector3f wkVec;
        float[] coords = quad.getVerticesAsArray();
        float[] working2dCoords = new float[12];
        int i, j, sh, nsh;
        int i_u, i_v, j_u, j_v;

        //calculate a normal for the plane of the quad
        v0.x = coords[3] - coords[0];
        v0.y = coords[3 + 1] - coords[1];
        v0.z = coords[3 + 2] - coords[2];

        v1.x = coords[6] - coords[3];
        v1.y = coords[6 + 1] - coords[3 + 1];
        v1.z = coords[6 + 2] - coords[3 + 2];

        normal = new Vector3f();
        normal.cross(v0, v1);

        //this test rejects degenerate quads (zero-length normal)
        float v = (normal.x * normal.x + normal.y * normal.y + normal.z * normal.z);
        if (v == 0) {
            return null;
        }

        // calculate the d value for the plane
        wkVec = new Vector3f();
        wkVec.x = coords[0];
        wkVec.y = coords[1];
        wkVec.z = coords[2];
        d = normal.dot(wkVec);

        // distance of the vector from the origin to the plane
        wkVec.set(origin);
        n_dot_o = normal.dot(wkVec);

       //n dot r (if this value equals 0, then the normal is perpendicular to the ray
       // and the ray is parallel to the plane)
        n_dot_dir = normal.dot(dir);
        if (n_dot_dir == 0) {
            return null;
        }

        //calculate t for the intersection point
        t = (d - n_dot_o) / n_dot_dir;
        if (t < 0) {
            return null;
        }

        // now calculate the point of intersection with the plane
        point.x = origin.x + dir.x * t;
        point.y = origin.y + dir.y * t;
        point.z = origin.z + dir.z * t;

        //Now check whether the point-of-intersection lies inside the quad

        //verify which axis has the largest normal component, we
        //can ignore it
        abs_nrm_x = (normal.x >= 0) ? normal.x : -normal.x;
        abs_nrm_y = (normal.y >= 0) ? normal.y : -normal.y;
        abs_nrm_z = (normal.z >= 0) ? normal.z : -normal.z;

        if (abs_nrm_x > abs_nrm_y)
            dom_axis = 0;
        else
            dom_axis = 1;

        if (dom_axis == 0) {
            if (abs_nrm_x < abs_nrm_z) {
                 dom_axis = 2;
            }
        }
        else if (abs_nrm_y < abs_nrm_z) {
            dom_axis = 2;
        }

        int numCoords = 4;
        //now create a table for the orthogonal projection of the 3d coordinates
        //and the copies these coordinates after subtracting the intersection point
        j = 2 * numCoords - 1;
        switch (dom_axis) {
            case 0:
                for (i = numCoords; --i >= 0; ) {
                      working2dCoords[j--] = coords[i * 3 + 2] - point.z;
                      working2dCoords[j--] = coords[i * 3 + 1] - point.y;
                }
                break;

            case 1:
                for (i = numCoords; --i >= 0; ) {
                    working2dCoords[j--] = coords[i * 3 + 2] - point.z;
                    working2dCoords[j--] = coords[i * 3] - point.x;
                }
                break;

            case 2:
                for (i = numCoords; --i >= 0; ) {
                    working2dCoords[j--] = coords[i * 3 + 1] - point.y;
                    working2dCoords[j--] = coords[i * 3] - point.x;
                }
                break;
        }


        //
        // compute the number of crossings
        // (even-odd point-in-polygon test)
        //
        crossings = 0;

        // get the sign of the y line
        sh = (working2dCoords[1] < 0) ? -1 : 1;

        // check each of the edges for a crossing
        for (i = 0; i < numCoords; i++) {
            j = (i + 1) % numCoords;
            i_u = i * 2;
            j_u = j * 2;
            i_v = i * 2 + 1;
            j_v = j * 2 + 1;

            //
            // check whether section crosses the axis
            nsh = (working2dCoords[j_v] < 0)? -1 : 1;
            if (sh != nsh) {
                if ((working2dCoords[i_u] > 0) && (working2dCoords[j_u] > 0)) {
                    crossings++;
                }
                else if ((working2dCoords[i_u] > 0) || (working2dCoords[j_u] > 0)) {
                    float dist = working2dCoords[i_u] - working2dCoords[i_v] *
                                 (working2dCoords[j_u] - working2dCoords[i_u]) /
                                 (working2dCoords[j_v] - working2dCoords[i_v]);
                    if (dist > 0) {
                        crossings++;
                    }
                }
                sh = nsh;
            }
        }
        
        // if the number of crossings is even, then we are outside the polygon
        if (crossings % 2 == 1) {
            return point;
        }
        else {
            return null;
        }
    }
}
