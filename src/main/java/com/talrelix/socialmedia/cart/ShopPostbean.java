/*
 * Serializable data holder for one shop row. It carries the page id, name, image URL and
 * description, plus flags for service success and follow state, and the row index that
 * ShopPostAdapter writes on bind.
 */
package com.talrelix.socialmedia.cart;

import java.io.Serializable;

public class ShopPostbean implements Serializable {


    String pageID;
    String shopName;
    String shopImageURL;
    String shopDescription;
    boolean isServiceSuccess = false;
    boolean isShopFollowed = false;
    /**
     * Defaults to 0. ShopPostAdapter overwrites it with the adapter index on every bind, and the
     * follow click reads it back to find this bean in the list.
     */
    int position = 0;

    public String getPageID() {
        return pageID;
    }

    public void setPageID(String pageID) {
        this.pageID = pageID;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopImageURL() {
        return shopImageURL;
    }

    public void setShopImageURL(String shopImageURL) {
        this.shopImageURL = shopImageURL;
    }

    public String getShopDescription() {
        return shopDescription;
    }

    public void setShopDescription(String shopDescription) {
        this.shopDescription = shopDescription;
    }

    public boolean isServiceSuccess() {
        return isServiceSuccess;
    }

    public void setIsServiceSuccess(boolean isServiceSuccess) {
        this.isServiceSuccess = isServiceSuccess;
    }

    public boolean isShopFollowed() {
        return isShopFollowed;
    }

    public void setIsShopFollowed(boolean isShopFollowed) {
        this.isShopFollowed = isShopFollowed;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
