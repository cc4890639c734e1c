package com.talrelix.socialmedia.pushNotification;

public class CommonUtilities {

  // Google project id
  public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

  /**
   * Tag used on log messages.
   */
  public static final String TAG = "GCM";

  /**
   * Broadcast action and extra key; sender and receiver must use these same strings.
   */
  public static final String DISPLAY_MESSAGE_ACTION = "pushnotifications DISPLAY_MESSAGE";

  public static final String EXTRA_MESSAGE = "message";

}
