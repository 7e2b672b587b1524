/*
 * Bridges Unity scripts to ZaprInterstitialAd. Setters only store values in fields;
 * loadInterstitialAd applies them all to the ad on the UI thread and starts the request, so
 * settings must be made before a load to take effect. SDK events are forwarded to Unity through
 * UnitySendMessage, addressed to the handler object name given at load time. Show and destroy post
 * to the UI thread too. Destroy drops the instance, so the next load builds a fresh one.
 */
package com.zalteza.zapr.unity.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.zalteza.zapr.bannersdk.ZaprInterstitialAd;
import com.zalteza.zapr.bannersdk.ZaprInterstitialAdEventListener;
import com.zalteza.zapr.basesdk.AdStatusListener;
import com.zalteza.zapr.basesdk.Log;
import com.zalteza.zapr.basesdk.model.UserInfo;
import com.unity3d.player.UnityPlayer;

public class ZaprInterstitialPlugin {

    private static final String TAG = ZaprInterstitialPlugin.class.getSimpleName();

    /**
     * ARGB default background, used until setBackgroundColor accepts a valid code.
     */
    private int mBackgroundColor = 0xDD000000;
    private ZaprInterstitialAd mInterstitialAd;
    private boolean mPermissionRequestEnabled = false;
    private boolean mIsTestModeEnabled = false;
    private String mAdServerUrl = null;
    private String mUnityCallbackHandlerName;
    private String mAdUnitId;
    private UserInfo mUserInfo = null;
    private Activity mContext;

    /**
     * Each interstitial event becomes a Unity method call; a load failure sends "code : message",
     * e.g. 1001 and "x" give "1001 : x".
     */
    private ZaprInterstitialAdEventListener mListener = new ZaprInterstitialAdEventListener() {
        @Override
        public void onFailedToLoadInterstitialAd(int errorCode, String errorMessage) {
            sendMessageToUnity("onZaprFailedToLoadInterstitialAd", errorCode + " : " + errorMessage);
        }

        @Override
        public void onInterstitialAdClicked() {
            sendMessageToUnity("onZaprInterstitialAdClicked", null);
        }

        @Override
        public void onInterstitialAdClosed() {
            sendMessageToUnity("onZaprInterstitialAdClosed", null);
        }

        @Override
        public void onInterstitialAdLoaded() {
            sendMessageToUnity("onZaprInterstitialAdLoaded", null);
        }

        @Override
        public void onInterstitialAdShown() {
            sendMessageToUnity("onZaprInterstitialAdShown", null);
        }
    };

    /**
     * Status events from the SDK are sent to Unity with the ad unit id so the script can tell
     * which unit they concern.
     */
    private AdStatusListener mAdStatusListener = new AdStatusListener() {
        @Override
        public void adAlreadyLoaded() {
            if (mContext != null && mInterstitialAd != null && mAdStatusListener != null) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendMessageToUnity("onZaprAdAlreadyLoaded", mAdUnitId);
                    }
                });
            }
        }

        @Override
        public void adRequestBlocked(final int seconds) {
            if (mContext != null && mInterstitialAd != null && mAdStatusListener != null) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Sends "seconds|unitId", e.g. 30 and "unit1" become "30|unit1", for the
                        // Unity side to split.
                        sendMessageToUnity("onZaprAdRequestBlocked", seconds + "|" + mAdUnitId);
                    }
                });
            }
        }
    };

    private Log.LOG_LEVEL mLogLevel = Log.LOG_LEVEL.error;

    /**
     * Does nothing until loadInterstitialAd has set a handler name. A null message is sent as ""
     * because the Unity call receives a string. Delivery is posted to the UI thread, and an
     * exception while posting is logged rather than thrown.
     */
    private void sendMessageToUnity(final String methodName, final String message) {
        if (!TextUtils.isEmpty(mUnityCallbackHandlerName) && !TextUtils.isEmpty(methodName)) {
            try {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UnityPlayer.UnitySendMessage(mUnityCallbackHandlerName, methodName, message == null ? "" : message);
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, "Error while passing callback to Unity using UnitySendMessage. Method: " + methodName);
                Log.printStackTrace(e);
            }
        }
    }

    /**
     * Destruction runs on the UI thread like the other ad calls; an exception from destroy is
     * logged and the reference is still cleared.
     */
    public void destroyInterstitialAd() {
        if (mContext != null && mInterstitialAd != null) {
            mContext.runOnUiThread(new Runnable() {
                public void run() {
                    try{
                        mInterstitialAd.destroy();
                    }catch(Exception e){
                        Log.w(TAG, "Error while destroying Interstitial Ad Instance");
                    }
                    mInterstitialAd = null;
                }
            });
        }
    }

    public void loadInterstitialAd(Context context, final String adUnitId, final String callbackHandlerName) {
        // The cast throws ClassCastException if the context is not an Activity, since
        // runOnUiThread needs one.
        mContext = (Activity) context;
        // The log level chosen by setLogLevel is applied only here, so it must be set before
        // loading.
        Log.setLogLevel(mLogLevel);
        // Stored before the UI-thread work so callbacks fired during the load already have a
        // target.
        this.mUnityCallbackHandlerName = callbackHandlerName;
        this.mAdUnitId = adUnitId;
        if (mContext != null) {
            mContext.runOnUiThread(new Runnable() {
                public void run() {
                    // The instance is reused across loads until destroyInterstitialAd. Its unit id and
                    // listeners are reset on each call.
                    if (mInterstitialAd == null) {
                        mInterstitialAd = new ZaprInterstitialAd(mContext);
                    }
                    mInterstitialAd.setAdUnitId(adUnitId);
                    mInterstitialAd.setInterstitialAdEventListener(mListener);
                    if (mAdStatusListener != null) {
                        mInterstitialAd.setAdStatusListener(mAdStatusListener);
                    }
                    mInterstitialAd.setInterstitialAdBackgroundColor(mBackgroundColor);
                    mInterstitialAd.setRequestForPermissionsEnabled(mPermissionRequestEnabled);
                    mInterstitialAd.setTestModeEnabled(mIsTestModeEnabled);

                    if (!TextUtils.isEmpty(mAdServerUrl)) {
                        mInterstitialAd.setAdServerUrl(mAdServerUrl);
                    }

                    if (mUserInfo != null) {
                        mInterstitialAd.setUserInfo(mUserInfo);
                    }
                    mInterstitialAd.loadInterstitialAd();
                }
            });
        }
    }

    public void setAdServerUrl(String adServerUrl) {
        // Only http or https URLs are accepted; anything else is ignored and the previous value
        // stays, so a URL cannot be cleared once set.
        if (!TextUtils.isEmpty(adServerUrl) && URLUtil.isNetworkUrl(adServerUrl)) {
            mAdServerUrl = adServerUrl;
        }
    }

    public void setBackgroundColor(String colorCode) {
        // Only "#AARRGGBB" is accepted: "#80FF0000" parses, while "#FF0000" fails the length check
        // and the current color is kept.
        if (!TextUtils.isEmpty(colorCode) && colorCode.startsWith("#") && colorCode.length() == 9) {
            try {
                mBackgroundColor = Color.parseColor(colorCode);
            } catch (Exception e) {
                Log.w(TAG, "Error while parsing color value : " + colorCode + " Format: #AARRGGBB");
            }
        }
    }

    public void setLogLevel(String logLevel) {
        if (!TextUtils.isEmpty(logLevel)) {
            // Matching ignores case, an unknown name falls back to error, and null or empty leaves
            // the level unchanged.
            switch (logLevel.toLowerCase()) {
                case "verbose":
                    mLogLevel = Log.LOG_LEVEL.verbose;
                    break;
                case "debug":
                    mLogLevel = Log.LOG_LEVEL.debug;
                    break;
                case "info":
                    mLogLevel = Log.LOG_LEVEL.info;
                    break;
                case "warn":
                    mLogLevel = Log.LOG_LEVEL.warn;
                    break;
                case "error":
                    mLogLevel = Log.LOG_LEVEL.error;
                    break;
                case "none":
                    mLogLevel = Log.LOG_LEVEL.none;
                    break;
                default:
                    mLogLevel = Log.LOG_LEVEL.error;
            }
        }
    }

    public void setPermissionRequestEnabled(boolean runtimePermissionRequestEnabled) {
        mPermissionRequestEnabled = runtimePermissionRequestEnabled;
    }

    public void setTestModeEnabled(boolean isTestModeEnabled) {
        mIsTestModeEnabled = isTestModeEnabled;
    }

    public void setUserInfo(int age, String gender) {
        // Out-of-range age (only 1 to 119 passes) or empty gender leaves any earlier UserInfo in
        // place.
        if (age > 0 && age < 120 && !TextUtils.isEmpty(gender)) {
            mUserInfo = new UserInfo();
            mUserInfo.setAge(age);

            String lowercaseGender = gender.toLowerCase();
            // An unrecognized gender still yields a UserInfo with just the age: (25, "Other") sets
            // age only, while (25, "M") stores "m".
            if (TextUtils.equals(lowercaseGender, "male") || TextUtils.equals(lowercaseGender, "m")||
                    TextUtils.equals(lowercaseGender, "female") || TextUtils.equals(lowercaseGender, "f")) {
                mUserInfo.setGender(lowercaseGender);
            }
        }
    }

    public void showInterstitialAd() {
        // Does nothing if loadInterstitialAd has never run with a context, or after a destroy.
        if (mContext != null && mInterstitialAd != null) {
            mContext.runOnUiThread(new Runnable() {
                public void run() {
                    // Checked again because destroyInterstitialAd may clear the field between
                    // posting and running.
                    if (mInterstitialAd != null) {
                        mInterstitialAd.showInterstitialAd();
                    }
                }
            });
        }
    }
}
