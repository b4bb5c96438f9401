package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.android.vending.billing.PlayStoreBilling;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of a run: a device with Play services and the Play Store, whose billing service
 * is bound for PurchaseManager's BIND intent; then AppActivity started as Android starts it.
 */
public final class AppHost {

    public static PlayStoreBilling store;

    public static ActivityController<AppActivity> start() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(playServices);

        store = new PlayStoreBilling(app);
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"), store);

        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        Log.i("AppHost", "application " + app.getClass().getName() + ", " + AppActivity.class.getName()
                + " resumed with " + content.getChildCount() + " view(s) over its content, "
                + shadowOf(app).getBoundServiceConnections().size() + " service connection(s) bound");
        return controller;
    }

    /** Runs what is due on the main looper (the UI and GL threads here). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages logged under tag. */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
