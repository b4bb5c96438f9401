package org.cocos2dx.natives;

import com.ralvemex.lib.ads.AdsGroupController;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native side of AdsGroupController (see NativeSide).
 */
@Implements(AdsGroupController.class)
public class ShadowAdsGroupController {

    @Implementation
    protected static void initNative() {
        NativeSide.record("initNative");
    }
}
