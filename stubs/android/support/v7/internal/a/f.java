package android.support.v7.internal.a;

import android.content.Context;
import android.support.v7.internal.widget.ActionBarContextView;
import android.support.v7.internal.widget.ActionBarOverlayLayout;
import android.support.v7.internal.widget.DecorToolbar;
import android.view.View;

/**
 * Stand-in for the support library's action bar that owns j's action modes: the fields and
 * calls that j uses.
 */
public class f {
    /** The mode in progress. */
    j a;
    /** A finished mode whose destroy waits while the bar is hidden, and its callback. */
    android.support.v7.b.a_2 b;
    android.support.v7.b.b c;
    /** Hide the bar on content scroll. */
    boolean d;
    final Context l;
    final ActionBarOverlayLayout p;
    final DecorToolbar r;
    final ActionBarContextView s;
    /** Hidden by the app; hidden by the system. */
    boolean D, E;

    public f(Context context) {
        l = context;
        p = new ActionBarOverlayLayout(context);
        r = new DecorToolbar(context);
        s = new ActionBarContextView(context);
        p.addView(r);
        p.addView(s);
        s.setVisibility(View.GONE);
    }

    /** Whether the bar shows. */
    static boolean b(boolean hiddenByApp, boolean hiddenBySystem, boolean showingForMode) {
        return showingForMode || !(hiddenByApp || hiddenBySystem);
    }

    /** Shows the context bar in place of the toolbar for a mode, and the toolbar after. */
    void j(boolean toActionMode) {
        s.setVisibility(toActionMode ? View.VISIBLE : View.GONE);
        r.setVisibility(toActionMode ? View.GONE : View.VISIBLE);
    }
}
