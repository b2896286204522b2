# Writes hdf/dump0.hdf and hdf/dump1.hdf, two 4x4x3 HDF4 simulation dumps, the second
# continuing the first along z. Each value is 10000*field + 1000*file + 100*i + 10*j + k.
# Run with Debian's python3-hdf4: cd src/test/resources && /usr/bin/python3 make_dumps.py
import numpy
from pyhdf.SD import SD, SDC

fields = ["DENSITY", "1-VELOCITY", "2-VELOCITY", "3-VELOCITY",
          "1-MAG FIELD", "2-MAG FIELD", "3-MAG FIELD"]
for f in range(2):
    sd = SD("hdf/dump%d.hdf" % f, SDC.WRITE | SDC.CREATE | SDC.TRUNC)
    scales = [[0.5, 1.5, 2.5, 3.5], [0.5, 1.5, 2.5, 3.5], [0.5 + 3 * f + k for k in range(3)]]
    for c, name in enumerate(fields):
        data = numpy.fromfunction(lambda i, j, k: 10000 * c + 1000 * f + 100 * i + 10 * j + k, (4, 4, 3))
        sds = sd.create("Data-Set-%d" % (c + 2), SDC.FLOAT32, data.shape)
        sds.long_name = name
        for d in range(3):
            sds.dim(d).setscale(SDC.FLOAT32, scales[d])
        sds[:] = data.astype(numpy.float32)
        sds.endaccess()
    sd.end()
