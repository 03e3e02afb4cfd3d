/*
 * Fixed numbers 0 to 5, one per constant; for example, a show with no loaded ad reports 2,
 * LOAD_NOT_LOADED.
 */
package com.tellefen.platforms.common.enums;

/**
 * Why an ad request failed, as the game sees it in "errCode"; NO_ERROR when it did not.
 */
public enum AdsErrorCode {
    NO_ERROR(0),
    INIT_NOT_INIT(1),
    LOAD_NOT_LOADED(2),
    LOAD_FAIL(3),
    LOAD_INTERVAL(4),
    SHOW_FAIL(5);

    private final int value;

    AdsErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
