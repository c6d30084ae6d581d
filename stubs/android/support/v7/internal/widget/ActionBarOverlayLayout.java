package android.support.v7.internal.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the support library's layout that holds the action bar over the content: it
 * only keeps the hide-on-scroll setting.
 */
public class ActionBarOverlayLayout extends FrameLayout {
    private boolean hideOnContentScroll;

    public ActionBarOverlayLayout(Context context) {
        super(context);
    }

    /**
     * Only stores the flag; the support library's version also resets the bar's hide offset when
     * the flag is turned off.
     */
    public void setHideOnContentScrollEnabled(boolean hideOnContentScroll) {
        this.hideOnContentScroll = hideOnContentScroll;
    }
}
