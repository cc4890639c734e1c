package com.talrelix.socialmedia.cart;

import java.io.Serializable;

/**
 * One product, cart item or order. The first bean of a list carries the service status and, on
 * failure, the error message.
 */
public class Cartbean implements Serializable {

    private static final long serialVersionUID = 1L;
    private boolean isServiceSuccess;
    private String errorMessage;
    private String userID;
    private String productID;
    private int quantity;
    private String productName;
    private String productDescription;
    private String productPrice;
    private String productImageUrl;
    private String productColor;
    private String productSize;
    private String shopID;
    private String shopName;
    private String shopAvtartURL;
    /**
     * Row index, written on bind.
     */
    private int itemPosition;
    private boolean isProductExits;
    /**
     * "1" when a friend shared the product; null, "" or "0" for a regular item.
     */
    private String sharedProductFlag;
    private String shareProductUserName;
    private String shareProductUserProfilePic;
    private String loggedUsername;
    private String loggedUserProfilePic;
    private String orderID;
    private String address;
    /**
     * "complete", "cancelled" or "delivered".
     */
    private String orderStatus;
    /**
     * "1" home, "2" shop.
     */
    private String addressTypeID;

    public boolean isServiceSuccess() {
        return isServiceSuccess;
    }

    public void setIsServiceSuccess(boolean isServiceSuccess) {
        this.isServiceSuccess = isServiceSuccess;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductImageUrl() {
        return productImageUrl;
    }

    public void setProductImageUrl(String productImageUrl) {
        this.productImageUrl = productImageUrl;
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

    public String getShopID() {
        return shopID;
    }

    public void setShopID(String shopID) {
        this.shopID = shopID;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopAvtartURL() {
        return shopAvtartURL;
    }

    public void setShopAvtartURL(String shopAvtartURL) {
        this.shopAvtartURL = shopAvtartURL;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public boolean isProductExits() {
        return isProductExits;
    }

    public void setIsProductExits(boolean isProductExits) {
        this.isProductExits = isProductExits;
    }

    public String getSharedProductFlag() {
        return sharedProductFlag;
    }

    public void setSharedProductFlag(String sharedProductFlag) {
        this.sharedProductFlag = sharedProductFlag;
    }

    public String getShareProductUserName() {
        return shareProductUserName;
    }

    public void setShareProductUserName(String shareProductUserName) {
        this.shareProductUserName = shareProductUserName;
    }

    public String getShareProductUserProfilePic() {
        return shareProductUserProfilePic;
    }

    public void setShareProductUserProfilePic(String shareProductUserProfilePic) {
        this.shareProductUserProfilePic = shareProductUserProfilePic;
    }

    public String getLoggedUsername() {
        return loggedUsername;
    }

    public void setLoggedUsername(String loggedUsername) {
        this.loggedUsername = loggedUsername;
    }

    public String getLoggedUserProfilePic() {
        return loggedUserProfilePic;
    }

    public void setLoggedUserProfilePic(String loggedUserProfilePic) {
        this.loggedUserProfilePic = loggedUserProfilePic;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getAddressTypeID() {
        return addressTypeID;
    }

    public void setAddressTypeID(String addressTypeID) {
        this.addressTypeID = addressTypeID;
    }
}
