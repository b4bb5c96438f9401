/*
 * Only logs, where TalkingData's SDK reports mission events.
 */
package com.tendcloud.tenddata;

/**
 * Stand-in for TalkingData's mission events (see TalkingDataGA).
 */
public class TDGAMission {

    public static void onBegin(String missionId) {
        TalkingDataGA.log("mission onBegin " + missionId);
    }

    public static void onCompleted(String missionId) {
        TalkingDataGA.log("mission onCompleted " + missionId);
    }

    public static void onFailed(String missionId, String cause) {
        TalkingDataGA.log("mission onFailed " + missionId + " " + cause);
    }
}
