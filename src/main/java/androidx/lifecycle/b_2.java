/*
 * Defines five static methods, a through e, that share one shape: each takes a
 * DefaultLifecycleObserver and a LifecycleOwner, checks only that the owner is not null, and does
 * nothing else.
 */
package androidx.lifecycle;

import kotlin.jvm.internal.Intrinsics;

public abstract class b_2 {
    /**
     * The receiver goes unused and has no null check; a null owner throws before the empty body is
     * reached.
     */
    public static void a(DefaultLifecycleObserver receiver, LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    public static void b(DefaultLifecycleObserver receiver, LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    public static void c(DefaultLifecycleObserver receiver, LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    public static void d(DefaultLifecycleObserver receiver, LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    public static void e(DefaultLifecycleObserver receiver, LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }
}
