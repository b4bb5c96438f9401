package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Cocos2d-x engine's activity. The engine (GL view, renderer, game loop) is not
 * rebuilt: runOnGLThread runs each Runnable in order on the main looper, where the GL thread would.
 */
public class Cocos2dxActivity extends Activity {

    private final Handler m_glHandler = new Handler(Looper.getMainLooper());

    public void runOnGLThread(final Runnable runnable) {
        m_glHandler.post(runnable);
    }
}
