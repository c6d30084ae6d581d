/*
 * Robolectric tests that drive a j built over an f and a recording callback, then check the
 * callback's log and the f's fields. Heard adds a Share item with id 1 when a(mode, menu) is
 * called, and logs each call it gets.
 */
package android.support.v7.internal.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.b.a_2;
import android.support.v7.b.b;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class jTest {
    /**
     * Writes down what the mode tells it.
     */
    static class Heard implements b {
        final StringBuilder log = new StringBuilder();

        public boolean a(a_2 mode, MenuItem item) {
            log.append("clicked ").append(item.getTitle()).append("; ");
            return true;
        }

        public boolean a(a_2 mode, Menu menu) {
            menu.add(0, 1, 0, "Share");
            log.append("create; ");
            return true;
        }

        public boolean b(a_2 mode, Menu menu) {
            log.append("prepare; ");
            // Returns false and logs prepare; the expected log in example has no prepare entry.
            return false;
        }

        public void a(a_2 mode) {
            log.append("destroy; ");
        }
    }

    final Context context = RuntimeEnvironment.getApplication();
    final Heard callback = new Heard();
    final f owner = new f(context);
    final j mode = new j(owner, context, callback);

    /**
     * The README's example.
     */
    @Test
    public void example() {
        owner.a = mode;
        mode.e();
        owner.j(true);
        mode.b("Headline");
        mode.a("1 selected");
        // Id 1 is the Share item that Heard's menu callback added.
        mode.b().performIdentifierAction(1, 0);
        mode.c();
        System.out.println("Callback heard: " + callback.log + "title " + mode.f() + ", subtitle " + mode.g());
        assertEquals("create; clicked Share; destroy; ", callback.log.toString());
        // After c, the same action is expected to return false.
        assertFalse(mode.b().performIdentifierAction(1, 0));
    }

    @Test
    public void finishWhileTheBarIsHiddenDefersTheDestroyOnce() {
        owner.a = mode;
        View custom = new View(context);
        mode.a(custom);
        assertSame(custom, mode.i());
        owner.D = true;
        // With D set, two calls to c are expected to log nothing, to leave mode in b and callback
        // in c, and to clear a.
        mode.c();
        mode.c();
        assertSame(mode, owner.b);
        assertSame(callback, owner.c);
        assertEquals("", callback.log.toString());
        assertTrue(owner.a == null);
    }
}
