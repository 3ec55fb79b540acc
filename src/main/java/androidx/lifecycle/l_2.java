package androidx.lifecycle;

/**
 * A lifecycle owner, as taken by F_2.a and the b_2 defaults.
 */
public interface l_2 {
}
