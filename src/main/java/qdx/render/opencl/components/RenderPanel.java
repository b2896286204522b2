/*
 * Shows images from an OpenCL renderer in a Swing OpenGL panel and redraws whenever the attached
 * camera reports a change. A camera event calls render(), which runs the renderer with the
 * camera's view matrix and schedules a repaint. The GL display callback then copies the OpenCL
 * result buffer into a pixel-unpack buffer and draws it as RGBA bytes. The GL buffer and the
 * OpenCL buffer are created together at width × height × 4 bytes, and both are rebuilt on every
 * resize, which also makes the image size follow the panel. init must have run before display
 * draws anything.
 */
package qdx.render.opencl.components;

import java.awt.Dimension;
import java.nio.Buffer;

import javax.media.opengl.GL;
import javax.media.opengl.GL2;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLEventListener;
import javax.media.opengl.awt.GLJPanel;

import org.jocl.CL;
import org.jocl.Pointer;
import org.jocl.cl_mem;

import qdx.render.cameras.RenderCamera;
import qdx.render.cameras.events.CameraEvent;
import qdx.render.cameras.events.CameraListener;
import qdx.render.grid.RenderGrid;
import qdx.render.opencl.renderers.ImageRenderer;

public class RenderPanel extends GLJPanel implements GLEventListener, CameraListener
{
    private ImageRenderer renderer;
    private RenderCamera camera;

    /**
     * Float image last returned by the renderer, passed back on the next call so it can be reused
     * while the size stays the same.
     */
    private float[] output = null;
    /**
     * Set by the first init; later init calls reset view and GL state but keep the existing
     * buffers.
     */
    private boolean initialized = false;
    /**
     * Name of the GL pixel-unpack buffer; 0 means none has been created yet.
     */
    private int pbo = 0;
    private int imageWidth, imageHeight;
    /**
     * OpenCL buffer the pipeline writes into, created alongside pbo with the same byte size.
     */
    private cl_mem pboMem;

    public RenderPanel(int imageWidth, int imageHeight, ImageRenderer renderer)
    {
        super();
        this.renderer = renderer;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.setPreferredSize(new Dimension(imageWidth, imageHeight));

        addGLEventListener(this);
        setCamera(new RenderCamera());
    }

    public void dipose()
    {
        setCamera(null);
    }

    /**
     * Frees any earlier buffer pair before making new ones, so a resize doesn't leave old buffers
     * allocated; sizes are four bytes per pixel, e.g. 640 × 480 gives 1,228,800 bytes.
     */
    void initPBO(GL gl)
    {
        if (pbo != 0)
        {
            CL.clReleaseMemObject(pboMem);
            gl.glDeleteBuffers(1, new int[]{pbo}, 0);
            pbo = 0;
        }

        int[] pboArray = new int[1];
        gl.glGenBuffers(1, pboArray, 0);
        pbo = pboArray[0];

        gl.glBindBuffer(GL2.GL_PIXEL_UNPACK_BUFFER, pbo);
        // Null data only reserves storage; the content arrives later from OpenCL in render(GL).
        gl.glBufferData(GL2.GL_PIXEL_UNPACK_BUFFER, imageWidth * imageHeight * 4, null, GL2.GL_STREAM_DRAW);
        gl.glBindBuffer(GL2.GL_PIXEL_UNPACK_BUFFER, 0);

        pboMem = CL.clCreateBuffer(renderer.getPipeline().getContext(), CL.CL_MEM_WRITE_ONLY, imageWidth * imageHeight * 4, null, null);
        // Hands the new buffer to the pipeline so its next run writes here rather than into the
        // released one.
        renderer.getPipeline().setPBO(pboMem);
    }

    private void setupView(GLAutoDrawable drawable)
    {
        GL2 gl = drawable.getGL().getGL2();

        gl.glViewport(0, 0, drawable.getWidth(), drawable.getHeight());

        gl.glMatrixMode(GL2.GL_MODELVIEW);
        gl.glLoadIdentity();

        gl.glMatrixMode(GL2.GL_PROJECTION);
        gl.glLoadIdentity();

        // Unit-square projection, so raster position (0,0) in display is the viewport's lower-left
        // corner.
        gl.glOrtho(0, 1, 0, 1, 0, 1);
    }

    /**
     * Copies the OpenCL result into the mapped GL buffer; the read is blocking, so the data is
     * complete before the buffer is unmapped and drawn.
     */
    private void render(GL gl)
    {
        gl.glBindBuffer(GL2.GL_PIXEL_UNPACK_BUFFER, pbo);
        Buffer buffer = gl.glMapBuffer(GL2.GL_PIXEL_UNPACK_BUFFER, GL2.GL_WRITE_ONLY);

        CL.clEnqueueReadBuffer(renderer.getPipeline().getCommandQueue(), pboMem, true, 0, 4 * imageHeight * imageWidth, Pointer.to(buffer), 0, null, null);

        gl.glUnmapBuffer(GL2.GL_PIXEL_UNPACK_BUFFER);
    }

    /**
     * Does nothing without a camera; otherwise it renders at the current image size, and repaint
     * triggers display, which shows the result.
     */
    public void render()
    {
        if (camera == null)
        {
            return;
        }

        output = renderer.render(camera.getViewMatrix(), imageWidth, imageHeight, output);
        this.repaint();
    }

    public void displayChanged(GLAutoDrawable arg0, boolean arg1, boolean arg2)
    {
    }

    public void setGrid(RenderGrid grid)
    {
        renderer.setGrid(grid);
    }

    /**
     * Detaches the previous camera's listener and mouse handlers before attaching the new one, so
     * the old camera no longer drives this panel; null leaves no camera, which makes render() a
     * no-op.
     */
    public final void setCamera(RenderCamera c)
    {
        if (camera != null)
        {
            camera.removeCameraListener(this);
            removeMouseListener(camera.getMouse());
            removeMouseMotionListener(camera.getMouse());
            removeMouseWheelListener(camera.getMouse());
        }

        camera = c;

        if (camera == null)
        {
            return;
        }

        camera.addCameraListener(this);
        addMouseListener(camera.getMouse());
        addMouseMotionListener(camera.getMouse());
        addMouseWheelListener(camera.getMouse());
    }

    public RenderCamera getCamera()
    {
        return camera;
    }

    public ImageRenderer getRenderer()
    {
        return renderer;
    }

    @Override
    public void cameraEvent(CameraEvent evt)
    {
        render();
    }

    public void dispose(GLAutoDrawable arg0)
    {
    }

    public void init(GLAutoDrawable drawable)
    {
        GL gl = drawable.getGL();
        gl.setSwapInterval(0);

        gl.glEnable(GL2.GL_DEPTH_TEST);
        gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        setupView(drawable);

        // On a repeated init the existing buffers are kept.
        if (initialized)
        {
            return;
        }

        initPBO(gl);
        initialized = true;
    }

    public void display(GLAutoDrawable drawable)
    {
        if (!initialized)
        {
            return;
        }

        if (pbo == 0)
        {
            return;
        }

        GL2 gl = drawable.getGL().getGL2();

        // Fills the pixel buffer from OpenCL before drawing from it.
        render(gl);

        gl.glClear(GL2.GL_COLOR_BUFFER_BIT);
        gl.glDisable(GL2.GL_DEPTH_TEST);
        gl.glRasterPos2i(0, 0);

        gl.glBindBuffer(GL2.GL_PIXEL_UNPACK_BUFFER, pbo);
        // With a pixel-unpack buffer bound, the last argument is an offset into that buffer, not
        // client memory.
        gl.glDrawPixels(imageWidth, imageHeight, GL2.GL_RGBA, GL2.GL_UNSIGNED_BYTE, 0L);
        gl.glBindBuffer(GL2.GL_PIXEL_UNPACK_BUFFER, 0);
    }

    public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height)
    {
        // Image size follows the panel size and both buffers are recreated at the new size; the
        // renderer's float output is reallocated on the next render because its length no longer
        // matches.
        this.imageWidth = width;
        this.imageHeight = height;

        initPBO(drawable.getGL());
        setupView(drawable);
    }
}
