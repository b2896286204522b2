/*
 * Marker interface bounding the listener types an Event can hold.
 */
package qdx.events;

public interface Listener {

}
