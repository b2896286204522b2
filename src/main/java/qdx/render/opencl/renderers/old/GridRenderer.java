/*
 * Renders a grid with a GridRenderCL that is initialized on the first render, resending all grid
 * data, the view, the size and the output array on every frame.
 */
package qdx.render.opencl.renderers.old;

import qdx.render.grid.RenderGrid;

public class GridRenderer extends Renderer
{
    private RenderGrid grid;
    private GridRenderCL cl;

    public GridRenderer()
    {
        super();
        cl = new GridRenderCL();
    }

    @Override
    public float[] render(float[] viewMatrix, int imageWidth, int imageHeight, float[] output)
    {
        // Null means no grid has been set yet.
        if (grid == null)
            return null;

        if (!cl.isInitialized())
            cl.initialize();

        cl.setViewMatrix(viewMatrix);
        cl.setJArray(grid.getjArray());
        cl.setKArray(grid.getkArray());
        cl.setN(grid.getSize());
        cl.setGridRange((float) grid.getBounds().getWidth());

        cl.setImageHeight(imageHeight);
        cl.setImageWidth(imageWidth);

        // Reallocated only when missing or the wrong length, one float per pixel.
        if (output == null || output.length != imageWidth * imageHeight)
            output = new float[imageWidth * imageHeight];

        cl.setOutputArray(output);

        cl.run();

        return output;
    }

    public void setGrid(RenderGrid grid)
    {
        this.grid = grid;
    }
}
