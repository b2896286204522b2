/*
 * Base for renderers that turn a view matrix into a float image.
 */
package qdx.render.opencl.renderers;

public abstract class Renderer
{
    public Renderer()
    {
    }

    public abstract float[] render(float[] viewMatrix, int imageWidth, int imageHeight, float[] output);
}
