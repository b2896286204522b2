/*
 * Renders a grid through one OpenCL pipeline created in the constructor, sending grid data once
 * per setGrid call and only the view and image size per frame.
 */
package qdx.render.opencl.renderers;

import qdx.render.grid.RenderGrid;
import qdx.render.opencl.renderers.opencl.RenderPipelineCL;

public class ImageRenderer extends Renderer
{
    private RenderGrid grid;
    private RenderPipelineCL cl;

    public ImageRenderer()
    {
        super();
        cl = new RenderPipelineCL(true);
    }

    /**
     * Copies the grid's arrays, size and bounds width into the pipeline; the grid is dereferenced
     * without a check, so it must be non-null.
     */
    public void update()
    {
        cl.setJArray(grid.getjArray());
        cl.setKArray(grid.getkArray());
        cl.setN(grid.getSize());
        cl.setDimensions((float) grid.getBounds().getWidth());
    }

    @Override
    public float[] render(float[] viewMatrix, int imageWidth, int imageHeight, float[] output)
    {
        // Without a grid nothing runs and null is returned.
        if (grid == null)
        {
            return null;
        }

        cl.setViewMatrix(viewMatrix);
        cl.setImageHeight(imageHeight);
        cl.setImageWidth(imageWidth);

        // A new array is made and given to the pipeline only when the size changes, e.g. 800 × 600
        // gives 480,000 floats; otherwise the pipeline keeps the earlier one.
        if (output == null || output.length != imageWidth * imageHeight)
        {
            output = new float[imageWidth * imageHeight];
            cl.setRawImage(output);
        }

        cl.run();

        return output;
    }

    public RenderPipelineCL getPipeline()
    {
        return cl;
    }

    public void setAutoNormalize(boolean value)
    {
        getPipeline().setAutoNormalize(value);
    }

    public void setNormalize(float value)
    {
        getPipeline().setNormalize(value);
    }

    public void setOrtho(boolean value)
    {
        getPipeline().setOrtho(value);
    }

    public void setGrid(RenderGrid grid)
    {
        this.grid = grid;
        update();
    }
}
