/*
 * Only logs; the real SDK sends account data to TalkingData's servers.
 */
package com.tendcloud.tenddata;

/**
 * Stand-in for TalkingData's player account (see TalkingDataGA).
 */
public class TDGAAccount {

    public enum AccountType {
        ANONYMOUS,
        REGISTERED,
    }

    private final String m_accountId;

    private TDGAAccount(String accountId) {
        m_accountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId) {
        TalkingDataGA.log("setAccount " + accountId);
        return new TDGAAccount(accountId);
    }

    public void setAccountType(AccountType type) {
        TalkingDataGA.log("setAccountType " + m_accountId + " " + type);
    }

    public void setLevel(int level) {
        TalkingDataGA.log("setLevel " + m_accountId + " " + level);
    }
}
