/*
 * Creates one Robolectric activity and passes it, with Pokkt and Zapr server extras, through three
 * drivers that follow each MoPub format's lifecycle. A banner loads and is then invalidated. An
 * interstitial loads, shows and is invalidated. A rewarded video initializes, loads only if
 * initialization returned true, then shows and is invalidated. Banner and interstitial results
 * come from a fresh RecordingListener per call, while rewarded results come from the static
 * MoPubRewardedVideoManager.EVENTS list, cleared before each video run. The Unity interstitial
 * plug-in runs next, then accounts are seeded before the email bridge is queried.
 */
package com.mopub.mobileads;

import static com.mopub.mobileads.RecordingListener.extras;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Looper;

import com.selvevel.utils.unity.getEmail.Bridge;
import com.unity3d.player.UnityPlayer;
import com.zalteza.zapr.unity.banner.ZaprInterstitialPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.Map;

/**
 * The start. It plays the part of the hosts that load this code: as MoPub does, it creates each
 * custom event from its class name and drives it; as a Unity script does, it calls the two
 * plug-ins. It prints what comes back and asserts nothing. Run it with
 * {@code mvn -q test -Dtest=HostExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
  /**
   * Built through setup(), so the activity has gone through create, start and resume before any
   * adapter receives it; one activity serves every call in run().
   */
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  private final Map<String, Object> noLocalExtras = Collections.emptyMap();

  /**
   * Uses the no-argument constructor found from a class-name string, as a host does; a missing
   * class or constructor throws and ends run() before the later adapters are reached.
   */
  private static Object create(String className) throws Exception {
    return Class.forName(className).getDeclaredConstructor().newInstance();
  }

  private void banner(String className, Map<String, Object> localExtras, Map<String, String> serverExtras)
      throws Exception {
    RecordingListener listener = new RecordingListener();
    CustomEventBanner banner = (CustomEventBanner) create(className);
    banner.loadBanner(activity, listener, localExtras, serverExtras);
    // calls is read only after onInvalidate, so the printout holds everything reported during both
    // load and invalidation.
    banner.onInvalidate();
    System.out.println(className + " -> " + listener.calls);
  }

  private void interstitial(String className, Map<String, String> serverExtras) throws Exception {
    RecordingListener listener = new RecordingListener();
    CustomEventInterstitial interstitial = (CustomEventInterstitial) create(className);
    interstitial.loadInterstitial(activity, listener, noLocalExtras, serverExtras);
    interstitial.showInterstitial();
    interstitial.onInvalidate();
    System.out.println(className + " -> " + listener.calls);
  }

  private void rewardedVideo(String className, Map<String, String> serverExtras) throws Exception {
    // EVENTS is static and shared by every rewarded adapter, so without this clear the printout
    // would also hold the previous class's events.
    MoPubRewardedVideoManager.EVENTS.clear();
    CustomEventRewardedVideo video = (CustomEventRewardedVideo) create(className);
    // As a host does, the load is skipped when the SDK check returns false; hasVideoAvailable,
    // showVideo and onInvalidate still run either way.
    if (video.checkAndInitializeSdk(activity, noLocalExtras, serverExtras)) {
      video.loadWithSdkInitialized(activity, noLocalExtras, serverExtras);
    }
    boolean available = video.hasVideoAvailable();
    video.showVideo();
    video.onInvalidate();
    System.out.println(className + " -> available " + available + ", " + MoPubRewardedVideoManager.EVENTS);
  }

  @Test
  public void run() throws Exception {
    // Routes android.util.Log output to standard out, so adapter log lines appear between the
    // printed results.
    ShadowLog.stream = System.out;
    Map<String, String> pokkt = extras("POKKT_APP_ID", "demo-app", "POKKT_SEC_KEY", "demo-key",
        "POKKT_THIRD_PARTY_USERID", "player-1", "POKKT_SCREEN_NAME", "MainMenu", "POKKT_REWARD_NAME", "coins");
    Map<String, String> zapr = extras("adUnitId", "demo-unit", "logLevel", "info", "permissionRequest", "false",
        "showCloseButton", "true");

    // Width and height go in as Integer values; PokktMoPubCustomBannerTest shows that a width
    // given as a String leaves the default 300 by 50 size.
    banner("com.mopub.mobileads.PokktMoPubCustomBanner",
        Map.of("com_mopub_ad_width", 320, "com_mopub_ad_height", 50), pokkt);
    interstitial("com.mopub.mobileads.PokktMoPubCustomInterstitial", pokkt);
    rewardedVideo("com.mopub.mobileads.PokktMoPubCustomRewardedVideo", pokkt);
    // The Zapr banner gets empty local extras, so no size is supplied to it.
    banner("com.zalteza.zapr.mediation.mopub.BannerAdapter", noLocalExtras, zapr);
    interstitial("com.zalteza.zapr.mediation.mopub.InterstitialAdAdapter", zapr);
    interstitial("com.zalteza.zapr.mediation.mopub.InterstitialVideoAdapter", zapr);
    rewardedVideo("com.zalteza.zapr.mediation.mopub.VideoAdAdapter", zapr);

    ZaprInterstitialPlugin plugin = new ZaprInterstitialPlugin();
    plugin.setLogLevel("debug");
    plugin.setBackgroundColor("#CC000000");
    plugin.setUserInfo(25, "female");
    plugin.loadInterstitialAd(activity, "demo-unit", "ZaprCallbacks");
    plugin.showInterstitialAd();
    plugin.destroyInterstitialAd();
    // Runs every task queued on the main looper before MESSAGES is read, so anything the plug-in
    // queued there is included in the print.
    shadowOf(Looper.getMainLooper()).idle();
    System.out.println("ZaprInterstitialPlugin -> " + UnityPlayer.MESSAGES);

    // The repeated address and the name without an at sign test the bridge's filtering; BridgeTest
    // expects duplicates dropped, such names skipped, and each returned address followed by a
    // colon.
    for (String name : new String[] {"player@mail.test", "player@mail.test", "Guest", "friend@mail.test"}) {
      shadowOf(AccountManager.get(activity)).addAccount(new Account(name, "demo"));
    }
    System.out.println("Bridge.getEmails -> " + Bridge.instance().getEmails(activity));
  }
}
