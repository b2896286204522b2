# Writes hdf/dump0.hdf and hdf/dump1.hdf, two 4x4x3 HDF4 simulation dumps, the second
# continuing the first along z. Each value is 10000*field + 1000*file + 100*i + 10*j + k.
# It also writes odd/flat.hdf, 1x4x3 with one x, and odd/partial.hdf, 4x4x3 with DENSITY alone.
# Run with Debian's python3-hdf4: cd src/test/resources && /usr/bin/python3 make_dumps.py
import numpy
from pyhdf.SD import SD, SDC

fields = ["DENSITY", "1-VELOCITY", "2-VELOCITY", "3-VELOCITY",
          "1-MAG FIELD", "2-MAG FIELD", "3-MAG FIELD"]
for f, path, nx, names in [(0, "hdf/dump0.hdf", 4, fields), (1, "hdf/dump1.hdf", 4, fields),
                           (0, "odd/flat.hdf", 1, fields), (0, "odd/partial.hdf", 4, fields[:1])]:
    sd = SD(path, SDC.WRITE | SDC.CREATE | SDC.TRUNC)
    scales = [[0.5, 1.5, 2.5, 3.5][:nx], [0.5, 1.5, 2.5, 3.5], [0.5 + 3 * f + k for k in range(3)]]
    for c, name in enumerate(names):
        data = numpy.fromfunction(lambda i, j, k: 10000 * c + 1000 * f + 100 * i + 10 * j + k, (nx, 4, 3))
        sds = sd.create("Data-Set-%d" % (c + 2), SDC.FLOAT32, data.shape)
        sds.long_name = name
        for d in range(3):
            sds.dim(d).setscale(SDC.FLOAT32, scales[d] if len(scales[d]) > 1 else scales[d][0])
        sds[:] = data.astype(numpy.float32)
        sds.endaccess()
    sd.end()
