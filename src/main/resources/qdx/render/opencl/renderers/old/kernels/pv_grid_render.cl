// Position-velocity image of the n^3 grid. Column x follows the ray of image
// column x through the middle row (the ray of qdx.render.cpu.Renderer.getRay,
// clipped to the [-1,1] box); row y is a bin of the velocity along that ray over
// [-velocityRange, velocityRange]. A pixel sums the emission j of the cells on
// the ray whose velocity (three floats a cell in v) falls in its bin.
__kernel void pvrender(const int imageWidth, const int imageHeight,
        const float velocityRange, const int n, const float gridRange,
        __global const float* m, __global const float* j, __global const float* k,
        __global const float* v, __global float* output)
{
    int x = get_global_id(0);
    int y = get_global_id(1);
    if (x >= imageWidth || y >= imageHeight) return;

    float u = (x / (float) imageWidth) * 2.0f - 1.0f;
    float3 origin = (float3)(m[3], m[7], m[11]);
    float3 dir = normalize((float3)(u * m[0] + 2.0f * m[2],
                                    u * m[4] + 2.0f * m[6],
                                    u * m[8] + 2.0f * m[10]));

    // slab test against the [-1,1] box
    float3 tbot = (-1.0f - origin) / dir;
    float3 ttop = (1.0f - origin) / dir;
    float3 tmin = fmin(ttop, tbot);
    float3 tmax = fmax(ttop, tbot);
    float tnear = fmax(fmax(tmin.x, tmin.y), tmin.z);
    float tfar = fmin(fmin(tmax.x, tmax.y), tmax.z);

    float binWidth = 2.0f * velocityRange / imageHeight;
    float binMin = -velocityRange + y * binWidth;
    float tstep = 1.0f / n;
    float ds = tstep * gridRange / 2.0f;
    float value = 0.0f;
    for (float t = tfar; tfar > tnear && t >= tnear; t -= tstep) {
        int3 c = convert_int3(((origin + t * dir) * 0.5f + 0.5f) * (n - 1));
        if (any(c < 0) || any(c >= n)) continue;
        int index = c.z * n * n + c.y * n + c.x;
        float los = dot(vload3(index, v), dir);
        if (los >= binMin && los < binMin + binWidth)
            value += j[index] * ds;
    }
    output[y * imageWidth + x] = value;
}
