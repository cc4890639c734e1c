/*
 * Persists the logged-in user's profile, the user's page details, device metrics and a few
 * settings in one private SharedPreferences file, one key per value. Each constructor opens the
 * file and creates a single editor that every store and reset method reuses. Each of those methods
 * puts one value and commits at once, so the writes are independent of one another. Getters read
 * straight from the preferences and fall back to null for text or 0 for ints. String resets write
 * null, which removes the key. Int resets write an explicit 0.
 */
package com.talrelix.socialmedia.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;

public class MyCommonSession {
    /**
     * The backing store is opened in both constructors, and every getter reads it directly, so a
     * value committed through any instance's editor is visible here afterwards.
     */
    private SharedPreferences sharedPref;
    /**
     * A single editor is created once per instance and shared by all store and reset methods;
     * because each of them commits right away, no change is left pending for a later call.
     */
    private SharedPreferences.Editor editor;

    /**
     * This is the preference file name; changing it makes the class read a different, empty store,
     * and values saved under the old name are no longer read.
     */
    private static final String COMPARESESSION_PREFENCE_NAME = "my_common_session";
    private static final String UPLOAD_CONTACT_FLAG = "contact";
    private static final String TUTORIAL_SEEN = "tutorial_seen";
    /**
     * The key actually written is "devide_tocken", not the constant's name; altering this text
     * would make tokens already saved under it unreadable.
     */
    private static final String DEVICE_TOCKEN = "devide_tocken";
    private static final String DEVICE_WIDTH = "device_width";
    /**
     * The persisted key is "device_hieght"; getter, store and reset all go through this constant,
     * so they stay in step only if it is changed in one place.
     */
    private static final String DEVICE_HIGHT = "device_hieght";
    private static final String DEVICE_INCH = "device_inch";
    /**
     * The logged-user keys are short generic strings such as "email", "name" and "userId". Keys
     * are case-sensitive, so "image" and "Pageimage" are separate entries.
     */
    private static final String LOGGED_USER_EMAIL = "email";
    private static final String LOGGED_USER_NAME = "name";
    private static final String LOGGED_USER_USERID = "userId";
    private static final String LOGGED_USER_STATUS = "status";
    private static final String LOGGED_USER_IMAGE = "image";
    private static final String LOGGED_USER_CoverIMAGE = "coverImage";
    private static final String LOGGED_USER_PAGENAME = "Pagename";
    private static final String LOGGED_USER_PAGEID = "PageId";
    private static final String LOGGED_USER_PAGEIMAGE = "Pageimage";
    private static final String LOGGED_USER_PAGECoverIMAGE = "PagecoverImage";
    private static final String LOGGED_USER_PAGESPECIALIZATION = "Pagespecialization";
    private static final String  LOGGED_USER_PAGE_STATUS = "Pagestatus";
    private static final String  ISPAGE = "isPage";

    private static final String LOGGED_USER_PAGEDESC = "PageDesc";
    /**
     * The persisted key text is "PageAdddress", with three d's; changing it would make saved
     * addresses unreadable.
     */
    private static final String LOGGED_USER_PAGEADDRESS = "PageAdddress";
    private static final String LOGGED_USER_PAGESTATE = "PagesState";
    private static final String LOGGED_USER_PAGETYPE = "PageType";
    private static final String ISSHOPPAGE = "isShopPage";

    private static final String ENABLE_NOTIFICATION = "enableNotification";
    private static final String DOWNLOAD_MEDIA = "downloadMedia";
    private static final String PRIVACY = "privacy";

    /**
     * The lint suppression covers creating an editor here without committing it; commits happen
     * inside each store and reset method instead.
     */
    @SuppressLint("CommitPrefEdits")
    public MyCommonSession(FragmentActivity activity) {
        // MODE_PRIVATE limits the file to this app. A FragmentActivity is itself a Context, so
        // this overload does exactly what the Context one below does.
        sharedPref = activity.getSharedPreferences(
                COMPARESESSION_PREFENCE_NAME, Context.MODE_PRIVATE);
        editor = sharedPref.edit();
    }

    /**
     * Overload resolution picks this constructor for any Context that is not a FragmentActivity,
     * such as an application context.
     */
    public MyCommonSession(Context activity) {
        sharedPref = activity.getSharedPreferences(
                COMPARESESSION_PREFENCE_NAME, Context.MODE_PRIVATE);
        editor = sharedPref.edit();
    }

    /************************
     * DEVICE TOCKEN
     ***********************/
    public String getDeviceTocken() {
        // Returns null when no token has been stored or after resetDeviceTocken, because null is
        // the default passed here.
        return sharedPref.getString(DEVICE_TOCKEN, null);
    }

    /**
     * commit writes synchronously and returns a boolean that is dropped here, so a write that
     * fails without throwing is not reported to the caller.
     */
    public void storeDeviceTocken(String device_tocken) {
        try {
            editor.putString(DEVICE_TOCKEN, device_tocken);
            editor.commit();
        } catch (Exception e) {
            // Any exception is printed and swallowed. The same pattern recurs in every store and
            // reset method below, so callers never see a failed write.
            e.printStackTrace();
        }
    }

    public void resetDeviceTocken() {
        try {
            // In SharedPreferences, putting a null String removes the key, so afterwards
            // getDeviceTocken returns its null default.
            editor.putString(DEVICE_TOCKEN, null);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***********************
     * CONTACT FLAG
     ***********************/
    public String getContactFlag() {
        // Returns the caller's stored text unparsed; null means the flag was never stored or was
        // reset.
        return sharedPref.getString(UPLOAD_CONTACT_FLAG, null);
    }

    public void storeContactFlag(String value) {
        try {
            editor.putString(UPLOAD_CONTACT_FLAG, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetContactFlag() {
        try {
            editor.putString(UPLOAD_CONTACT_FLAG, null);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /************************
     * TUTORIAL_SEEN_FLAG
     ***********************/
    public String getTutorialSeenFlag() {
        // The flag is kept as a String, so callers compare text; an absent entry gives null, not
        // "N" or false.
        return sharedPref.getString(TUTORIAL_SEEN, null);
    }

    public void storeTutorialSeenFlag(String flag) {
        try {
            editor.putString(TUTORIAL_SEEN, flag);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetTutorialSeenFlag() {
        try {
            editor.putString(TUTORIAL_SEEN, null);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*****************************
     * DIMENTION
     ****************************************************************************************************/
    public int getDeviceWidth() {
        // Defaults to 0 when absent, and resetDeviceWidth also writes 0, so a reading of 0 cannot
        // tell a reset from a value that was never stored.
        return sharedPref.getInt(DEVICE_WIDTH, 0);
    }

    public void storeDeviceWidth(int device_width) {
        try {
            editor.putInt(DEVICE_WIDTH, device_width);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetDeviceWidth() {
        try {
            // Unlike the String resets, this writes an explicit 0 entry instead of removing the
            // key.
            editor.putInt(DEVICE_WIDTH, 0);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*****************************
     * HIGHT
     ****************************************************************************************************/
    public int getDeviceHeight() {
        // This uses the same 0 default as width. A ratio such as width / height computed in int
        // before storeDeviceHeight has run would divide by 0 and throw ArithmeticException.
        return sharedPref.getInt(DEVICE_HIGHT, 0);
    }

    public void storeDeviceHeight(int device_height) {
        try {
            editor.putInt(DEVICE_HIGHT, device_height);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetDeviceHeight() {
        try {
            editor.putInt(DEVICE_HIGHT, 0);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**************************
     * INCH OF SCREEN
     **************************************************************************************************/
    public String getDeviceInch() {
        // Screen size is kept as text while width and height are ints, so any numeric use must
        // parse it and handle a null return.
        return sharedPref.getString(DEVICE_INCH, null);
    }

    public void storeDeviceInch(String device_inch) {
        try {
            editor.putString(DEVICE_INCH, device_inch);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetDeviceInch() {
        try {
            editor.putString(DEVICE_INCH, null);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Logged User Email id
    public String getLoggedEmail() {
        // Returns null when no email is stored. Each logged-user field is stored and reset
        // separately, so clearing the whole user means calling every reset that applies.
        return sharedPref.getString(LOGGED_USER_EMAIL, null);
    }

    public void storeLoggedEmail(String user_email) {
        try {
            editor.putString(LOGGED_USER_EMAIL, user_email);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetLoggedEmail() {
        try {
            editor.putString(LOGGED_USER_EMAIL, null);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //Logged User Name
    public String getLoggedName() {
        return sharedPref.getString(LOGGED_USER_NAME, null);
    }

    public void storeLoggedName(String user_name) {
        try {
            editor.putString(LOGGED_USER_NAME, user_name);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetLoggedName() {
        try {
            editor.putString(LOGGED_USER_NAME, null);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //log user id
    public String getLoggedUserID() {
        // The user id is kept as a String, not a number; a null return is the only signal here
        // that no id has been saved.
        return sharedPref.getString(LOGGED_USER_USERID, null);
    }

    /**
     * Each store call commits on its own. Saving several profile fields therefore costs one disk
     * write per field, and if the process stops between them only some fields are updated.
     */
    public void storeLoggedUserID(String user_Id) {
        try {
            editor.putString(LOGGED_USER_USERID, user_Id);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetLoggedUserID() {
        try {
            editor.putString(LOGGED_USER_USERID, null);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //log user image
    public String getLoggedUserImage() {
        return sharedPref.getString(LOGGED_USER_IMAGE, null);
    }

    public void storeLoggedUserImage(String image) {
        try {
            editor.putString(LOGGED_USER_IMAGE, image);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetLoggedUserImage() {
        try {
            editor.putString(LOGGED_USER_IMAGE, null);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
     //log user cover image
    public String getLoggedUserCoverImage() {
        // Stored under "coverImage", separate from the page cover image kept under
        // "PagecoverImage".
        return sharedPref.getString(LOGGED_USER_CoverIMAGE, null);
    }

    public void storeLoggedUserCoverImage(String image) {
        try {
            editor.putString(LOGGED_USER_CoverIMAGE, image);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetLoggedUserCoverImage() {
        try {
            editor.putString(LOGGED_USER_CoverIMAGE, null);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //log user status
    public String getLoggedUserStatus() {
        return sharedPref.getString(LOGGED_USER_STATUS, null);
    }

    /**
     * The method name has a lowercase "status", unlike the getter and reset, but it writes the
     * same key they read.
     */
    public void storeLoggedUserstatus(String status) {
        try {
            editor.putString(LOGGED_USER_STATUS, status);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetLoggedUserStatus() {
        try {
            editor.putString(LOGGED_USER_STATUS, null);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /******************************************************
     *        PageName
     *****************************************************/
    public String getPageName() {
        // The page fields from here on mirror the logged-user ones, each under its own key that
        // starts with "Page" (or "isPage" / "isShopPage" for the flags).
        return sharedPref.getString(LOGGED_USER_PAGENAME, null);
    }

    public void storePageName(String value) {
        try {
            editor.putString(LOGGED_USER_PAGENAME, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetPageName() {
        try {
            editor.putString(LOGGED_USER_PAGENAME, null);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /******************************************************
     *        Page ID
     *****************************************************/
    public String getPageID() {
        // The page id is text, like the user id; null means no page id has been saved or
        // resetPageID has removed it.
        return sharedPref.getString(LOGGED_USER_PAGEID, null);
    }

    public void storePageID(String value) {
        try {
            editor.putString(LOGGED_USER_PAGEID, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetPageID() {
        try {
            editor.putString(LOGGED_USER_PAGEID, null);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /******************************************************
     *        PageImage
     *****************************************************/
    public String getPageImage() {
        return sharedPref.getString(LOGGED_USER_PAGEIMAGE, null);
    }

    public void storePageImage(String value) {
        try {
            editor.putString(LOGGED_USER_PAGEIMAGE, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetPageImage() {
        try {
            editor.putString(LOGGED_USER_PAGEIMAGE, null);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /******************************************************
     *        PageCoverImage
     *****************************************************/
    public String getPageCoverImage() {
        return sharedPref.getString(LOGGED_USER_PAGECoverIMAGE, null);
    }

    public void storePageCoverImage(String value) {
        try {
            editor.putString(LOGGED_USER_PAGECoverIMAGE, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetPageCoverImage() {
        try {
            editor.putString(LOGGED_USER_PAGECoverIMAGE, null);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /******************************************************
     *        Pagestatus
     *****************************************************/
    public String getPageStatus() {
        // Returns the status exactly as stored, with no mapping to any code set; null when absent.
        return sharedPref.getString(LOGGED_USER_PAGE_STATUS, null);
    }

    public void storePageStatus(String value) {
        try {
            editor.putString(LOGGED_USER_PAGE_STATUS, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetPageStatus() {
        try {
            editor.putString(LOGGED_USER_PAGE_STATUS, null);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /******************************************************
     *        ISPAGE
     *****************************************************/
    public String getIsPage() {
        // The flag is held as free text and never checked here, so whatever string the caller
        // stores comes back unchanged.
        return sharedPref.getString(ISPAGE, null);
    }

    public void storeIsPage(String value) {
        try {
            editor.putString(ISPAGE, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetIsPage() {
        try {
            editor.putString(ISPAGE, null);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /******************************************************
     *        PageSpecialization
     *****************************************************/
    public String getPageSpecialization() {
        return sharedPref.getString(LOGGED_USER_PAGESPECIALIZATION, null);
    }

    public void storePageSpecialization(String value) {
        try {
            editor.putString(LOGGED_USER_PAGESPECIALIZATION, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetPageSpecialization() {
        try {
            editor.putString(LOGGED_USER_PAGESPECIALIZATION, null);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /******************************************************
     *        PageDesc
     *****************************************************/
    public String getPageDesc() {
        // Long text such as a description goes through the same single-key String path;
        // SharedPreferences sets no length limit in this code.
        return sharedPref.getString(LOGGED_USER_PAGEDESC, null);
    }

    public void storePageDesc(String value) {
        try {
            editor.putString(LOGGED_USER_PAGEDESC, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetPageDesc() {
        try {
            editor.putString(LOGGED_USER_PAGEDESC, null);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /******************************************************
     *        PageAddress
     *****************************************************/
    public String getPageAddress() {
        return sharedPref.getString(LOGGED_USER_PAGEADDRESS, null);
    }

    public void storePageAddress(String value) {
        try {
            editor.putString(LOGGED_USER_PAGEADDRESS, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetPageAddress() {
        try {
            editor.putString(LOGGED_USER_PAGEADDRESS, null);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /******************************************************
     *        PageState
     *****************************************************/
    public String getPageState() {
        // Like every getter here, this reads the current committed value on each call instead of
        // caching it in a field.
        return sharedPref.getString(LOGGED_USER_PAGESTATE, null);
    }

    public void storePageState(String value) {
        try {
            editor.putString(LOGGED_USER_PAGESTATE, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetPageState() {
        try {
            editor.putString(LOGGED_USER_PAGESTATE, null);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /******************************************************
     *        PageType
     *****************************************************/
    public String getPageType() {
        // Returns null when absent; callers must handle that before comparing the type with a
        // string.
        return sharedPref.getString(LOGGED_USER_PAGETYPE, null);
    }

    public void storePageType(String value) {
        try {
            editor.putString(LOGGED_USER_PAGETYPE, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetPageType() {
        try {
            editor.putString(LOGGED_USER_PAGETYPE, null);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*****************************************************
     *          isShopPage
     *****************************************************/
    public String getIsShop() {
        // The getter and setter names say IsShop, while the persisted key is "isShopPage"; only
        // the key string affects what is saved.
        return sharedPref.getString(ISSHOPPAGE, null);
    }

    public void storeIsShop(String value) {
        try {
            editor.putString(ISSHOPPAGE, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetIsShop() {
        try {
            editor.putString(ISSHOPPAGE, null);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /******************************************************
     *          enableNotification
     *****************************************************/
    public String getEnableNotification() {
        // The setting is held as a String. A null return means it has never been stored or was
        // reset, and callers must choose their own default for that case.
        return sharedPref.getString(ENABLE_NOTIFICATION, null);
    }

    public void storeEnableNotification(String value) {
        try {
            editor.putString(ENABLE_NOTIFICATION, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetEnableNotification() {
        try {
            editor.putString(ENABLE_NOTIFICATION, null);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /******************************************************
     *   downLoadMedia
     *****************************************************/
    public String getDownLoadMedia() {
        // Same String-or-null contract as the other settings; no default value is substituted
        // here.
        return sharedPref.getString(DOWNLOAD_MEDIA, null);
    }

    public void storeDownLoadMedia(String value) {
        try {
            editor.putString(DOWNLOAD_MEDIA, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetDownLoadMedia() {
        try {
            editor.putString(DOWNLOAD_MEDIA, null);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /******************************************************
     *   privacy
     *****************************************************/
    public String getPrivacy() {
        return sharedPref.getString(PRIVACY, null);
    }

    public void storePrivacy(String value) {
        try {
            editor.putString(PRIVACY, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetPrivacy() {
        try {
            editor.putString(PRIVACY, null);
            // Removes the key rather than storing an empty string, so getPrivacy returns null
            // afterwards.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
