package androidx.lifecycle;

/**
 * The receiver of the b_2 default methods.
 */
public interface c_2 {
}
