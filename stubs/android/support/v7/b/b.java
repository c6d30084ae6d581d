package android.support.v7.b;

import android.view.Menu;
import android.view.MenuItem;

/**
 * Stand-in for the support library's action mode callback.
 */
public interface b {
    boolean a(a_2 mode, MenuItem item);

    /** Creates the mode's menu. */
    boolean a(a_2 mode, Menu menu);

    /** Prepares the mode's menu. */
    boolean b(a_2 mode, Menu menu);

    /** The mode is destroyed. */
    void a(a_2 mode);
}
