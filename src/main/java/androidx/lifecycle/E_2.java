package androidx.lifecycle;

/**
 * An owner of view models, as taken by C_2.a and G_2.a.
 */
public interface E_2 {
}
