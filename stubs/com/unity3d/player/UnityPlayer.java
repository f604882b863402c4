// Stand-in for the Unity engine's player: the activity Unity runs in, and the messages sent to
// the game's objects, kept in order and written to the log.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;
    public static final List<String> messages = new ArrayList<String>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        messages.add(message);
        Log.i("Unity", gameObject + "." + method + ": " + message);
    }
}
