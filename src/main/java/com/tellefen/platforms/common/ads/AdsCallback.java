/*
 * Defines the one-method callback that ad code reports through, and the mutable result object it
 * passes, which the code may update several times before handing it over.
 */
package com.tellefen.platforms.common.ads;

import com.google.gson.JsonObject;
import com.tellefen.platforms.common.enums.AdsErrorCode;
import com.tellefen.platforms.common.enums.AdsResult;

/**
 * Receives the result of an ad request, once per request.
 */
public interface AdsCallback {

    void showAdsResult(AdsCallbackObj obj);

    /**
     * A result, error code and optional data. toString gives the JSON object text handed to the
     * game, for example {"result":1,"errCode":0}.
     */
    class AdsCallbackObj {
        private AdsResult result;
        private AdsErrorCode errCode;
        private JsonObject data = null;

        public AdsCallbackObj(AdsResult result, AdsErrorCode errCode) {
            update(result, errCode);
        }

        public void update(AdsResult result, AdsErrorCode errCode) {
            this.result = result;
            this.errCode = errCode;
        }

        /**
         * Returns the number, not the enum, so callers compare it with AdsErrorCode values through
         * getValue.
         */
        public int getErrCode() {
            return errCode.getValue();
        }

        /**
         * Changes only the code; the result keeps its value.
         */
        public void setErrCode(AdsErrorCode errCode) {
            this.errCode = errCode;
        }

        public void setData(JsonObject data) {
            this.data = data;
        }

        @Override
        public String toString() {
            JsonObject root = new JsonObject();
            root.addProperty("result", result.getValue());
            root.addProperty("errCode", errCode.getValue());
            // data is left out entirely when unset, for example {"result":0,"errCode":2} for a
            // missing ad.
            if (data != null) {
                root.add("data", data);
            }
            return root.toString();
        }
    }
}
