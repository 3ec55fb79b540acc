package androidx.lifecycle;

/**
 * A value kept in D_2: a() is called when the store is cleared, d() when the value is replaced.
 */
public interface z_2 {
    void a();

    void d();
}
