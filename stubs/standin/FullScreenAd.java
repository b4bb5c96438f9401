package standin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Shared part of the stand-ins for the full-screen ads of Facebook Audience Network and AdMob: no
 * ad server and no creative are rebuilt. A load answers on the main looper, loaded or with the
 * network's error; a shown ad plays itself out on the main looper: it is displayed at once and
 * closes when its time is up. A destroyed ad answers no load, but a show already on screen plays
 * on. A test may stand in for the user with clickShownAd.
 */
public abstract class FullScreenAd {

    /** A load's answer when the network fills it. */
    public static final int FILLED = -1;

    private static FullScreenAd s_shown;

    protected final Context m_context;
    private final String m_tag;
    private final Handler m_handler = new Handler(Looper.getMainLooper());
    private boolean m_loaded = false;
    private boolean m_destroyed = false;

    protected FullScreenAd(String tag, Context context) {
        m_tag = tag;
        m_context = context;
    }

    /** The user clicks the ad on screen, if one is. */
    public static void clickShownAd() {
        if (s_shown != null) {
            s_shown.log("click");
            s_shown.onClicked();
        }
    }

    public static FullScreenAd shownAd() {
        return s_shown;
    }

    public static boolean hasActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    protected void log(String message) {
        Log.i(m_tag, message);
    }

    public boolean isLoaded() {
        return m_loaded;
    }

    protected void startLoad(final String name) {
        log("load " + name);
        m_handler.post(() -> {
            if (m_destroyed) {
                return;
            }
            int error = loadError();
            m_loaded = (error == FILLED);
            log(name + (m_loaded ? " loaded" : " load error " + error));
            if (m_loaded) {
                onLoaded();
            } else {
                onLoadError(error);
            }
        });
    }

    /** Shows a loaded ad for durationMillis; false when none is loaded. */
    protected boolean startShow(String name, long durationMillis) {
        if (!m_loaded) {
            return false;
        }
        m_loaded = false;
        s_shown = this;
        log("show " + name);
        m_handler.post(this::onDisplayed);
        m_handler.postDelayed(() -> {
            if (s_shown == this) {
                s_shown = null;
            }
            log("close " + name);
            onFinished();
        }, durationMillis);
        return true;
    }

    protected void markDestroyed() {
        m_destroyed = true;
        m_loaded = false;
    }

    /** The network's answer to a load: FILLED, or its error code. */
    protected abstract int loadError();

    protected abstract void onLoaded();

    protected abstract void onLoadError(int error);

    protected abstract void onDisplayed();

    protected abstract void onClicked();

    /** The show's time is up: what is left of it plays out and the ad closes. */
    protected abstract void onFinished();
}
