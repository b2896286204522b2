/*
 * Swing panel that lays out GL2 GLJPanels in a 2x2 grid with 1-pixel gaps. Each sub-panel shares
 * one OpenGLRenderer and is driven by a single 60 fps FPSAnimator. An optional Tool is attached as
 * mouse, motion and wheel listener to every sub-panel. addPanel and removePanel attach or detach
 * it per panel, and setTool and removeTool keep the registrations in step with the tool field.
 */
package qdx.opengl.components;

import com.jogamp.opengl.util.FPSAnimator;

import java.awt.GridLayout;
import java.util.ArrayList;

import javax.media.opengl.GLCapabilities;
import javax.media.opengl.GLProfile;
import javax.media.opengl.awt.GLJPanel;
import javax.swing.JPanel;

import qdx.opengl.OpenGLRenderer;
import qdx.opengl.tools.Tool;

/**
 * Panel containing multiple OpenGL sub-panels with shared animation/renderer.
 * 
 */
public class OpenGLPanel extends JPanel {
	/**
	 * Indices passed to removePanel refer to this list, which mirrors the GLJPanel children added
	 * to the grid.
	 */
	private ArrayList<GLJPanel> panels = new ArrayList<GLJPanel>();
	private OpenGLRenderer renderer = new OpenGLRenderer();
	private FPSAnimator animator = null;
	private Tool tool = null;
	
	/**
	 * Creates a new panel. Default number of sub-panels is 4 (in 2x2 grid).
	 */
	public OpenGLPanel() {
		super(new GridLayout(2,2,1,1));
		// The animator must exist before the addPanel calls below, because addPanel registers each
		// new panel with it.
		animator = new FPSAnimator(60);
		animator.start();
		
		addPanel();
		addPanel();
		addPanel();
		addPanel();
	}
	
	public void dispose() { if (animator!=null) { animator.stop(); } }
	
	protected final void addPanel() {
		GLProfile profile = GLProfile.get(GLProfile.GL2);
		GLCapabilities capabilities = new GLCapabilities(profile);
		GLJPanel gljpanel = new GLJPanel(capabilities);
		gljpanel.addGLEventListener(renderer);
		gljpanel.setSize(300, 300);
		animator.add(gljpanel);
		
		// Panels added after setTool also receive the current tool.
		if (tool!=null) {
			gljpanel.addMouseListener(tool);
			gljpanel.addMouseMotionListener(tool);
			gljpanel.addMouseWheelListener(tool);
		}
		
		panels.add(gljpanel);
		add(gljpanel);
	}
	
	protected final void removePanel(int i) {
		// Out-of-range indices are ignored without error.
		if(i<0 || i>=panels.size()) return;
		
		GLJPanel p = panels.get(i);
		if(tool!=null) {
			p.removeMouseListener(tool);
			p.removeMouseMotionListener(tool);
			p.removeMouseWheelListener(tool);
		}
		// Detaching the panel from the animator stops it from driving a panel that is no longer
		// shown.
		animator.remove(p);
		remove(panels.get(i));
		panels.remove(i);
	}
	
	public void setTool(Tool tool) {
		// Removing the old tool first keeps a listener from being registered twice when the same
		// tool is set again.
		removeTool();
		for(int i=0; i<panels.size(); ++i) {
			panels.get(i).addMouseListener(tool);
			panels.get(i).addMouseMotionListener(tool);
			panels.get(i).addMouseWheelListener(tool);
		}
		this.tool = tool;
	}
	
	public void removeTool() {
		if(tool==null) return;
		for(int i=0; i<panels.size(); ++i) {
			panels.get(i).removeMouseListener(tool);
			panels.get(i).removeMouseMotionListener(tool);
			panels.get(i).removeMouseWheelListener(tool);
		}
		tool = null;
	}
	
	public OpenGLRenderer getRenderer() { return renderer; }
}
