package android.support.v7.internal.view.menu;

import android.content.Context;
import android.view.MenuItem;

import com.android.internal.view.menu.MenuBuilder;

/**
 * Stand-in for the support library's menu builder, over the framework's MenuBuilder.
 */
public class i extends MenuBuilder {
    public i(Context context) {
        super(context);
    }

    /** Sets the default show-as-action of new items. */
    public i a(int showAsAction) {
        setDefaultShowAsAction(showAsAction);
        return this;
    }

    public void a(final j callback) {
        setCallback(new Callback() {
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                return callback.a(i.this, item);
            }

            public void onMenuModeChange(MenuBuilder menu) {
                callback.a(i.this);
            }
        });
    }

    /** Stops dispatching item changes. */
    public void g() {
        stopDispatchingItemsChanged();
    }

    /** Starts dispatching item changes again. */
    public void h() {
        startDispatchingItemsChanged();
    }
}
