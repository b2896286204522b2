// Turns the raw image into grey RGBA bytes: value / maxValue[0], clamped to [0,1].
__kernel void normalizeImage(const int imageWidth, const int imageHeight,
        __global const float* maxValue, __global const float* rawImage, __global uchar4* pbo)
{
    int i = get_global_id(1) * imageWidth + get_global_id(0);
    float max = maxValue[0];
    uchar grey = max > 0.0f ? (uchar) (clamp(rawImage[i] / max, 0.0f, 1.0f) * 255.0f) : 0;
    pbo[i] = (uchar4)(grey, grey, grey, 255);
}
