package androidx.lifecycle;

import model.ViewModelExtras;

/**
 * An owner that brings its own default extras (C_2.a).
 */
public interface f_2 {
    ViewModelExtras a();
}
