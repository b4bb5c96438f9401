/*
 * Checks that each EventTracker call fans out to the trackers it names, reading what each wrapper
 * handed its SDK from the log lines under the tags Facebook, Umeng, AppsFlyer and TalkingData.
 * General events, sums, purchases and player level go to all four, the limit events only to Umeng
 * and TalkingData, and FacebookTracker's own helpers only to Facebook. Most assertions look for
 * exact lines, so number formats, key names and parameter order are pinned down.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvemex.lib.tracker.EventTracker;
import com.ralvemex.lib.tracker.FacebookTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * Job 13: EventTracker's calls reach each tracker they name, with the values the wrappers compute.
 */
@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {

    @Before
    public void startApp() {
        // The activity must be running, since EventTracker drops calls made before it starts.
        AppHost.start();
    }

    private static void assertLogged(String tag, String... messages) {
        List<String> logs = AppHost.logs(tag);
        for (String message : messages) {
            // The failure message carries the whole tag's log, to show what was logged instead.
            assertTrue(tag + " lacks \"" + message + "\" in " + logs, logs.contains(message));
        }
    }

    @Test
    public void trackEventFormsAndSumValueReachAllFourTrackers() {
        EventTracker.trackEvent("level_up");
        // With one value Umeng gets it as a plain label, shop open, while the others get a map
        // keyed by the event name, {shop=open}; three and five arguments become one and two
        // key-value pairs for all four.
        EventTracker.trackEvent("shop", "open");
        EventTracker.trackEvent("shop", "item", "sword");
        EventTracker.trackEvent("shop", "item", "sword", "tab", "weapons");
        // A sum of 12.9 stays 12.9 for Facebook but is cut to 12, not rounded to 13, for Umeng,
        // AppsFlyer and TalkingData.
        EventTracker.trackSumValue("coins", 12.9);

        assertLogged("Facebook", "logEvent level_up", "logEvent shop {shop=open}", "logEvent shop {item=sword}",
                "logEvent shop {item=sword, tab=weapons}", "logEvent coins 12.9");
        assertLogged("Umeng", "onEvent level_up", "onEvent shop open", "onEvent shop {item=sword}",
                "onEvent shop {item=sword, tab=weapons}", "onEvent coins 12");
        assertLogged("AppsFlyer", "trackEvent level_up {}", "trackEvent shop {shop=open}", "trackEvent shop {item=sword}",
                "trackEvent shop {item=sword, tab=weapons}", "trackEvent coins {af_content_id=12}");
        assertLogged("TalkingData", "onEvent level_up", "onEvent shop {shop=open}", "onEvent shop {item=sword}",
                "onEvent shop {item=sword, tab=weapons}", "onEvent coins {coins=12}");
    }

    @Test
    public void purchasesAndPlayerLevelReachAllFourTrackers() {
        // The first argument is the coin amount and the second the price: Facebook and AppsFlyer
        // get content ID 150 from 150.7, while Umeng keeps 150.7.
        EventTracker.trackPurchase(150.7, 4.99);
        // For the item purchase, with count 2, unit price 2.5 and total 5.0, Facebook's unit_price
        // is truncated to 2, while AppsFlyer and Umeng keep 2.5.
        EventTracker.trackPurchase("sword", 2, 2.5, 5.0);
        EventTracker.trackPlayerLevel(7);

        assertLogged("Facebook", "logPurchase 4.99 USD {fb_content_id=150, fb_content_type=Coins}",
                "logPurchase 5.0 USD {fb_content_id=sword, fb_content_type=Items, number=2, unit_price=2}",
                "logEvent fb_mobile_level_achieved {fb_level=7}");
        assertLogged("Umeng", "pay 4.99 coin 150.7 source 1", "pay 5.0 item sword x2 at 2.5 source 1", "setPlayerLevel 7");
        assertLogged("AppsFlyer", "trackEvent af_purchase {af_content_id=150, af_content_type=Coins, af_revenue=4.99}",
                "trackEvent af_purchase {af_content_id=sword, af_content_type=Items, af_revenue=5.0, number=2, unit_price=2.5}",
                "trackEvent af_level_achieved {af_level=7}");
        List<String> talkingData = AppHost.logs("TalkingData");
        // TalkingData gets a 33-character word order ID per purchase and the item count as 2.0;
        // each charge request is matched by a success.
        assertTrue(talkingData.stream().anyMatch(log -> log.matches("onChargeRequest \\w{33} Coins 4\\.99 USD 150\\.7 GooglePay")));
        assertTrue(talkingData.stream().anyMatch(log -> log.matches("onChargeRequest \\w{33} sword 5\\.0 USD 2\\.0 GooglePay")));
        assertEquals(2, talkingData.stream().filter(log -> log.startsWith("onChargeSuccess ")).count());
        assertTrue(talkingData.stream().anyMatch(log -> log.matches("setLevel \\w+ 7")));
    }

    @Test
    public void limitEventsReachOnlyUmengAndTalkingData() {
        EventTracker.trackLimitStageStart("stage-1");
        EventTracker.trackLimitStageSuccess("stage-1");
        EventTracker.trackLimitStageFailed("stage-2");
        EventTracker.trackLimitUseItems("potion", 3, 1.5);
        EventTracker.trackLimitBuyItems("potion", 2, 10.0);
        EventTracker.trackLimitGetCoins(50);
        // Seven limit calls: Umeng logs all seven and TalkingData six, with no line for
        // trackLimitGetItems; the coin count 50 appears as 50.0 in both.
        EventTracker.trackLimitGetItems("gem", 1, 5.0);

        assertLogged("Umeng", "startLevel stage-1", "finishLevel stage-1", "failLevel stage-2", "use potion x3 at 1.5",
                "buy potion x2 at 10.0", "bonus 50.0 trigger 1", "bonus gem x1 at 5.0 trigger 1");
        // TalkingData's failure and reward lines carry a reason of default.
        assertLogged("TalkingData", "mission onBegin stage-1", "mission onCompleted stage-1", "mission onFailed stage-2 default",
                "item onUse potion x3", "item onPurchase potion x2 at 10.0", "onReward 50.0 default");
        assertTrue(AppHost.logs("TalkingData").stream().noneMatch(log -> log.contains("gem")));
        // Facebook and AppsFlyer log no event calls at all from these.
        assertTrue(AppHost.logs("Facebook").stream().noneMatch(log -> log.startsWith("log")));
        assertTrue(AppHost.logs("AppsFlyer").stream().noneMatch(log -> log.startsWith("trackEvent")));
    }

    @Test
    public void facebookLogEvents() {
        // Booleans become 1 or 0, a value argument follows the event name, and the integer credit
        // count 100 is logged as 100.0.
        FacebookTracker.logAddedPaymentInfoEvent(true);
        FacebookTracker.logAddedToCartEvent("c1", "gems", "Gem pack", "USD", 1.99);
        FacebookTracker.logAddedToWishlistEvent("c2", "skins", "Red skin", "EUR", 2.5);
        FacebookTracker.logCompletedRegistrationEvent("google");
        FacebookTracker.logCompletedTutorialEvent("t1", "Basics", false);
        FacebookTracker.logInitiatedCheckoutEvent("c1", "gems", "Gem pack", 3, true, "USD", 5.97);
        // logPurchaseEvent logs just the amount and currency, with no parameter map.
        FacebookTracker.logPurchaseEvent("USD", 4.99);
        FacebookTracker.logRatedEvent("app", "game", "FVS", 5, 4.0);
        FacebookTracker.logSearchedEvent("s1", "items", "shop", "sword", true);
        FacebookTracker.logSpentCreditsEvent("c3", "boost", "Speed", 100);
        FacebookTracker.logUnlockedAchievementEvent("First win");
        FacebookTracker.logViewedContentEvent("c4", "skins", "Blue skin", "USD", 0.99);

        assertLogged("Facebook", "logEvent fb_mobile_add_payment_info {fb_success=1}",
                "logEvent fb_mobile_add_to_cart 1.99 {fb_content=Gem pack, fb_content_id=c1, fb_content_type=gems, fb_currency=USD}",
                "logEvent fb_mobile_add_to_wishlist 2.5 {fb_content=Red skin, fb_content_id=c2, fb_content_type=skins, fb_currency=EUR}",
                "logEvent fb_mobile_complete_registration {fb_registration_method=google}",
                "logEvent fb_mobile_tutorial_completion {fb_content=Basics, fb_content_id=t1, fb_success=0}",
                "logEvent fb_mobile_initiated_checkout 5.97 {fb_content=Gem pack, fb_content_id=c1, fb_content_type=gems, "
                        + "fb_currency=USD, fb_num_items=3, fb_payment_info_available=1}",
                "logPurchase 4.99 USD",
                "logEvent fb_mobile_rate 4.0 {fb_content=FVS, fb_content_id=app, fb_content_type=game, fb_max_rating_value=5}",
                "logEvent fb_mobile_search {fb_content=shop, fb_content_id=s1, fb_content_type=items, fb_search_string=sword, fb_success=1}",
                "logEvent fb_mobile_spent_credits 100.0 {fb_content=Speed, fb_content_id=c3, fb_content_type=boost}",
                "logEvent fb_mobile_achievement_unlocked {fb_description=First win}",
                "logEvent fb_mobile_content_view 0.99 {fb_content=Blue skin, fb_content_id=c4, fb_content_type=skins, fb_currency=USD}");
    }

    @Test
    public void sendReportImmediatelyPausesThenResumesUmeng() {
        // Only the lines added after this size are compared, so earlier Umeng logs from start-up
        // don't count.
        int before = AppHost.logs("Umeng").size();

        EventTracker.sendReportImmediately();

        List<String> umeng = AppHost.logs("Umeng");
        // sendReportImmediately shows up as a pause followed by a resume of the activity.
        assertEquals(Arrays.asList("onPause AppActivity", "onResume AppActivity"), umeng.subList(before, umeng.size()));
    }
}
