/*
 * STAND-IN for com.google.android.gcm.GCMRegistrar of the GCM client library (gcm.jar), which no
 * package registry serves. Only the calls RegisterActivity makes: checkDevice, getRegistrationId
 * and register. There is no push service to contact, so register sends nothing; a run that needs
 * a token plays the push service's part by handing GCMIntentService a
 * com.google.android.c2dm.intent.REGISTRATION intent with a "registration_id" extra, which
 * GCMBaseIntentService stores here, as the library does.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

public final class GCMRegistrar {

    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";

    private GCMRegistrar() {
    }

    /**
     * The library checks for the Google services framework here; the stand-in accepts any device.
     */
    public static void checkDevice(Context context) {
    }

    /**
     * The stored registration id, or "" when the device is not registered.
     */
    public static String getRegistrationId(Context context) {
        return getPreferences(context).getString(PROPERTY_REG_ID, "");
    }

    /**
     * The library asks the push service for a registration id, which arrives later as a
     * REGISTRATION intent. The stand-in has no push service to ask.
     */
    public static void register(Context context, String... senderIds) {
    }

    static void setRegistrationId(Context context, String regId) {
        getPreferences(context).edit().putString(PROPERTY_REG_ID, regId).commit();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
