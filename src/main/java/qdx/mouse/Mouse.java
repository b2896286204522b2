package qdx.mouse;

import java.awt.AWTEvent;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.event.MouseInputAdapter;

public class Mouse
    extends MouseInputAdapter
    implements MouseWheelListener
{

protected Point prevPoint = null;

/**
 * <p>
 * This will return the button pressed in the mouseEvent evt.
 * </p>
 *
 * @param evt The MouseEvent to check for buttons.
 */
protected int getPressedButton(MouseEvent evt)
{
String mod = MouseEvent.getMouseModifiersText( evt.getModifiers() );
if (mod.contains( "Button1" ))
    return 1;
else if (mod.contains( "Button2" ))
    return 2;
else if (mod.contains( "Button3" ))
    return 3;
else
    return -1;
}

/**
 * <p>
 * This event will sample the current mouse position for later use with the
 * get-offset functions.
 * </p>
 *
 * @param evt The MouseEvent containing the data.
 */
public void mouseMoved(MouseEvent evt)
{
this.prevPoint = evt.getPoint();
}

/**
 * <p>
 * Mouse wheel moved; does nothing by default.
 * </p>
 *
 * @param evt The MouseWheelEvent containing the data.
 */
public void mouseWheelMoved(MouseWheelEvent evt)
{
}

/**
 * Mouse button pressed
 */
public void mousePressed(MouseEvent evt)
{
if (getPressedButton( evt ) == 1)
    leftMousePressed( evt );
else if (getPressedButton( evt ) == 2)
    middleMousePressed( evt );
else if (getPressedButton( evt ) == 3)
    rightMousePressed( evt );
}

public void rightMousePressed(MouseEvent evt)
{
}

public void leftMousePressed(MouseEvent evt)
{
}

public void middleMousePressed(MouseEvent evt)
{
}

/**
 * Mouse button clicked
 */
public void mouseClicked(MouseEvent evt)
{
if (getPressedButton( evt ) == 1)
    leftMouseClicked( evt );
else if (getPressedButton( evt ) == 2)
    middleMouseClicked( evt );
else if (getPressedButton( evt ) == 3)
    rightMouseClicked( evt );
}

public void rightMouseClicked(MouseEvent evt)
{
}

public void leftMouseClicked(MouseEvent evt)
{
}

public void middleMouseClicked(MouseEvent evt)
{
}

/**
 * Mouse button released
 */
public void mouseReleased(MouseEvent evt)
{
if (getPressedButton( evt ) == 1)
    leftMouseReleased( evt );
else if (getPressedButton( evt ) == 2)
    middleMouseReleased( evt );
else if (getPressedButton( evt ) == 3)
    rightMouseReleased( evt );
}

public void rightMouseReleased(MouseEvent evt)
{
}

public void leftMouseReleased(MouseEvent evt)
{
}

public void middleMouseReleased(MouseEvent evt)
{
}

/**
 * Mouse dragged
 */
public void mouseDragged(MouseEvent evt)
{
if (getPressedButton( evt ) == 1)
    leftMouseDragged( evt );
else if (getPressedButton( evt ) == 2)
    middleMouseDragged( evt );
else if (getPressedButton( evt ) == 3)
    rightMouseDragged( evt );

this.prevPoint = evt.getPoint();
}

public void rightMouseDragged(MouseEvent evt)
{
}

public void leftMouseDragged(MouseEvent evt)
{
}

public void middleMouseDragged(MouseEvent evt)
{
}

/**
 * <p>
 * This function detects the type of mouse event that
 * is sent and calls the corresponding sub function.
 * </p>
 *
 * @param evt - The MouseEvent to process.
 */
public void processEvent(AWTEvent evt)
{
if (evt instanceof MouseEvent)
{
    MouseEvent mEvt = (MouseEvent) evt;
    switch (mEvt.getID())
    {
    case MouseEvent.MOUSE_CLICKED:
	mouseClicked( mEvt );
	break;
    case MouseEvent.MOUSE_PRESSED:
	mousePressed( mEvt );
	break;
    case MouseEvent.MOUSE_RELEASED:
	mouseReleased( mEvt );
	break;
    case MouseEvent.MOUSE_MOVED:
	mouseMoved( mEvt );
	break;
    case MouseEvent.MOUSE_ENTERED:
	mouseEntered( mEvt );
	break;
    case MouseEvent.MOUSE_EXITED:
	mouseExited( mEvt );
	break;
    case MouseEvent.MOUSE_DRAGGED:
	mouseDragged( mEvt );
	break;
    case MouseEvent.MOUSE_WHEEL:
	mouseWheelMoved( (MouseWheelEvent) mEvt );
	break;
    }
}
}

/**
 * This function returns the distance moved from the last mouse event.
 * @param evt - This event should be the current drag event.
 * @return The amount of movement that happened.
 */
protected Point getOffset(MouseEvent evt)
{
if (this.prevPoint == null)
    return new Point( 0, 0 );
else
{
    Point p = evt.getPoint();
    return new Point( p.x - prevPoint.x, p.y - prevPoint.y );
}
}
}
