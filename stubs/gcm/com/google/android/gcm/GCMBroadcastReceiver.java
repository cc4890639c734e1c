/*
 * STAND-IN for com.google.android.gcm.GCMBroadcastReceiver of the GCM client library (gcm.jar),
 * which no package registry serves. Declared in the app's manifest for the c2dm REGISTRATION and
 * RECEIVE actions; it hands each received intent to the app's <package>.GCMIntentService.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String className = getGCMIntentServiceClassName(context);
        Intent serviceIntent = new Intent(intent);
        serviceIntent.setClassName(context, className);
        context.startService(serviceIntent);
    }

    /**
     * The service that handles the intents: by default the app package plus ".GCMIntentService".
     */
    protected String getGCMIntentServiceClassName(Context context) {
        return context.getPackageName() + ".GCMIntentService";
    }
}
