package android.support.v7.internal.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the support library's context bar: shows an action mode's title, subtitle and
 * custom view. It has no overflow menu.
 */
public class ActionBarContextView extends LinearLayout {
    private final TextView title;
    private final TextView subtitle;
    private View customView;
    private boolean titleOptional;

    public ActionBarContextView(Context context) {
        super(context);
        title = new TextView(context);
        subtitle = new TextView(context);
        addView(title);
        addView(subtitle);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public CharSequence getTitle() {
        return title.getText();
    }

    public void setSubtitle(CharSequence text) {
        subtitle.setText(text);
    }

    public CharSequence getSubtitle() {
        return subtitle.getText();
    }

    /**
     * Unlike the support library's version, this keeps the title views when a custom view is set.
     */
    public void setCustomView(View view) {
        if (customView != null) {
            removeView(customView);
        }
        customView = view;
        if (view != null) {
            addView(view);
        }
    }

    /**
     * Unlike the library's version, no relayout is requested when the value changes.
     */
    public void setTitleOptional(boolean titleOptional) {
        this.titleOptional = titleOptional;
    }

    /** Shows the overflow menu: there is none here, so nothing shows. */
    public boolean a() {
        return false;
    }

    /** Closes the mode: its custom view goes. */
    public void b() {
        setCustomView(null);
    }

    /** Whether the title may be left out. */
    public boolean d() {
        return titleOptional;
    }
}
