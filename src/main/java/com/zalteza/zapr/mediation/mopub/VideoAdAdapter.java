/*
 * Adapts the Zapr video SDK to MoPub's rewarded-video custom event contract. checkAndInitializeSdk
 * reads server extras, builds the ZaprVideoAd and the inner listener, and stores the unit id, so
 * it has to run before loadWithSdkInitialized, showVideo or hasVideoAvailable can do anything.
 * Load, show and availability checks go straight to the ZaprVideoAd. The inner listener turns each
 * SDK event into the matching static MoPubRewardedVideoManager call, keyed by this class and the
 * stored unit id.
 */
package com.zalteza.zapr.mediation.mopub;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.mopub.common.LifecycleListener;
import com.mopub.common.MoPubReward;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.CustomEventRewardedVideo;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoManager;
import com.zalteza.zapr.basesdk.Log;
import com.zalteza.zapr.videosdk.ZaprVideoAd;
import com.zalteza.zapr.videosdk.ZaprVideoAdEventListener;
import com.zalteza.zapr.videosdk.net.VideoAdResponse;

import java.util.Map;

public class VideoAdAdapter extends CustomEventRewardedVideo {

    private static final String JSON_KEY_AD_SERVER_URL = "adServerUrl";
    private static final String JSON_KEY_AD_UNIT_ID = "adUnitId";
    private static final String JSON_KEY_LOG_LEVEL = "logLevel";
    private static final String JSON_KEY_RUNTIME_PERMISSION_REQUEST = "permissionRequest";
    private static final String JSON_KEY_SHOW_CLOSE_BUTTON = "showCloseButton";
    private static final String JSON_KEY_USE_IN_APP_BROWSER = "useInAppBrowser";

    /**
     * Starts as "" and is reset to "" when the unit id extra is missing, so getAdNetworkId and the
     * listener callbacks never see an unset id.
     */
    private String mZaprAdUnitId = "";
    private ZaprVideoAd mZaprVideoAd;
    private ZaprVideoAdListener mZaprListener;

    @Override
    protected boolean checkAndInitializeSdk(@NonNull Activity activity, @NonNull Map<String, Object> localExtras, @NonNull Map<String, String> serverExtras) throws Exception {
        if (serverExtras.containsKey(JSON_KEY_AD_UNIT_ID) &&
                !TextUtils.isEmpty(serverExtras.get(JSON_KEY_AD_UNIT_ID))) {
            // The listener must exist before it is registered on the ad below, and
            // getVideoListenerForSdk returns this same instance.
            mZaprListener = new ZaprVideoAdListener();
            mZaprVideoAd = new ZaprVideoAd(activity);
            mZaprAdUnitId = serverExtras.get(JSON_KEY_AD_UNIT_ID);
            mZaprVideoAd.setAdUnitId(mZaprAdUnitId);
            mZaprVideoAd.setZaprVideoAdEventListener(mZaprListener);

            String isPermissionRequestEnabled = serverExtras.get(JSON_KEY_RUNTIME_PERMISSION_REQUEST);
            String useInAppBrowser = serverExtras.get(JSON_KEY_USE_IN_APP_BROWSER);
            String adServerUrl = serverExtras.get(JSON_KEY_AD_SERVER_URL);
            if(!TextUtils.isEmpty(adServerUrl)){
                mZaprVideoAd.setAdServerUrl(adServerUrl);
            }

            String logLevel = serverExtras.get(JSON_KEY_LOG_LEVEL);
            try{
                if (!TextUtils.isEmpty(logLevel)) {
                    // valueOf matches enum constant names exactly, so "error" works, while "ERROR"
                    // or "Error" throws IllegalArgumentException, which the catch below logs while
                    // the current level is kept.
                    Log.setLogLevel(Log.LOG_LEVEL.valueOf(logLevel));
                }
            } catch (IllegalArgumentException e) {
                MoPubLog.w("Zapr Error in setting log level. Invalid log level received from server");
            }

            String showCloseButton = serverExtras.get(JSON_KEY_SHOW_CLOSE_BUTTON);
            // Close button is off unless the extra is "true" in any case: "TRUE" enables it, while
            // "yes" or a missing key disables it.
            boolean closeButtonEnabled = !TextUtils.isEmpty(showCloseButton) && "true".equalsIgnoreCase(showCloseButton);
            mZaprVideoAd.enableVideoAdCloseButton(closeButtonEnabled);

            // Defaults to enabled: only a value that is "false" after trimming and lowercasing,
            // such as " False ", turns permission requests off.
            if (!TextUtils.isEmpty(isPermissionRequestEnabled) && TextUtils.equals(isPermissionRequestEnabled.trim().toLowerCase(), "false")) {
                mZaprVideoAd.setRequestForPermissionsEnabled(false);
            } else {
                mZaprVideoAd.setRequestForPermissionsEnabled(true);
            }

            // The same default-true rule as for permissions applies to the in-app browser.
            if (!TextUtils.isEmpty(useInAppBrowser) && TextUtils.equals(useInAppBrowser.trim().toLowerCase(), "false")) {
                mZaprVideoAd.setUseInAppBrowser(false);
            } else {
                mZaprVideoAd.setUseInAppBrowser(true);
            }
        } else {
            mZaprAdUnitId = "";
            MoPubRewardedVideoManager.onRewardedVideoLoadFailure(VideoAdAdapter.class, JSON_KEY_AD_UNIT_ID, MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            MoPubLog.e("Zapr AdUnitId not received. Unable to initialize ZaprVideoAd");
        }
        return true;
    }

    @NonNull
    @Override
    protected String getAdNetworkId() {
        // The method is declared @NonNull, so a null id is turned into "".
        return mZaprAdUnitId == null ? "" : mZaprAdUnitId;
    }

    @Nullable
    @Override
    protected LifecycleListener getLifecycleListener() {
        return null;
    }

    @Nullable
    @Override
    protected CustomEventRewardedVideoListener getVideoListenerForSdk() {
        return mZaprListener;
    }

    @Override
    protected boolean hasVideoAvailable() {
        // Null-safe so MoPub can ask before initialization or after a failed one.
        return mZaprVideoAd != null && mZaprVideoAd.isVideoAdLoaded();
    }

    @Override
    protected void loadWithSdkInitialized(@NonNull Activity activity, @NonNull Map<String, Object> localExtras, @NonNull Map<String, String> serverExtras) throws Exception {
        // Skips a new request while a loaded ad is still waiting to be shown.
        if (mZaprVideoAd != null && !mZaprVideoAd.isVideoAdLoaded()) {
            mZaprVideoAd.loadAd();
        }
    }

    @Override
    protected void onInvalidate() {
        if (mZaprVideoAd != null) {
            mZaprVideoAd.destroy();
        }
    }

    @Override
    protected void showVideo() {
        // A show request with nothing loaded is reported as a playback error with WARMUP rather
        // than being silently dropped.
        if (mZaprVideoAd != null && mZaprVideoAd.isVideoAdLoaded()) {
            mZaprVideoAd.showVideoAd();
        } else {
            MoPubRewardedVideoManager.onRewardedVideoPlaybackError(VideoAdAdapter.class, mZaprAdUnitId, MoPubErrorCode.WARMUP);
        }
    }

    /**
     * Implements both the Zapr event interface and MoPub's listener type, so one object serves as
     * the SDK callback target and the value of getVideoListenerForSdk. Callbacks report with the
     * outer mZaprAdUnitId rather than the id the SDK passes in.
     */
    private class ZaprVideoAdListener implements ZaprVideoAdEventListener, CustomEventRewardedVideoListener {

        @Override
        public void onAdReady(VideoAdResponse videoAdResponse, String adUnitId) {
            MoPubLog.d("Zapr Video Ad Ready");
            // Load success is reported here, not in onResponseReceived, which is left empty.
            MoPubRewardedVideoManager.onRewardedVideoLoadSuccess(VideoAdAdapter.class, mZaprAdUnitId);
        }

        @Override
        public void onResponseReceived(VideoAdResponse videoAdResponse) {}

        @Override
        public void onVideoAdClicked() {
            MoPubLog.d("Zapr Video Ad clicked");
            MoPubRewardedVideoManager.onRewardedVideoClicked(VideoAdAdapter.class, mZaprAdUnitId);
        }

        @Override
        public void onVideoAdError(int errorCode, String errorMessage) {
            MoPubLog.e("Zapr Video ad error! ErrorCode: " + errorCode + " ErrorMessage: " + errorMessage);
            // Map Zapr error codes to MoPub error codes
            switch (errorCode) {
                case 1001:
                    MoPubRewardedVideoManager.onRewardedVideoLoadFailure(VideoAdAdapter.class, mZaprAdUnitId, MoPubErrorCode.NO_FILL);
                    break;
                case 1002:
                case 1003:
                    MoPubRewardedVideoManager.onRewardedVideoLoadFailure(VideoAdAdapter.class, mZaprAdUnitId, MoPubErrorCode.NETWORK_TIMEOUT);
                    break;
                case 1005:
                case 1006:
                case 1007:
                case 1011:
                    MoPubRewardedVideoManager.onRewardedVideoLoadFailure(VideoAdAdapter.class, mZaprAdUnitId, MoPubErrorCode.INTERNAL_ERROR);
                    break;

                default:
                    MoPubRewardedVideoManager.onRewardedVideoLoadFailure(VideoAdAdapter.class, mZaprAdUnitId, MoPubErrorCode.UNSPECIFIED);
            }
        }

        @Override
        public void onVideoAdFinished() {
            MoPubLog.i("Zapr Video Ad completed");
            // The reward carries an empty label and an amount of 0.
            MoPubRewardedVideoManager.onRewardedVideoCompleted(VideoAdAdapter.class, mZaprAdUnitId, MoPubReward.success("", 0));
        }

        @Override
        public void onVideoAdStarted() {
            MoPubLog.v("Zapr Video Ad started");
            MoPubRewardedVideoManager.onRewardedVideoStarted(VideoAdAdapter.class, mZaprAdUnitId);
        }

        @Override
        public void onVideoPlayerClosed() {
            MoPubLog.v("Zapr Video Ad closed");
            MoPubRewardedVideoManager.onRewardedVideoClosed(VideoAdAdapter.class, mZaprAdUnitId);
        }
    }
}
