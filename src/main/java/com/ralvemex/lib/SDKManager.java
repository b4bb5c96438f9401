/*
 * Application subclass and static hub for the game's Android side. onCreate fills in the device ID
 * and locale values and starts crash reporting. initActivity then stores the main activity, which
 * most other methods need, reads version info, shows the splash, sets up the window and
 * initialises each SDK wrapper. The sdk lifecycle and activity-result methods pass the host
 * activity's events to those wrappers. The rest are small utilities for IDs, store links, the
 * clipboard and the CPU wake lock.
 */
package com.ralvemex.lib;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ralvemex.lib.ads.AdsGroupController;
import com.ralvemex.lib.purchase.PurchaseManager;
import com.ralvemex.lib.signin.SignInGoogle;
import com.ralvemex.lib.tracker.EventTracker;
import com.tencent.bugly.crashreport.CrashReport;
import com.xchange.fvs.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.cocos2dx.cpp.AppActivity;

public class SDKManager extends MultiDexApplication {

    /**
     * Holds a lock only while setWakeLockEnabled(true) is in effect.
     */
    private static PowerManager.WakeLock m_cpuWakeLock;

    private static FrameLayout m_splashView;

    /**
     * Records the last requested wake-lock state so repeated requests are ignored.
     */
    private static boolean m_isLockedCpu = false;
    private static Activity m_mainActivity;

    /**
     * These defaults match the fallback used when the package lookup fails.
     */
    private static int m_versionCode = 0;
    private static String m_versionName = "0.0.0";

    private static String m_systemLanguage = "";
    private static String m_country = "";
    private static String m_deviceID = "";

    public void onCreate() {
        super.onCreate();

        // Application.onCreate runs before any activity exists, so only activity-independent setup
        // happens here.
        initApp(this);
    }

    /**
     * Computes the pseudo device ID at start-up. initActivity later overwrites it with
     * EventTracker's ID, so getDeviceID returns the pseudo ID only until then.
     */
    public static void initApp(Application application) {
        m_deviceID = getUniquePseudoID();

        m_systemLanguage = Locale.getDefault().toString();
        m_country = Locale.getDefault().getCountry();

        _initUtilsInApplication(application);
    }

    public static void initActivity(Activity activity) {
        // Assigned first because the version, splash and window steps below all read
        // m_mainActivity.
        m_mainActivity = activity;

        _refreshVersionNameAndVersionCode();

        showSplash();
        hideSystemUI();
        keepScreenOn();

        _initUtilsInActivity(m_mainActivity);

        m_deviceID = EventTracker.getDeviceID();
    }

    private static void _initUtilsInApplication(Application application) {
        EventTracker.preInit(application);

        CrashReport.initCrashReport(application.getApplicationContext(), application.getString(R.string.bugly_app_id), true);
    }

    private static void _initUtilsInActivity(Activity activity) {

        // The cast requires the activity to be the cocos AppActivity; any other activity fails
        // here with ClassCastException.
        PlatformBridge.init((AppActivity) activity);

        RalveMex.init(activity);

        EventTracker.init(activity);

        TrackMediaPlayer.init(activity);

        GameService.init(activity);

        SignInGoogle.init(activity);

        PurchaseManager.init(activity);

        AdsGroupController.init(activity);
    }

    public static boolean isAutoSyncTime() {

        ContentResolver cv = m_mainActivity.getContentResolver();

        // Reads the automatic date-and-time setting with a default of 0, so a missing value
        // reports false.
        int autoMode = Settings.System.getInt(cv, Settings.System.AUTO_TIME, 0);

        return autoMode != 0;
    }

    public static void sdkNewIntent(Intent newIntent) {

    }

    public static String getDeviceID() {
        return m_deviceID;
    }

    /**
     * Adds a layer with the splash drawable on top of the content view, and it stays until
     * removeSplash runs. It touches views directly, so it has to be called on the UI thread.
     */
    public static void showSplash() {
        ViewGroup rootView = (ViewGroup)m_mainActivity.findViewById(android.R.id.content);

        m_splashView = new FrameLayout(m_mainActivity);
        m_splashView.setBackgroundResource(R.drawable.game_splash);
        rootView.addView(m_splashView);

    }

    /**
     * The null check makes a call after removal a no-op. The removal is posted to the UI thread,
     * and clearing m_splashView there marks it done.
     */
    public static void removeSplash() {
        if(m_splashView == null)
        {
            return;
        }

        m_mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup rootView = (ViewGroup)m_mainActivity.findViewById(android.R.id.content);
                rootView.removeView(m_splashView);

                m_splashView = null;
            }
        });
    }

    public static void setClipboardText(final String text)
    {
        m_mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager)m_mainActivity.getSystemService(Activity.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(m_mainActivity.getString(R.string.app_name), text);
                clipboard.setPrimaryClip(clip);
            }
        });
    }

    public static String getSystemLanguage() {
        return m_systemLanguage;
    }

    public static String getCountry() {
        return m_country;
    }

    public static boolean getNetworkState() {
        return RalveMex.getNetworkState();
    }

    public static String getVersionName() {
        return m_versionName;
    }

    public static int getVersionCode() {
        return m_versionCode;
    }

    public static void goAppStore() {
        // Opens this app's store page. If no installed app handles the market scheme,
        // startActivity throws ActivityNotFoundException to the caller.
        Uri uri = Uri.parse("market://details?id=" + m_mainActivity.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        m_mainActivity.startActivity(intent);
    }

    /**
     * Same as goAppStore() but for any given package name.
     */
    public static void goAppStore(String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        m_mainActivity.startActivity(intent);
    }

    public static void showLog(String message) {
        Log.i("SDKManagerLog", message);
    }

    /**
     * lock Cpu
     * @param isEnabled true表示锁屏后，cpu不休眠，false表示锁屏后，cpu休眠
     */
    public static void setWakeLockEnabled(boolean isEnabled) {
        // Wake locks are reference counted by default, so skipping an unchanged state keeps each
        // acquire paired with a single release.
        if(m_isLockedCpu == isEnabled) {
            return;
        }

        m_isLockedCpu = isEnabled;

        if(m_isLockedCpu == true)
        {
            PowerManager powerManager = (PowerManager)m_mainActivity.getApplication().getSystemService(Context.POWER_SERVICE);

            m_cpuWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "CpuLock");
            if(m_cpuWakeLock != null) {
                Log.i("SDKManager","LockCpu");
                m_cpuWakeLock.acquire();
            }
        } else {

            if(m_cpuWakeLock != null)
            {
                Log.i("SDKManager","UnlockCpu");
                m_cpuWakeLock.release();
            }
            // Dropping the reference lets the next enable create a fresh lock.
            m_cpuWakeLock = null;
        }
    }

    /**
     * Each sdk lifecycle method below forwards one host-activity event to the wrappers that use
     * it. GameService connects only when sdkStart is called and disconnects on sdkStop.
     */
    public static void sdkPause() {

        AdsGroupController.onPause();

        EventTracker.onPause();
    }

    public static void sdkResume() {

        AdsGroupController.onResume();

        EventTracker.onResume();

        SignInGoogle.onResume();
    }

    public static void sdkStop() {
        GameService.onStop();
    }

    public static void sdkStart() {
        GameService.onStart();
    }

    public static void sdkRestart() {
        AdsGroupController.onRestart();

        AdsGroupController.checkToShowBackgroundPage();
    }


    /**
     * Every result goes to all three handlers in turn. GameService acts only on its own sign-in
     * request code.
     */
    public static void sdkActivityResult(int requestCode, int resultCode, Intent data) {

        PurchaseManager.onActivityResult(requestCode, resultCode, data);

        SignInGoogle.onActivityResult(requestCode, resultCode, data);

        GameService.onActivityResult(requestCode, resultCode, data);
    }

    public static void sdkExit(){
        AdsGroupController.destroy();
    }

    /**
     * Builds an ID from a 17-digit timestamp (yyyyMMddHHmmssSSS in the default time zone) plus a
     * device fragment. Example: length 12 takes substring(5), the last 12 digits MddHHmmssSSS.
     * Length 20 appends deviceID.substring(13), its last 3 characters, giving 17 + 3 = 20.
     */
    public static String getTimeOrderString(int length)
    {
        String orderString = "";
        Date nowDate = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);
        orderString = dateFormat.format(nowDate);

        String deviceID = SDKManager.getUniquePseudoID();
        // The pseudo ID is 32 hex characters. Characters 8-15 and 24-31 give a 16-character
        // fragment.
        deviceID = deviceID.substring(8, 16) + deviceID.substring(24, 32);

        if (length <= 8)
        {
            // For length 8 or less, this yields the 8 characters at positions 8-15 (HHmmssSS).
            orderString = orderString.substring(8, 16);
        }
        else if (length > 8 && length <= 17)
        {
            // Keeps the last length digits of the timestamp; for example, length 9 gives
            // HHmmssSSS.
            orderString = orderString.substring(17 - length);
        }
        else if (length > 17 && length <= 33)
        {
            // Above 17, a tail of the 16-character device fragment is appended. Above 33, the
            // whole fragment is appended, giving 33 characters.
            orderString += deviceID.substring(33 - length);
        } else
        {
            orderString += deviceID;
        }
        return orderString;
    }

    public static String getUniquePseudoID() {
        // Each Build string contributes its length modulo 10 as one digit, so the prefix depends
        // only on those lengths, and devices with equal lengths share it.
        String m_szDevIDShort = "35" +
                (Build.BOARD.length() % 10)+ (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +
                (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +
                (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
                (Build.USER.length() % 10); //13 digits
        String serial = null;
        try {
            // Build.SERIAL is read by reflection. Any failure, including a missing field or a null
            // value, falls through to the constant "serial".
            serial = android.os.Build.class.getField("SERIAL").get(null).toString();
            // new UUID(long, long) widens each int hash code. In the 32 hex characters, the first
            // and third groups of 8 are therefore only sign extension (all 0 or all f), and the
            // two hashes sit in characters 8-15 and 24-31.
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString().replace("-","");
        } catch (Exception exception)
        {
            serial = "serial";
        }

        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString().replace("-","");
    }

    public static void hideSystemUI() {
        // Only API 19 and later get the immersive flags and translucent bars; older versions keep
        // the default system UI.
        if(Build.VERSION.SDK_INT>=19){
            // Plain IMMERSIVE, not the sticky variant, lets a swipe bring the bars back, and they
            // stay until these flags are applied again.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                                | View.SYSTEM_UI_FLAG_IMMERSIVE;

            m_mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明状态栏
            m_mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);//透明虚拟按键
            m_mainActivity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    public static void keepScreenOn() {
        m_mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private static void _refreshVersionNameAndVersionCode() {
        try{
            PackageInfo packageInfo = m_mainActivity.getPackageManager().getPackageInfo(m_mainActivity.getPackageName(), 0);
            m_versionCode = packageInfo.versionCode;
            m_versionName = packageInfo.versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            m_versionCode = 0;
            m_versionName = "0.0.0";
        }
    }
}
