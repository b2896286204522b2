/*
 * Stand-in for HDF-Java's ncsa.hdf.object.h4.H4SDS: one HDF4 scientific data set
 * (or dimension scale) read through NetCDF-Java. Part of the H4File stand-in.
 */
package ncsa.hdf.object.h4;

import java.util.ArrayList;
import java.util.List;

import ncsa.hdf.object.Attribute;
import ncsa.hdf.object.Dataset;
import ncsa.hdf.object.Datatype;
import ncsa.hdf.object.Group;
import ncsa.hdf.object.h5.H5Datatype;
import ucar.nc2.Variable;

public class H4SDS extends Dataset {
	private static final long serialVersionUID = 1L;

	private transient Variable variable;
	private List<Attribute> attributes = null;

	public H4SDS(Variable variable) {
		super(null, variable.getShortName(), "/");
		this.variable = variable;
		init();
	}

	/** Selects the whole data set. */
	@Override
	public void init() {
		int[] shape = variable.getShape();
		rank = shape.length;
		dims = new long[rank];
		startDims = new long[rank];
		selectedDims = new long[rank];
		for (int i = 0; i < rank; i++) {
			dims[i] = shape[i];
			selectedDims[i] = shape[i];
		}
	}

	/** Reads the selection as a one-dimensional Java array, float[] for float data. */
	@Override
	public Object read() throws Exception {
		int[] origin = new int[rank];
		int[] shape = new int[rank];
		for (int i = 0; i < rank; i++) {
			origin[i] = (int) startDims[i];
			shape[i] = (int) selectedDims[i];
		}
		return variable.read(origin, shape).copyTo1DJavaArray();
	}

	/** The attributes of the data set; the value of a text attribute is a String[]. */
	@Override
	public List getMetadata() throws Exception {
		if (attributes == null) {
			attributes = new ArrayList<Attribute>();
			for (ucar.nc2.Attribute a : variable.getAttributes()) {
				long[] size = { a.getLength() };
				if (a.isString()) {
					// Attribute types are built as H5Datatype here, where HDF-Java's H4SDS uses
					// H4Datatype.
					Datatype type = new H5Datatype(Datatype.CLASS_STRING, a.getStringValue().length(), -1, -1);
					attributes.add(new Attribute(a.getShortName(), type, size, new String[] { a.getStringValue() }));
				} else {
					int typeClass = a.getDataType().isFloatingPoint() ? Datatype.CLASS_FLOAT : Datatype.CLASS_INTEGER;
					Datatype type = new H5Datatype(typeClass, a.getDataType().getSize(), -1, -1);
					attributes.add(new Attribute(a.getShortName(), type, size, a.getValues().copyTo1DJavaArray()));
				}
			}
		}
		return attributes;
	}

	/**
	 * This and every override below throw UnsupportedOperationException in this stub, while
	 * HDF-Java's H4SDS implements them, for example opening, reading, writing and closing the data
	 * set through the HDF4 library.
	 */
	@Override
	public byte[] readBytes() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void write(Object buf) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Dataset copy(Group pgroup, String name, long[] dims, Object data) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Datatype getDatatype() {
		throw new UnsupportedOperationException();
	}

	@Override
	public int open() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void close(int id) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void writeMetadata(Object info) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void removeMetadata(Object info) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean hasAttribute() {
		throw new UnsupportedOperationException();
	}
}
