// Writes the maximum of the image to maxValue[0].
__kernel void statistics(const int imageWidth, const int imageHeight,
        __global float* maxValue, __global const float* rawImage)
{
    float max = 0.0f;
    for (int i = 0; i < imageWidth * imageHeight; i++)
        max = fmax(max, rawImage[i]);
    maxValue[0] = max;
}
