package com.umeng.analytics;

/**
 * Stand-in for Umeng's analytics agent (the Umeng SDK is not served): only its scenario types.
 */
public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL,
        E_DUM_GAME,
    }
}
