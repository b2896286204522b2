/*
 * Forwards Swing mouse motion, wheel, press, click, release and drag events to one selected tool
 * from a registered list by calling that tool's processEvent. Subclasses register tools with
 * addTool, and callers pick one by index with selectTool. Until a tool is selected, every event is
 * ignored.
 */
package qdx.tools;

import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.event.MouseInputAdapter;

/****************************************************************************
 *                                                                          *
 * A generic class that provides a standard way to integrate tools          *
 * into the MouseListener interface's methods.                              *
 *                                                                          *
 ****************************************************************************/
public abstract class ToolBox<T extends Tool> extends MouseInputAdapter implements MouseWheelListener, Serializable
{
    private static final long serialVersionUID=1L;
    
    /**
     * Null means no tool is selected, and each handler below returns early in that case.
     */
    private T tool = null;                                                      //The currently selected tool for processing...
    /**
     * A tool's index here is its order of addition, which is what selectTool and getTool use.
     */
    private ArrayList<T> tools = new ArrayList<>();
    
    protected final void addTool(T tool)
    {
        tools.add(tool);
    }
    
    public void selectTool(int index)
    {
        try
        {
            tool = tools.get(index);
        }
        catch(Exception e)
        {
            // An out-of-range index, such as 5 with three tools, makes get throw; this clears the
            // selection rather than keeping the previous tool.
            tool = null;
        }
    }
    
    public int getTool()
    {
        // indexOf gives -1 when nothing matches, as when no tool is selected. If a tool was added
        // twice, it gives the first position.
        return tools.indexOf(tool);
    }
    
    public ArrayList<String> getTools()
    {
        final ArrayList<String> list = new ArrayList<>();
        
        for(int i=0;i<tools.size();i++)
        {
            // Each tool's toString supplies its entry, in the same index order that selectTool
            // accepts.
            list.add(tools.get(i).toString());
        }
        
        return list;
    }
        
    @Override
    public void mouseMoved(MouseEvent evt)
    {
        if(tool == null)
        {
            return;
        }
        
        tool.processEvent(evt);
    }
    
    @Override
    public void mouseWheelMoved(MouseWheelEvent evt)
    {
        if(tool == null)
        {
            return;
        }
        
        tool.processEvent(evt);
    }
        
    @Override
    public void mousePressed(MouseEvent evt)
    {
        if(tool == null)
        {
            return;
        }
        
        tool.processEvent(evt);
    }
    
    @Override
    public void mouseClicked(MouseEvent evt)
    {
        if(tool == null)
        {
            return;
        }
        
        tool.processEvent(evt);
    }
    
    @Override
    public void mouseReleased(MouseEvent evt)
    {
        if(tool == null)
        {
            return;
        }
        
        tool.processEvent(evt);
    }
    
    @Override
    public void mouseDragged(MouseEvent evt)
    {
        if(tool == null)
        {
            return;
        }
        
        tool.processEvent(evt);
    }
}
