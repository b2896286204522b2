/*
 * Tests HDFReader, HDFVoxelReader and HDFFile against two dumps, dump0.hdf and dump1.hdf. Each
 * dump holds 4 by 4 by 3 voxels, and the reader stacks them along z into a 4 by 4 by 6 volume of
 * 96 voxels. By the class comment's encoding, each expected value takes x from j, y from i and z
 * as 3*file + k, and positions are these indices plus 0.5.
 */
package qdx.hdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The dumps hold 10000*field + 1000*file + 100*i + 10*j + k at index (i, j, k). */
public class HDFReaderTest {
	private static final String DUMPS = "src/test/resources/hdf";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private HDFReader reader;

	/**
	 * Each test gets a freshly opened reader, so reads in one test do not move the position seen
	 * by another.
	 */
	@Before
	public void open() {
		reader = new HDFReader(DUMPS);
		reader.open();
	}

	/**
	 * The voxel's density must equal the encoded value (field 0). Velocity x, y and z come from
	 * fields 2, 3 and 1.
	 */
	private static void assertVoxel(HDFVoxel v, double x, double y, double z, int value) {
		assertEquals(new Point3d(x, y, z), v.getPos());
		assertEquals(new Vector3d(20000 + value, 30000 + value, 10000 + value), v.getVel());
		assertEquals(value, v.getDensity(), 0);
	}

	@Test
	public void openReportsSizeAndDimensions() {
		assertEquals(96, reader.size());
		assertEquals(4, reader.getWidth());
		assertEquals(4, reader.getHeight());
		assertEquals(6, reader.getDepth());
	}

	@Test
	public void readReturnsTheVoxelsOfEachFile() {
		// Two reads of 48 walk through the files in turn. Value 231 is i=2, j=3, k=1 of dump0,
		// placed at (3.5, 2.5, 1.5). The last voxel of dump1 is 1332, at z = 3 + 2 + 0.5.
		HDFVoxel[] first = reader.read(48);
		assertVoxel(first[0], 0.5, 0.5, 0.5, 0);
		assertVoxel(first[3 * 4 * 2 + 3 * 3 + 1], 3.5, 2.5, 1.5, 231);
		HDFVoxel[] second = reader.read(48);
		assertVoxel(second[47], 3.5, 3.5, 5.5, 1332);
	}

	@Test
	public void sliceAndVoxelReaderReachTheSecondFile() {
		// Slice 4 is z index 4, which is k=1 of dump1. It holds one 4 by 4 layer of 16 voxels.
		HDFVoxel[] slice = reader.readSlice(4);
		assertEquals(16, slice.length);
		assertVoxel(slice[6], 1.5, 2.5, 4.5, 1211);

		HDFVoxelReader voxels = new HDFVoxelReader(reader);
		voxels.init();
		assertVoxel(voxels.getVoxel(1, 2, 5), 1.5, 2.5, 5.5, 1212);
		assertVoxel(voxels.getVoxel(3, 0, 2), 3.5, 0.5, 2.5, 32);
	}

	@Test
	public void openStopsAtAFileThatIsNotHDF() throws Exception {
		Path dir = folder.getRoot().toPath();
		// By name order, dump0.txt falls between the two dumps. Expecting one file and 48 voxels
		// means opening stops at the text file instead of skipping it.
		Files.copy(Paths.get(DUMPS, "dump0.hdf"), dir.resolve("dump0.hdf"));
		Files.write(dir.resolve("dump0.txt"), "not HDF".getBytes());
		Files.copy(Paths.get(DUMPS, "dump1.hdf"), dir.resolve("dump1.hdf"));
		HDFReader mixed = new HDFReader(dir.toString());
		mixed.open();
		assertEquals(1, mixed.getFiles().size());
		assertEquals(48, mixed.size());
	}

	@Test
	public void fileDataAndTemperature() throws Exception {
		HDFFile file = new HDFFile(new File(DUMPS, "dump1.hdf").getPath());
		HDFData data = file.getData();
		// dump1 starts at z = 3.5. The values 11001 and 41001 are fields 1 and 4 of file 1 at
		// index (0, 0, 1).
		assertEquals(3.5f, data.zPos[0], 0);
		assertEquals(1f, data.dz[2], 0);
		assertEquals(11001f, data.zVel[1], 0);
		assertEquals(41001f, data.zB[1], 0);
		assertEquals(565000, file.calculateTemperature(1, new Vector3d(0, 1, 0), new Vector3d()), 1e-6);
		assertEquals(565000 / 3.0, file.calculateTemperature(1, new Vector3d(0, 1, 0), new Vector3d(1, 0, 0)), 1e-6);
		file.close();
	}

	@Test
	public void oddFiles() throws Exception {
		HDFData flat = new HDFFile("src/test/resources/odd/flat.hdf").getData();
		assertEquals(1f, flat.dy[0], 0);
		assertEquals(1f, flat.dz[0], 0);
		HDFFile partial = new HDFFile("src/test/resources/odd/partial.hdf");
		assertNull(partial.getVoxels(48));
		assertTrue(partial.hasMorePoints());
	}

	@Test
	public void statisticsDialogShowsTheNumbers() throws Exception {
		// getStatistics runs on its own thread so that this thread can find its dialog, read the
		// message and dispose it to let the call finish. If no dialog shows within about ten
		// seconds, message stays null and the first check throws NullPointerException.
		Thread shower = new Thread(() -> HDFUtils.getStatistics(DUMPS));
		shower.start();
		String message = null;
		for (int i = 0; i < 200 && message == null; i++) {
			Thread.sleep(50);
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					message = (String) ((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage();
					w.dispose();
				}
			}
		}
		shower.join(10000);
		assertTrue(message.contains("Number of files: 2"));
		assertTrue(message.contains("File dimensions: 4.0, 4.0, 3.0"));
		assertTrue(message.contains("Number of particles: 96"));
	}
}
