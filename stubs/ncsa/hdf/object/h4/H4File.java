/*
 * Stand-in for HDF-Java's ncsa.hdf.object.h4.H4File, whose HDF4 object layer
 * and native library are not served anywhere reachable. It reads the file
 * through NetCDF-Java's pure Java HDF4 reader and has only the members qdx calls.
 */
package ncsa.hdf.object.h4;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import ucar.nc2.NetcdfFile;
import ucar.nc2.Variable;

public class H4File {
	private String path;
	private NetcdfFile file = null;
	private DefaultMutableTreeNode root = new DefaultMutableTreeNode();

	public H4File(String path) {
		this.path = path;
	}

	/** Opens the file; every SDS and dimension scale becomes a leaf of the root node. */
	public void open() throws Exception {
		file = NetcdfFile.open(path);
		root.removeAllChildren();
		// Leaves stay flat under the root here, unlike HDF-Java, which nests them under their
		// Vgroups.
		for (Variable v : file.getVariables()) {
			root.add(new DefaultMutableTreeNode(new H4SDS(v)));
		}
	}

	public TreeNode getRootNode() {
		return root;
	}

	public void close() throws Exception {
		if (file != null) {
			file.close();
		}
		file = null;
	}
}
