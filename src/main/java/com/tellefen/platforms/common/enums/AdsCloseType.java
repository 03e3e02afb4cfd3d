/*
 * Two plain constants that carry no number of their own.
 */
package com.tellefen.platforms.common.enums;

/**
 * Who closed an ad: the user, or the game through the ads manager.
 */
public enum AdsCloseType {
    User,
    ADS_MANAGER
}
