/*
 * Serializable carrier of request parameters: achievement, comment, like, post and user IDs,
 * screen and profile flags, shop and address details, and product options. Each value is stored
 * and returned as is through getters and setters, with no validation or cross-field rules, so
 * callers fill only the fields their request needs.
 */
package com.talrelix.socialmedia.achivements;

import java.io.Serializable;
import java.util.ArrayList;

public class Parameterbean implements Serializable {
    /**
     * Null until set; the setter keeps the caller's list reference rather than copying it, so
     * later changes to that list are seen through the getter.
     */
    ArrayList<Imagescrollbean> imagescrollbeanArrayList = null;
    String commentID = null;
    /**
     * These four strings have no initializer and so start as null, like the explicitly nulled
     * fields.
     */
    String likeType;
    String userID;
    String achivementId;
    String achivementCommenttext;
    String achivementGeneralDescription;
    /**
     * Starts at 0, as do profile_flag, shop_listing_counter and homeOrOfficeflag.
     */
    int refresh_flag = 0;
    int profile_flag = 0;
    int shop_listing_counter = 0;
    String postId = null;
    String stateID = null;
    /**
     * Starts at -1, unlike the other int flags, so -1 is what the getter returns before any setter
     * call.
     */
    int fromWhichScreen = -1;
    String sharedProductFriendIDs = null;
    /**
     * Also starts at -1 rather than 0.
     */
    int acceptOrRejectflagForProduct = -1;
    String officeAddress = null;
    String officeAddressType = null;
    int homeOrOfficeflag = 0;
    String productColor = null;
    String productSize = null;

    public String getAchivementGeneralDescription() {
        return achivementGeneralDescription;
    }

    public void setAchivementGeneralDescription(String achivementGeneralDescription) {
        this.achivementGeneralDescription = achivementGeneralDescription;
    }

    public ArrayList<Imagescrollbean> getImagescrollbeanArrayList() {
        return imagescrollbeanArrayList;
    }

    /**
     * Stores the given reference; passing null clears the list.
     */
    public void setImagescrollbeanArrayList(ArrayList<Imagescrollbean> imagescrollbeanArrayList) {
        this.imagescrollbeanArrayList = imagescrollbeanArrayList;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getAchivementId() {
        return achivementId;
    }

    public void setAchivementId(String achivementId) {
        this.achivementId = achivementId;
    }

    public String getLikeType() {
        return likeType;
    }

    public void setLikeType(String likeType) {
        this.likeType = likeType;
    }

    public String getAchivementCommenttext() {
        return achivementCommenttext;
    }

    public void setAchivementCommenttext(String achivementCommenttext) {
        this.achivementCommenttext = achivementCommenttext;
    }

    public String getCommentID() {
        return commentID;
    }

    public void setCommentID(String commentID) {
        this.commentID = commentID;
    }

    public int getRefresh_flag() {
        return refresh_flag;
    }

    /**
     * Any int is accepted; no range is enforced here.
     */
    public void setRefresh_flag(int refresh_flag) {
        this.refresh_flag = refresh_flag;
    }

    public int getProfile_flag() {
        return profile_flag;
    }

    public void setProfile_flag(int profile_flag) {
        this.profile_flag = profile_flag;
    }

    public int getShop_listing_counter() {
        return shop_listing_counter;
    }

    /**
     * Any value is stored, including negative counts.
     */
    public void setShop_listing_counter(int shop_listing_counter) {
        this.shop_listing_counter = shop_listing_counter;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getStateID() {
        return stateID;
    }

    public void setStateID(String stateID) {
        this.stateID = stateID;
    }

    public int getFromWhichScreen() {
        return fromWhichScreen;
    }

    /**
     * Accepts any int, including the -1 default.
     */
    public void setFromWhichScreen(int fromWhichScreen) {
        this.fromWhichScreen = fromWhichScreen;
    }

    public String getSharedProductFriendIDs() {
        return sharedProductFriendIDs;
    }

    public void setSharedProductFriendIDs(String sharedProductFriendIDs) {
        this.sharedProductFriendIDs = sharedProductFriendIDs;
    }

    public int getAcceptOrRejectflagForProduct() {
        return acceptOrRejectflagForProduct;
    }

    /**
     * Any int is stored; the class gives no meaning to its values.
     */
    public void setAcceptOrRejectflagForProduct(int acceptOrRejectflagForProduct) {
        this.acceptOrRejectflagForProduct = acceptOrRejectflagForProduct;
    }

    public String getOfficeAddress() {
        return officeAddress;
    }

    public void setOfficeAddress(String officeAddress) {
        this.officeAddress = officeAddress;
    }

    public String getOfficeAddressType() {
        return officeAddressType;
    }

    public void setOfficeAddressType(String officeAddressType) {
        this.officeAddressType = officeAddressType;
    }

    public int getHomeOrOfficeflag() {
        return homeOrOfficeflag;
    }

    /**
     * Accepts any int; no check limits it to particular values.
     */
    public void setHomeOrOfficeflag(int homeOrOfficeflag) {
        this.homeOrOfficeflag = homeOrOfficeflag;
    }

    public String getProductColor() {
        return productColor;
    }

    public void setProductColor(String productColor) {
        this.productColor = productColor;
    }

    public String getProductSize() {
        return productSize;
    }

    public void setProductSize(String productSize) {
        this.productSize = productSize;
    }
}
