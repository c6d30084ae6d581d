/*
 * Implements the android.support.v7.internal.view.menu.j interface and extends a_2, tying owner f,
 * a callback d and menu object c together. Title, subtitle, custom view and title-optional calls
 * forward to the owner's field s. d() and e() pass c to the callback, with c.g() called first and
 * c.h() always called afterwards. c() runs only while the owner's field a is this object. It
 * either stores this object and the callback on the owner or calls the callback at once, then
 * clears d and resets the owner.
 */
package android.support.v7.internal.a;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import java.lang.ref.WeakReference;

public class j extends android.support.v7.b.a_2 implements android.support.v7.internal.view.menu.j {
    final f a;
    private final Context b;
    private android.support.v7.b.b d;
    private final android.support.v7.internal.view.menu.i c;
    /**
     * Weak, so this object never keeps a custom view alive; i() returns null once the view is
     * collected or if none was set.
     */
    private WeakReference e;

    public j(f owner, Context context, android.support.v7.b.b callback) {
        super();
        this.a = owner;
        this.b = context;
        this.d = callback;
        // c is built from the same context and configured through a(1) before this object is
        // handed to it as its menu.j implementation.
        this.c = (new android.support.v7.internal.view.menu.i(context)).a(1);
        this.c.a(this);
    }

    public MenuInflater a() {
        return new android.support.v7.internal.view.f(this.b);
    }

    public void a(int resId) {
        // Resolves the resource through the owner's field l and passes the text on to
        // b(CharSequence), which sets the title.
        this.b(this.a.l.getResources().getString(resId));
    }

    public void a(android.support.v7.internal.view.menu.i menuBuilder) {
        // d is null once c() has run, so after that this method does nothing.
        if (this.d != null) {
            this.d();
            this.a.s.a();
        }
    }

    public void a(View view) {
        this.a.s.setCustomView(view);
        this.e = new WeakReference(view);
    }

    public void a(CharSequence subtitle) {
        this.a.s.setSubtitle(subtitle);
    }

    public void a(boolean titleOptional) {
        super.a(titleOptional);
        this.a.s.setTitleOptional(titleOptional);
    }

    public boolean a(android.support.v7.internal.view.menu.i menuBuilder, MenuItem item) {
        // Returns false once c() has cleared the callback.
        return this.d != null?this.d.a(this, item):false;
    }

    public Menu b() {
        return this.c;
    }

    public void b(int resId) {
        // Resolves the resource and passes the text to a(CharSequence), which sets the subtitle.
        this.a(this.a.l.getResources().getString(resId));
    }

    public void b(CharSequence title) {
        this.a.s.setTitle(title);
    }

    public void c() {
        // Only the object the owner holds in a can end itself; calls on any other instance are
        // ignored.
        if (this.a.a == this) {
            // Depending on the static f.b check, either stores this object and its callback in the
            // owner's b and c fields, or calls the callback's a(this) now.
            if (!f.b(this.a.D, this.a.E, false)) {
                this.a.b = this;
                this.a.c = this.d;
            } else {
                this.d.a(this);
            }

            // Cleared before the owner is reset, so a later a(i) or a(i, MenuItem) call no longer
            // reaches the callback.
            this.d = null;
            this.a.j(false);
            this.a.s.b();
            this.a.r.a().sendAccessibilityEvent(32);
            this.a.p.setHideOnContentScrollEnabled(this.a.d);
            this.a.a = null;
        }

    }

    public void d() {
        if (this.a.a == this) {
            // c.h() sits in finally, so it runs after c.g() even when the callback throws.
            this.c.g();

            try {
                this.d.b(this, this.c);
            } finally {
                this.c.h();
            }

        }
    }

    public boolean e() {
        // Same g/h bracket as d(), but with no check that this object is still the owner's a, and
        // it returns the callback's result.
        this.c.g();

        boolean handled;
        try {
            handled = this.d.a(this, this.c);
        } finally {
            this.c.h();
        }

        return handled;
    }

    public CharSequence f() {
        return this.a.s.getTitle();
    }

    public CharSequence g() {
        return this.a.s.getSubtitle();
    }

    public boolean h() {
        return this.a.s.d();
    }

    public View i() {
        return this.e != null?(View)this.e.get():null;
    }
}
