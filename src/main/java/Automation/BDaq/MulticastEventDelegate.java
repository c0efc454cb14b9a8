package Automation.BDaq;

import java.util.ArrayList;

/**
 * The listener list of one event. Subclasses fire the event while holding the lock on listeners.
 */
class MulticastEventDelegate<L> {
    protected final ArrayList<L> listeners = new ArrayList<L>();

    public void add(L listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) listeners.add(listener);
        }
    }

    public void remove(L listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public boolean isEmpty() {
        synchronized (listeners) {
            return listeners.isEmpty();
        }
    }
}
