// Stand-in for androidx.appcompat.widget.AppCompatButton (androidx is not served here): the
// framework Button does the work.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class AppCompatButton extends Button {

    /**
     * Unlike androidx, this is the only constructor.
     */
    public AppCompatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
