/*
 * Treats a directory of HDF files as one volume stacked along the third axis. open() builds an
 * HDFFile for each entry in sorted path order and adds up their voxel counts. Width and height
 * come from the first file, and depth is the first file's depth times the file count. read()
 * streams batches one file at a time and clears a file's data once it is used up; readSlice
 * returns a single z plane from the file that holds it.
 */
package qdx.hdf;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class HDFReader {
	
	private String dir = "";

	private ArrayList<HDFFile> files = new ArrayList<HDFFile>();
	private int currentFileIndex = 0;
	
	private int size = 0;
	
	private int width, height, depth;


	
	public HDFReader(String dirname) {
		dir = dirname;
	}
	
	public void open() {
		// Reopening first releases any files already loaded and zeroes the counters.
		close();
		

		File dirFile = new File(dir);
		if (!dirFile.isDirectory()) return;
		
		File[] fList = dirFile.listFiles();
		// Sorted paths fix the stacking order along z.
		Arrays.sort(fList);
		
		for (int i = 0; i < fList.length; i++) {
			try {
				HDFFile file = new HDFFile(fList[i].getAbsolutePath());
				files.add(file);
				size += file.numVoxels();
			} catch (Exception e) {
				System.err.println(e.getMessage());
				// The first entry that fails to open ends the scan; files after it are skipped and
				// earlier ones are kept.
				break;
			}
		}
		
		  if (files.size() <= 0) {
			  return;
		  }

		  HDFFile file = files.get(0);
		  double[] dims = file.getSize();
		  width = (int) dims[0];
		  height = (int) dims[1];
		  // For example, three files of depth 40 give depth 120.
		  depth = (int) dims[2] * files.size();
	}
	
	public void close() {
		for (int i = 0; i < files.size(); i++) {
			files.get(i).close();
		}
		
		files.clear();
	
		currentFileIndex = 0;
		size = 0;
	}
	
	public HDFVoxel[] read(int num) {
		
		if (currentFileIndex >= files.size()) 
			return null;
		
		HDFFile file = files.get(currentFileIndex);
		
		// A batch never spans files: near the end of a file it comes back with trailing nulls, and
		// the next call starts on the next file.
		HDFVoxel[] vList = file.getVoxels(num);
		
		if (!file.hasMorePoints()) {
			file.clear();
			currentFileIndex++;
		}
		
		return vList;
	}
	
	
	/**Reads one slice of data*/
	public HDFVoxel[] readSlice(int z) {
		try {
			HDFFile file = files.get(currentFileIndex);
			
			int dim = file.getData().zPos.length;
			
			// Splits the global z using the current file's depth, e.g. depth 40 and z 95 give file
			// 2, plane 15.
			int fIndex = (int) Math.floor(z / dim);
			int zIndex = z - fIndex*dim;
			
			if (fIndex >= files.size()) {
				return null;
			}
			
			file = files.get(fIndex);
			
			int dx = file.getData().xPos.length;
			int dy = file.getData().yPos.length;
			
			HDFVoxel[] array = new HDFVoxel[dx * dy];
			
			int index = 0;
			// Fills x-major, y-minor; skipped null voxels leave trailing slots null.
			for (int i = 0; i < dx; i++) {
				for (int j = 0; j < dy; j++){

					HDFVoxel v = file.getVoxel(i, j, zIndex);
					if (v != null)
						array[index++] = v;
				}
			}
			
			return array;
		}
		catch (Exception e) {
			return null;
		}
	}
	
	public int size() {
		return size;
	}
	
	public ArrayList<HDFFile> getFiles() {
		return files;
	}
	
	public int getWidth() {
		return width;
	}
	public int getHeight() {
		return height;
	}
	public int getDepth() {
		return depth;
	}
}
