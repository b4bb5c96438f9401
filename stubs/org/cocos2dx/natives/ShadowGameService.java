/*
 * Both upload-finished callbacks only record their arguments through NativeSide.
 */
package org.cocos2dx.natives;

import com.ralvemex.lib.GameService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native side of GameService (see NativeSide).
 */
@Implements(GameService.class)
public class ShadowGameService {

    @Implementation
    protected static void onPlatformUploadScoreFinished(String platformID, long score, boolean result) {
        NativeSide.record("onPlatformUploadScoreFinished", platformID, score, result);
    }

    @Implementation
    protected static void onPlatformUploadAchievementFinished(String platformID, boolean result) {
        NativeSide.record("onPlatformUploadAchievementFinished", platformID, result);
    }
}
