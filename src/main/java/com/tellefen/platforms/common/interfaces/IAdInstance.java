/*
 * Base for one ad unit. Its public fields hold the unit id, kind, log tag and load state, which
 * subclasses set and read directly, and getAdResultTpl turns that state into the first answer to a
 * show request. Subclasses must supply loadAds and showAds; the two destroyShowAd hooks do nothing
 * unless overridden.
 */
package com.tellefen.platforms.common.interfaces;

import com.google.gson.JsonObject;
import com.tellefen.platforms.common.ads.AdsCallback;
import com.tellefen.platforms.common.enums.AdType;
import com.tellefen.platforms.common.enums.AdsCloseType;
import com.tellefen.platforms.common.enums.AdsErrorCode;
import com.tellefen.platforms.common.enums.AdsResult;

/**
 * One ad unit of one kind and its state. isInit is set once the instance has a unit id.
 */
public abstract class IAdInstance {
    /**
     * A default tag that subclasses overwrite with their own.
     */
    public String TAG = "IAdInstance";
    public AdType adType;
    public String unitid = "";
    public boolean isInit = false;
    public boolean isLoading = false;
    public boolean isLoaded = false;
    public boolean isShowing = false;

    public abstract void loadAds();

    public abstract void showAds(JsonObject data, AdsCallback callback);

    public void destroyShowAd() {
    }

    public void destroyShowAd(AdsCloseType closeType) {
    }

    /**
     * The given result, unless the instance cannot show: INIT_NOT_INIT when it is not initialised,
     * else LOAD_NOT_LOADED when it has no loaded ad; the result is then FAIL.
     */
    public AdsCallback.AdsCallbackObj getAdResultTpl(AdsResult result, AdsErrorCode errCode) {
        // The checks run in this order, so an uninitialised unit reports code 1 even when isLoaded
        // is also false.
        if (!isInit) {
            return new AdsCallback.AdsCallbackObj(AdsResult.FAIL, AdsErrorCode.INIT_NOT_INIT);
        }
        if (!isLoaded) {
            return new AdsCallback.AdsCallbackObj(AdsResult.FAIL, AdsErrorCode.LOAD_NOT_LOADED);
        }
        return new AdsCallback.AdsCallbackObj(result, errCode);
    }
}
