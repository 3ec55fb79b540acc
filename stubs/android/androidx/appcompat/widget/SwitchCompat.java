// Stand-in for androidx.appcompat.widget.SwitchCompat (androidx is not served here): the
// framework Switch does the work.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * Unlike androidx, where SwitchCompat extends CompoundButton, this stub is a framework Switch.
 */
public class SwitchCompat extends Switch {

    public SwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
