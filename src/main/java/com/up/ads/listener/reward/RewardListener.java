/*
 * Receives the stages of a shown rewarded ad, or the failure to show it.
 */
package com.up.ads.listener.reward;

public interface RewardListener {
    void onOpened();

    void onClosed();

    void onRewarded();

    void onClicked();

    void onShowFailed(String message);
}
