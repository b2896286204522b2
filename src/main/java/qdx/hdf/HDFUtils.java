/*
 * Opens a directory through HDFReader and reports the file count, the first file's dimensions, the
 * total voxel count and the dimensions stacked over all files. It then closes the reader and shows
 * the text in a dialog.
 */
package qdx.hdf;

import java.util.ArrayList;

import javax.swing.JOptionPane;

public class HDFUtils {

	public static void getStatistics(String hdfDir ) {
		HDFReader reader = new HDFReader(hdfDir);
		
		String output = "No output";
		
		try{
		
			reader.open();

			ArrayList<HDFFile> files = reader.getFiles();
			// An empty or unreadable directory jumps to the dialog, which then shows "No output".
			if (files.size() <= 0) throw new Exception();
			
			int size = reader.size();
			
			
			double[] fSize = files.get(0).getSize();
			double dx = fSize[0];
			double dy = fSize[1];
			double dz = fSize[2];
			
			output = "Number of files: " 
					+ files.size() 
					+ "\n";
			
			output += "File dimensions: "
					+ dx
					+ ", "
					+ dy
					+ ", "
					+ dz
					+ "\n";
	
			output += "Number of particles: "
					+ size
					+ "\n";
	
			output += "Total dimensions: "
					+ dx
					+ ", "
					+ dy
					+ ", "
					+ dz * files.size()
					+ "\n";
			
	
		
		}
		catch (Exception e) {
			
		}
		finally {
			// Runs on every path, so files opened before a failure are released too.
			reader.close();
		}
		
		JOptionPane.showMessageDialog(null, output);
	}
	
}
