package com.ralvemex.lib.ads;

/**
 * Base of the ad units. The controllers keep units by this type and call destroy and onRestart
 * through it. A destroyed unit is broken: it neither loads nor shows again.
 */
public class AdsBaseUnit {
    protected String m_logTag = "AdsBaseUnit";
    protected AdsGroupController.AdsType m_adsType = AdsGroupController.AdsType.Other;
    protected String m_placementID = "";
    protected int m_unitID = 0;

    protected boolean m_isInLoad = false;
    protected boolean m_isReady = false;
    protected boolean m_isBroken = false;
    protected boolean m_isCompleted = false;
    protected boolean m_isInShown = false;

    public void destroy() {
        m_isReady = false;
        m_isBroken = true;
    }

    /**
     * Called when the main activity restarts while the unit is in the showing list. A unit that
     * needs to close its show then overrides this.
     */
    public void onRestart() {
    }
}
