package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Job 12 on the app's first start: GameService tries the automatic sign-in flow once per process,
 * so this class keeps a process of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesFirstStartTest {

    @Test
    public void unresolvableFailureShowsTheErrorDialogOnlyOnTheAutomaticAttempt() {
        // A device without Play services.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppHost.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Google Play services is missing on this device.", shadowOf(dialog).getMessage().toString());
        dialog.dismiss();

        controller.stop().restart();
        AppHost.idle();

        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(controller.get()).getNextStartedActivityForResult());
    }
}
