package androidx.lifecycle;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class D_2 {
    /**
     * Insertion order is kept, so a() visits entries in the order they were first stored.
     */
    private final Map a = new LinkedHashMap();

    /**
     * Calls a() on every stored entry before emptying the map.
     */
    public final void a() {
        Iterator it = this.a.values().iterator();
        while (it.hasNext()) {
            ((z_2) it.next()).a();
        }
        this.a.clear();
    }

    public final z_2 b(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return (z_2) this.a.get(key);
    }

    /**
     * Returns a copy, so later puts or clears do not change it.
     */
    public final Set c() {
        return new HashSet(this.a.keySet());
    }

    public final void d(String key, z_2 viewModel) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        // Replacing a key calls d() on the old value; storing the same instance twice under one
        // key calls d() on that instance.
        z_2 previous = (z_2) this.a.put(key, viewModel);
        if (previous != null) {
            previous.d();
        }
    }
}
