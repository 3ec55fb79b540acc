package util;

import android.widget.RelativeLayout;

/**
 * Abstract RelativeLayout base whose only constructor takes no arguments.
 */
public abstract class BaseRelativeView extends RelativeLayout {

    protected BaseRelativeView() {
        super(null);
    }
}
