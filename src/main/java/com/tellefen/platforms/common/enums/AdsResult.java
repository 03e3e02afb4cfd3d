/*
 * Two outcomes with fixed numbers: FAIL is 0 and SUCC is 1 in the JSON the game receives.
 */
package com.tellefen.platforms.common.enums;

/**
 * The outcome of an ad request, as the game sees it in "result".
 */
public enum AdsResult {
    FAIL(0),
    SUCC(1);

    private final int value;

    AdsResult(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
