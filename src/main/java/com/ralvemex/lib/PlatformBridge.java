/*
 * Keeps the main AppActivity and passes named, tagged string calls into native code. callNative
 * posts its void call to the GL thread, while the getNative methods run directly on whichever
 * thread calls them.
 */
package com.ralvemex.lib;

import org.cocos2dx.cpp.AppActivity;

/**
 * Platform Bridge Class
 * Used to Cocos2d-x <--> Azure-Native-SDK Communication
 */
public class PlatformBridge {

    public static void init(AppActivity mainActivity) {
        m_MainActivity = mainActivity;
    }

    /**
     * Drops the call silently if init has not run, since there is then no activity to post to.
     */
    public static void callNative(final String name, final int tag, final String value)
    {
        if(m_MainActivity != null) {
            m_MainActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    callNativeVoid(name, tag, value);
                }
            });
        }
    }

    public static native boolean getNativeBool(final String name, final int tag, final  String value);
    public static native int getNativeInt(final String name, final int tag, final  String value);
    public static native String getNativeString(final String name, final int tag, final String value);
    private static native void callNativeVoid(final String name, final int tag,final String value);

    private static AppActivity m_MainActivity;
}
