package android.support.v7.internal.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the support library's toolbar: a plain view group.
 */
public class DecorToolbar extends FrameLayout {
    public DecorToolbar(Context context) {
        super(context);
    }

    /** Returns the toolbar's view group. */
    public ViewGroup a() {
        return this;
    }
}
