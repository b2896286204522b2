/*
 * Grid renderer variant that uses a PVRenderCL and also sends the grid's v array. It declares its
 * own grid and cl fields, so setGrid fills only this class's grid and render works only with this
 * class's pipeline, while the inherited constructor still builds a GridRenderCL.
 */
package qdx.render.opencl.renderers.old;

import qdx.render.grid.RenderGrid;

public class PVRenderer extends GridRenderer
{
    private RenderGrid grid;
    private PVRenderCL cl;

    public PVRenderer()
    {
        super();
        cl = new PVRenderCL();
    }

    @Override
    public float[] render(float[] viewMatrix, int imageWidth, int imageHeight, float[] output)
    {
        if (grid == null)
            return null;

        if (!cl.isInitialized())
            cl.initialize();

        cl.setViewMatrix(viewMatrix);
        cl.setJArray(grid.getjArray());
        cl.setKArray(grid.getkArray());
        cl.setVArray(grid.getvArray());
        cl.setN(grid.getSize());
        cl.setGridRange((float) grid.getBounds().getWidth());

        cl.setImageHeight(imageHeight);
        cl.setImageWidth(imageWidth);

        if (output == null || output.length != imageWidth * imageHeight)
            output = new float[imageWidth * imageHeight];

        cl.setOutputArray(output);

        cl.run();

        return output;
    }

    /**
     * Stores into this class's field only; the inherited grid is left as it was.
     */
    @Override
    public void setGrid(RenderGrid grid)
    {
        this.grid = grid;
    }
}
