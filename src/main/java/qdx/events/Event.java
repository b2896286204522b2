/*
 * Generic listener registry. fireEvent records a key, then calls the subclass's updateListener
 * once per listener in the order they were added, and listeners can read the key through getKey.
 */
package qdx.events;

import java.util.ArrayList;

public abstract class Event<T extends Listener> {

    private ArrayList<T> listeners = new ArrayList<>();
    private int key = 0;

    public void dispose() {
        listeners.clear();
    }

    protected abstract void updateListener(T l);

    /**
     * Updates all listeners.
     *
     * @param key - int
     */
    public void fireEvent(int key) {
        this.key = key;
        for (int i = 0; i < listeners.size(); i++) {
            updateListener(listeners.get(i));
        }

    }

    public int getKey() {
        return key;
    }

    public void addListener(T l) {
        // Duplicates are ignored, so each listener is stored only once.
        if (listeners.contains(l)) {
            return;
        }
        listeners.add(l);
    }

    public void removeListener(T l) {
        listeners.remove(l);
    }

}
