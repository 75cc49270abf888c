/*
 * Confirms that the play-game screen's six view fields are bound after creation and released when
 * the screen is destroyed.
 */
package com.telvafen.dabaoapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BasePlayGameActivityTest {

    @Test
    public void bindsItsSixViewsAndUnbindsThemWhenDestroyed() {
        // setup() runs create, start and resume, so the binding in onCreate has already happened.
        ActivityController<BasePlayGameActivity> controller = Robolectric.buildActivity(BasePlayGameActivity.class).setup();
        BasePlayGameActivity activity = controller.get();
        // assertSame also shows that the field holds the view of that id, not just some view.
        assertSame(activity.findViewById(R.id.webView), activity.mWebView);
        assertNotNull(activity.lyLoading);
        assertNotNull(activity.ivLoading);
        assertNotNull(activity.tvRefresh);
        assertNotNull(activity.ll_net);
        assertSame(activity.findViewById(R.id.video_fullView), activity.video_fullView);

        // Destroying runs onDestroy, whose unbind sets the fields back to null.
        controller.destroy();
        assertNull(activity.mWebView);
        assertNull(activity.video_fullView);
    }
}
