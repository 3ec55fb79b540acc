/*
 * Holds one owner's view models by string key. put stores an entry and tears down any entry it
 * replaces, get reads, keys gives a snapshot, and clear tears down every entry and empties the
 * store; entries leave in no other way.
 */
package androidx.lifecycle;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ViewModelStore {
    /**
     * Insertion order is kept, so clear() visits entries in the order they were first stored.
     */
    private final Map map = new LinkedHashMap();

    /**
     * Calls clear() on every stored entry before emptying the map.
     */
    public final void clear() {
        // Entries are cleared before the map is emptied; if one clear() throws, the map is not
        // emptied and keeps every entry.
        Iterator it = this.map.values().iterator();
        while (it.hasNext()) {
            ((ViewModel) it.next()).clear();
        }
        this.map.clear();
    }

    public final ViewModel get(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // An unknown key gives null.
        return (ViewModel) this.map.get(key);
    }

    /**
     * Returns a copy, so later puts or clears do not change it.
     */
    public final Set keys() {
        return new HashSet(this.map.keySet());
    }

    public final void put(String key, ViewModel viewModel) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        // Replacing a key calls onCleared() on the old value; storing the same instance twice under
        // one key calls onCleared() on that instance.
        ViewModel previous = (ViewModel) this.map.put(key, viewModel);
        if (previous != null) {
            previous.onCleared();
        }
    }
}
