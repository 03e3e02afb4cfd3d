/*
 * Gives each ad kind a fixed number from 1 to 4, returned by getValue, so reordering the constants
 * does not change it.
 */
package com.tellefen.platforms.common.enums;

/**
 * The kind of an ad, as the game sees it in "ad_type".
 */
public enum AdType {
    BANNER(1),
    INTERSTITIAL(2),
    REWARD(3),
    REWARDED_INTERSTITIAL(4);

    private final int value;

    AdType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
