/*
 * Robolectric tests of start-up. The splash must lead to a previewing camera screen, and
 * MonitoredActivity listeners must each hear every lifecycle step once. AppPreferences must keep
 * its defaults until they are set.
 */
package com.cyraren.goheadlines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashLeadsToCameraScreen() throws Exception {
        // Runs the whole splash too, since Screens.camera goes through WelcomeActivity.
        MainActivity activity = Screens.camera();
        assertTrue(Screens.welcome.isFinishing());
        assertTrue(activity.cameraManager.previewing);
        System.out.println("Camera screen: templates " + ((GridView) activity.findViewById(R.id.templates)).getCount()
                + ", selected template " + activity.selectedPosition
                + ", camera position " + activity.cameraManager.cameraPosition
                + ", previewing " + activity.cameraManager.previewing);
    }

    /**
     * Only create, start, stop and destroy add to calls.
     */
    static class CountingListener extends NoOpActivityListener {
        int calls;

        public void onActivityCreate(MonitoredActivity activity) {
            calls++;
        }

        public void onActivityStart(MonitoredActivity activity) {
            calls++;
        }

        public void onActivityStop(MonitoredActivity activity) {
            calls++;
        }

        public void onActivityDestroy(MonitoredActivity activity) {
            calls++;
        }
    }

    @Test
    public void listenersHearEachStepOnceUntilRemoved() {
        CountingListener kept = new CountingListener();
        CountingListener removed = new CountingListener();
        ActivityController<MonitoredActivity> controller = Robolectric.buildActivity(MonitoredActivity.class);
        controller.get().addListener(kept);
        // kept is added twice but is expected to count each step once, giving 4 calls for the four
        // counted steps.
        controller.get().addListener(kept);
        controller.get().addListener(removed);
        // Removed before setup, so removed is expected to hear nothing.
        controller.get().removeListener(removed);
        // pause is driven too, but it is not counted.
        controller.setup().pause().stop().destroy();
        assertEquals(4, kept.calls);
        assertEquals(0, removed.calls);
    }

    @Test
    public void settingsKeepTheirDefaultsUntilSet() {
        // The default camera position of 1 is why Screens.crop shoots without focusing.
        assertEquals(1, AppPreferences.getCameraPosition());
        assertEquals(3241, AppPreferences.getFlashLight());
        assertEquals(150, AppPreferences.getPenSize());
        assertTrue(AppPreferences.isFUB());
        // Each setter's value is expected back from its getter, and disableFUB is expected to turn
        // isFUB false.
        AppPreferences.setFlashLight(2);
        AppPreferences.setPenSize(40);
        AppPreferences.disableFUB();
        assertEquals(2, AppPreferences.getFlashLight());
        assertEquals(40, AppPreferences.getPenSize());
        assertFalse(AppPreferences.isFUB());
    }
}
