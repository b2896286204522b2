/*
 * Reads an HDF4 file, gathers its leaf datasets at construction, and takes the grid size and first
 * cell spacing from the three coordinate datasets. Later it loads the density, velocity, magnetic
 * field and coordinate arrays into one HDFData used for voxel lookup. Voxels use a flat index
 * where z varies fastest, then x, then y, and getVoxels hands out consecutive batches tracked by
 * currentIndex. Data loads lazily through open(), getData(), fill or getVoxel whenever hdfData is
 * null; clear() disposes it so it can reload, and close() releases the file itself.
 */
package qdx.hdf;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.vecmath.Point3i;
import javax.vecmath.Vector3d;

import ncsa.hdf.object.Attribute;
import ncsa.hdf.object.Dataset;
import ncsa.hdf.object.HObject;
import ncsa.hdf.object.h4.H4File;


public class HDFFile {
	private H4File hFile;
	private ArrayList<Dataset> datasets = new ArrayList<Dataset>();
	
	/**
	 * Flat index of the next voxel getVoxels will return; importData resets it to zero.
	 */
	private int currentIndex = 0;
	
	/**
	 * Spacing between the first two coordinates on each axis, used as the size of cell zero.
	 */
	private double dx0, dy0, dz0;
	
	private HDFData hdfData = null;
	
	/**
	 * Point counts of the three coordinate datasets, not physical extents; they stay zero if
	 * setSize cannot find a coordinate set.
	 */
	double width, height, depth;
	
	@SuppressWarnings("deprecation")
	public HDFFile(String filename) throws Exception {
		hFile = new H4File(filename);
       
    	hFile.open();
    	
    	importDataSets();
    	setSize();
	}
	
	public void open() {
    	hdfData = importData(); 
	}
	
	public void close() {
		try {
			hFile.close();
	    	// Exceptions from closing are swallowed, so the list may stay filled if hFile.close()
	    	// throws.
	    	datasets.clear();
	    	hFile = null;
		}
		catch (Exception e) {}
	}
	
	public boolean hasMorePoints() {
		// Turns false once getVoxels has advanced currentIndex past the last voxel, even when the
		// final batch was only partly filled.
		if (currentIndex >= numVoxels())
			return false;
		else return true;
	}
	
	public void clear() {
		if (hdfData != null) {
			hdfData.dispose();
		}

		hdfData = null;
	}
	
	/**
	 * Keeps only leaf nodes whose user object is a Dataset, in the depth-first order of
	 * getLeafNodes, which is the order getDataset searches.
	 */
	private void importDataSets() {
		datasets = new ArrayList<Dataset>();
		
		TreeNode root = hFile.getRootNode();
		ArrayList<TreeNode> leafNodes = getLeafNodes(root);
		
		//leafNodes -> datasets
		for (int i = 0; i < leafNodes.size(); i++) {
			DefaultMutableTreeNode tNode = (DefaultMutableTreeNode) leafNodes.get(i);
			
			HObject o =  (HObject)tNode.getUserObject();
			if (o instanceof  Dataset) {
				Dataset d = (Dataset) o;
				datasets.add(d);
			}
		}
	}
	
	/**
	 * If any of the ten named datasets is missing, the returned HDFData has null arrays; fill
	 * treats a null xPos as not loaded and tries again.
	 */
	private HDFData importData() {
		HDFData data = new HDFData();
		
		try {
			
			Dataset xData = getDataset("fakeDim0");
			if (xData == null) return data;
			Dataset yData = getDataset("fakeDim1");
			if (yData == null) return data;
			Dataset zData = getDataset("fakeDim2");
			if (zData == null) return data;
			Dataset nData = getDataset("DENSITY");
			if (nData == null) return data;
			// Component 1 is stored as z, 2 as x and 3 as y, for velocity and magnetic field
			// alike.
			Dataset zVData = getDataset("1-VELOCITY");
			if (zVData == null) return data;
			Dataset xVData = getDataset("2-VELOCITY");
			if (xVData == null) return data;
			Dataset yVData = getDataset("3-VELOCITY");
			if (yVData == null) return data;
			Dataset zBData = getDataset("1-MAG FIELD");
			if (zBData == null) return data;
			Dataset xBData = getDataset("2-MAG FIELD");
			if (xBData == null) return data;
			Dataset yBData = getDataset("3-MAG FIELD");
			if (yBData == null) return data;
	
	
			float[] nArray;
			long[] selectedDims = nData.getSelectedDims();
			// Sets the third dimension of the read selection to the full depth before getData, so
			// the returned array covers every z plane.
			selectedDims[2] = (long) this.depth;
			nArray = (float[]) nData.getData();
			
			float[] xvArray;
			selectedDims = xVData.getSelectedDims();
			selectedDims[2] = (long) this.depth;
			xvArray = (float[]) xVData.getData();
			
			float[] yvArray;
			selectedDims = yVData.getSelectedDims();
			selectedDims[2] = (long) this.depth;
			yvArray = (float[]) yVData.getData();
			
			float[] zvArray;
			selectedDims = zVData.getSelectedDims();
			selectedDims[2] = (long) this.depth;	
			zvArray = (float[]) zVData.getData();
	
			float[] xbArray;
			selectedDims = xBData.getSelectedDims();
			selectedDims[2] = (long) this.depth;
			xbArray = (float[]) xBData.getData();
			
			float[] ybArray;
			selectedDims = yBData.getSelectedDims();
			selectedDims[2] = (long) this.depth;
			ybArray = (float[]) yBData.getData();
			
			float[] zbArray;
			selectedDims = zBData.getSelectedDims();
			selectedDims[2] = (long) this.depth;
			zbArray = (float[]) zBData.getData();
	
	
			float[] xArray = (float[]) xData.getData();
			float[] yArray = (float[]) yData.getData();
			float[] zArray = (float[]) zData.getData();

	
			final float[] dx = new float[xArray.length];
			final float[] dy = new float[yArray.length];
			final float[] dz = new float[zArray.length];
	
			//cell sizing
			for (int x = 0; x < xArray.length; x++) {
				// Cell zero has no left neighbour and takes the stored first spacing. For x
				// coordinates {0, 2, 5}, dx0 is 2 and dx becomes {2, 2, 3}.
				dx[x] = (x == 0) ? (float)dx0 : Math.abs(xArray[x] - xArray[x-1]);
				for (int y = 0; y < yArray.length; y++) {
					dy[y] = (y == 0) ? (float)dy0 : Math.abs(yArray[y] - yArray[y-1]);
					for (int z = 0; z < zArray.length; z++) {
						dz[z] = (z == 0) ? (float)dz0 : Math.abs(zArray[z] - zArray[z-1]);
					}
				}
			}
			
			
			data.xPos = xArray;
			data.yPos = yArray;
			data.zPos = zArray;
			data.xVel = xvArray;
			data.yVel = yvArray;
			data.zVel = zvArray;
			data.xB = xbArray;
			data.yB = ybArray;
			data.zB = zbArray;
			data.n = nArray;
			data.dx = dx;
			data.dy = dy;
			data.dz = dz;
	
			
			// Drops each dataset's cached buffer and selection; the arrays already placed in data
			// stay referenced by it.
			xData.clearData();
			xData.clear();
			yData.clearData();
			yData.clear();
			zData.clearData();
			zData.clear();
			
			xVData.clearData();
			xVData.clear();
			yVData.clearData();
			yVData.clear();
			zVData.clearData();
			zVData.clear();
			xBData.clearData();
			xBData.clear();
			yBData.clearData();
			yBData.clear();
			zBData.clearData();
			zBData.clear();
			nData.clearData();
			nData.clear();
	
	
			currentIndex = 0;
		}
		catch (Exception e) {
			System.err.println(e.getMessage());
		}
		
		return data;
	}
	
	/**
	 * Returns the first dataset, in leaf order, whose full name contains name as a substring, or
	 * else one with a String[] attribute value containing it; lookup errors give null.
	 */
	public Dataset getDataset(String name) {
		try {
			
			for (int i = 0; i < datasets.size(); i++) {
				Dataset set = datasets.get(i);
				
			  if (set.getFullName().contains(name))
				  return set;
			  
			  List list = set.getMetadata();
			  if (list != null) {
				  for (int j = 0; j < list.size(); j++) {
					  Object meta = list.get(j);
					  if (meta instanceof Attribute) {
						  Attribute att = (Attribute) meta;
						  Object value = att.getValue();
						  if (value instanceof String[]) {
							  String[] strings = (String[]) value;
							  for (int k = 0; k < strings.length; k++) {
								  if (strings[k].contains(name))
										  return set;
							  }
						  }
					  }
				  }
			  }
			}
			
			return null;
		}
		catch (Exception e) {
			return null;
		}
	}
	
	/**Recursive function to get all of the children of a root TreeNode. If the children dont have more children, they get added to a list.*/
	private ArrayList<TreeNode> getLeafNodes(TreeNode root) {
		// Children are visited in index order, so leaves come out depth-first, left to right; a
		// root with no children is itself the only leaf.
		ArrayList<TreeNode> list = new ArrayList<TreeNode>();
		
		if (root.isLeaf() ) {
			list.add(root);
			return list;
		}

		//not leaf - recursively do this for children
		for (int i = 0; i < root.getChildCount(); i++) {
			list.addAll(getLeafNodes(root.getChildAt(i)));
		}


		return list;
	}
	
	/**Finds the size of this file and its initial cell spacing*/
	private void setSize() {
		try {
			Dataset xData = getDataset("fakeDim0");
			if (xData == null) return;
			Dataset yData = getDataset("fakeDim1");
			if (yData == null) return;
			Dataset zData = getDataset("fakeDim2");
			if (zData == null) return;
			
			float[] x = (float[]) xData.getData();
			float[] y = (float[]) yData.getData();
			float[] z = (float[]) zData.getData();
	
			this.width = x.length;
			this.height = y.length;
			this.depth = z.length;
			
			
			// A single coordinate gives a spacing of zero.
			this.dx0 = x.length > 1 ? Math.abs(x[1] - x[0]) : 0;
			this.dy0 = y.length > 1 ? Math.abs(y[1] - y[0]) : 0;
			this.dz0 = z.length > 1 ? Math.abs(z[1] - z[0]) : 0;
	
			// Frees the coordinate buffers read here, so importData reads them again later.
			xData.clear();
			xData.clearData();
			yData.clear();
			yData.clearData();
			zData.clear();
			zData.clearData();
		}
		catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
	

	public double[] getSize() {
		return new double[]{width, height, depth};
	}
	
	public int numVoxels() {
		// Product of the three point counts, e.g. 4 x 5 x 3 = 60; zero if setSize found no
		// coordinates.
		return (int) (width*height*depth);
	}
	
	/**
	 * Slots past the file's last voxel stay null, yet currentIndex still moves by num. An
	 * exception from fill yields null instead of an array.
	 */
	public HDFVoxel[] getVoxels(int num) {	
		try {
			final HDFVoxel[] array = new HDFVoxel[num];
			
			fill(array);
			
			currentIndex += num;
			
			return array;
		}
		catch (Exception e) {
			System.gc();
			return null;
		}
	}
	
	
	private void fill(final HDFVoxel[] voxels) {
		try {

			if (hdfData == null || hdfData.xPos == null) {
				hdfData = importData();
			}
			
			final int numVoxels = numVoxels();
			int index2;
			// Fills voxels with indices currentIndex onward until the array is full or the file
			// ends.
			for (int i = currentIndex; i < numVoxels; i++) {
				index2 = i - currentIndex;
				
				if (index2 >= voxels.length) return;
				
				voxels[index2] = getVoxel(i);
			}
		}
		catch (Exception e) {
			System.err.println(e.getMessage());	
			// Rethrows so getVoxels returns null.
			throw e;
		}
	}

	public HDFVoxel getVoxel(int x, int y, int z) {
		if (hdfData == null) {
			System.out.println("forgot to open file");
			hdfData = importData();
		}
		
		int xl = hdfData.xPos.length;
		int yl = hdfData.yPos.length;
		int zl = hdfData.zPos.length;
		
		// Any coordinate outside its axis gives null, which readSlice skips.
		if (x < 0 || x >= xl)  return null;
		if (y < 0 || y >= yl)  return null;
		if (z < 0 || z >= zl)  return null;
		
		int i = 0;
		// Flattens with z fastest: for xl 4, zl 3, the point (2, 1, 1) gives 1 + 2*3 + 1*12 = 19.
		int xlzl = xl * zl;
		i += z;
		i += x * zl;
		i += y * xlzl;
			
		return getVoxel(i);
	}
	
	/**Gets the Dataset's HDFData. If it is null, open() was not called*/
	public HDFData getData() {
		if (hdfData == null) {
			hdfData = importData();
		}
		return hdfData;
	}
	
	
	public HDFVoxel getVoxel(int index) {
		int i = index;
		
		if (hdfData == null) {
			hdfData = importData();
		}

		double xl = hdfData.xPos.length;
		double zl = hdfData.zPos.length;
		double xlzl = xl * zl;
		
		
		// Inverse of the flattening above: 19 / 12 gives y 1 with remainder 7, 7 / 3 gives x 2,
		// and what is left, 1, is z.
		int y = (int) Math.floor(index / xlzl);
		index -= y * xlzl;
		
		
		int x = (int) Math.floor(index / zl);
		index -= x * zl;
		int z = index;		
		

		double xvalue = hdfData.xPos[x];
		double yvalue = hdfData.yPos[y];
		double zvalue = hdfData.zPos[z];
	
		//just the index of the voxel
		HDFVoxel v = new HDFVoxel(width, height, depth);
		v.setIndex(new Point3i(x, y, z));
		v.getPos().set(xvalue, yvalue, zvalue);
		// Per-voxel fields use the unsplit flat index i; the magnetic arrays and
		// calculateTemperature are not used, and temperature is fixed at zero.
		v.getVel().set(hdfData.xVel[i], hdfData.yVel[i], hdfData.zVel[i]);
		v.setDensity(hdfData.n[i]);
		v.setTemperature(0.0);
		
		
		return v;
	}
	
	
	public double calculateTemperature(double rho, Vector3d mag, Vector3d vel) {
		
		double gamma = 5.0/3.0;
		double gammam1 =  2.0/3.0;
		
		double B = mag.length();
		double V = vel.length(); 
		// Field strength over the square root of density; M_a is the speed in units of this value.
		double V_a = B / Math.sqrt(rho);	
		double M_a = V/ V_a;
		double T = 0;
		
		// Above 0.3, T is rho^(2/3) times M_a squared over beta, times one third; otherwise it is
		// rho^(2/3) alone. Both cases are then scaled by T_i.
		if (M_a > 0.3) {
			double beta = Math.pow(rho, (gamma))/(B * B);
			T = Math.pow(rho, (gammam1));
			T = T * M_a * M_a/beta;
			T *=  0.5 * gammam1;
	
		}
		else {
			T = Math.pow(rho, (gammam1));
		}
		
		double T_i = 565000;
		T *= T_i;
		
		return T;
	}

}
