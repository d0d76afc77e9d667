// Stand-in for the Unity engine: prints each message sent to the game.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    /**
     * Stays null unless tests set it.
     */
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("UnitySendMessage " + gameObject + "." + method + ": " + message);
    }
}
