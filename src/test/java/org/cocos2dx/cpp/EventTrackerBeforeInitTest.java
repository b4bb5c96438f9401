package org.cocos2dx.cpp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvemex.lib.tracker.EventTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 13 before the activity starts: EventTracker is ready once per process, so this class keeps a
 * process of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class EventTrackerBeforeInitTest {

    @Test
    public void callsBeforeTheActivityStartsAreDropped() {
        EventTracker.trackEvent("too_early");
        EventTracker.trackPlayerLevel(99);
        EventTracker.trackLimitStageStart("too_early");

        AppHost.start();
        EventTracker.trackEvent("in_time");

        for (String tag : new String[] {"Facebook", "Umeng", "AppsFlyer", "TalkingData"}) {
            assertFalse(tag, AppHost.logs(tag).stream().anyMatch(log -> log.contains("too_early") || log.endsWith(" 99")));
            assertTrue(tag, AppHost.logs(tag).stream().anyMatch(log -> log.contains("in_time")));
        }
    }
}
