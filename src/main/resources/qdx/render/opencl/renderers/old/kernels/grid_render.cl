// Volume renders the n^3 grid, one work item a pixel: the ray of
// qdx.render.cpu.Renderer.getRay, clipped to the [-1,1] box and marched back to
// front as Renderer.cast does, adding emission j and attenuating by absorption k
// over the path length (gridRange is the width of the grid).
__kernel void render(const int imageWidth, const int imageHeight, const int n,
        const float gridRange, __global const float* m,
        __global const float* j, __global const float* k, __global float* output)
{
    int x = get_global_id(0);
    int y = get_global_id(1);
    if (x >= imageWidth || y >= imageHeight) return;

    float u = (x / (float) imageWidth) * 2.0f - 1.0f;
    float v = (y / (float) imageHeight) * 2.0f - 1.0f;
    float3 origin = (float3)(m[3], m[7], m[11]);
    float3 dir = normalize((float3)(u * m[0] + v * m[1] + 2.0f * m[2],
                                    u * m[4] + v * m[5] + 2.0f * m[6],
                                    u * m[8] + v * m[9] + 2.0f * m[10]));

    // slab test against the [-1,1] box
    float3 tbot = (-1.0f - origin) / dir;
    float3 ttop = (1.0f - origin) / dir;
    float3 tmin = fmin(ttop, tbot);
    float3 tmax = fmax(ttop, tbot);
    float tnear = fmax(fmax(tmin.x, tmin.y), tmin.z);
    float tfar = fmin(fmin(tmax.x, tmax.y), tmax.z);

    float tstep = 1.0f / n;
    float ds = tstep * gridRange / 2.0f;
    float value = 0.0f;
    for (float t = tfar; tfar > tnear && t >= tnear; t -= tstep) {
        int3 c = convert_int3(((origin + t * dir) * 0.5f + 0.5f) * (n - 1));
        if (any(c < 0) || any(c >= n)) continue;
        int index = c.z * n * n + c.y * n + c.x;
        value = value * exp(-k[index] * ds) + j[index] * ds;
    }
    output[y * imageWidth + x] = value;
}
