package util;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Abstract RelativeLayout base whose only constructor takes the context the layout is built in.
 */
public abstract class BaseRelativeView extends RelativeLayout {

    protected BaseRelativeView(Context context) {
        super(context);
    }
}
