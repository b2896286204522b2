/*
 * Render panel variant that adds nothing and passes its size and renderer straight to the base
 * panel.
 */
package qdx.render.opencl.components;

import qdx.render.opencl.renderers.ImageRenderer;

public class PVRenderPanel extends RenderPanel
{
    public PVRenderPanel(int imageWidth, int imageHeight, ImageRenderer renderer)
    {
        super(imageWidth, imageHeight, renderer);
    }
}
