package qdx.hdf;

import java.util.ArrayList;

public class HDFVoxelReader {
	
	ArrayList<HDFFile> files;
	int[] zIndex;
	public int zTotal;
	boolean[] fileStatus;
	
	
	private double width, height, depth;
	
	
	public HDFVoxelReader(HDFReader reader) {
		
		files = reader.getFiles();
		fileStatus = new boolean[files.size()];
	}
	
	
	/**
	 * Gets the voxel at the specified location
	 * @param x
	 * @param y
	 * @param z the z index counted across all files
	 * @return the voxel, or null if the location is outside its file
	 */
	public HDFVoxel getVoxel(int x, int y, int z) {
		
		switchCurrentFile(getFileIndex(z));
		HDFVoxel v = files.get(getFileIndex(z)).getVoxel(x, y, getFileZ(z));
		
		return v;
	}
	
	public static int cached_file_limit = 3;
	
	
	public void switchCurrentFile(int index) {

		
		int lim = (cached_file_limit - 1)/2;
		
		for (int i = Math.max(0, index - lim); i <= Math.min(index + lim, fileStatus.length - 1); i++) {
			if (!fileStatus[i]) {
				files.get(i).open();
				fileStatus[i] = true;
			}	
		}
		
		for (int i = 0; i < fileStatus.length; i++) {
			if ( fileStatus[i] && (Math.abs(index - i)) > lim ) {
				files.get(i).clear();
				fileStatus[i] = false;
			}
		}
	}
	
	
	
	/**Gets the index of the file related to the voxel of this index*/
	public int getFileIndex(int z) {

		int index = 0;
		while (index < zIndex.length && zIndex[index] <= z)
			index++;
		
		index--;
		
		return Math.max(0, index);

	}
	/**Gets the index of the voxel in its respected file*/
	public int getFileZ(int z) {
		return (z - zIndex[getFileIndex(z)]);
	}
	
	
	/**Call this before you use the Reader*/
	public void init() {
		zIndex = new int[files.size()];
		
		zTotal = 0;
		
		for (int i = 0; i < files.size(); i++) {
			
			HDFFile file = files.get(i);
			
			int zSize = (int) file.getSize()[2];
			
			zIndex[i] = zTotal;
		
			zTotal += zSize;
		}
	}
	
}
