/*
 * Hosts PayForAndroid on a Robolectric activity. start sends a hello, then a WeChat or Alipay
 * order taken from the wx and ali system properties. host and awaitAnswer are also used by
 * PayForAndroidTest.
 */
package com.kc.namecard;

import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

// The start (see README).
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    @Test
    public void start() throws Exception {
        PayForAndroid pay = host(System.getProperty("game", "PayManager"));
        System.out.println("Game object: " + PayForAndroid.getGameName());
        pay.SayHello();
        if (System.getProperty("wx") != null) {
            pay.wxPay(System.getProperty("wx"));
        }
        if (System.getProperty("ali") != null) {
            pay.aliPay(System.getProperty("ali"));
            awaitAnswer();
        }
    }

    static PayForAndroid host(String gameObject) {
        // Set before GetInstance, whose instance the test expects to hold this activity; idle()
        // then runs any tasks posted to the main looper.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        PayForAndroid pay = PayForAndroid.GetInstance(gameObject);
        shadowMainLooper().idle();
        return pay;
    }

    static void awaitAnswer() throws Exception {
        // Polls up to 500 times 10 ms, about 5 s, until the main looper has work queued, then runs
        // it; if nothing arrives, it returns after the wait.
        for (int i = 0; i < 500 && shadowMainLooper().isIdle(); i++) {
            Thread.sleep(10);
        }
        shadowMainLooper().idle();
    }
}
