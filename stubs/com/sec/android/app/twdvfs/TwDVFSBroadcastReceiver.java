/*
 * Stand-in for Samsung's TouchWiz DVFS receiver (a device, not rebuilt here): each broadcast
 * applies a boost, counted in boosts.
 */
package com.sec.android.app.twdvfs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TwDVFSBroadcastReceiver extends BroadcastReceiver {
    public static int boosts;

    @Override
    public void onReceive(Context context, Intent intent) {
        boosts++;
    }
}
