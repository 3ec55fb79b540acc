package androidx.lifecycle;

import checks.NullChecks;

/**
 * Default bodies: each method only rejects a null owner and does nothing else; the receiver is
 * never checked.
 */
public abstract class b_2 {
    public static void a(c_2 receiver, l_2 owner) {
        NullChecks.requireParameter(owner, "owner");
    }

    public static void b(c_2 receiver, l_2 owner) {
        NullChecks.requireParameter(owner, "owner");
    }

    public static void c(c_2 receiver, l_2 owner) {
        NullChecks.requireParameter(owner, "owner");
    }

    public static void d(c_2 receiver, l_2 owner) {
        NullChecks.requireParameter(owner, "owner");
    }

    public static void e(c_2 receiver, l_2 owner) {
        NullChecks.requireParameter(owner, "owner");
    }
}
