/*
 * Holds one page's id, name, profile and banner images, status, specialization and follower count,
 * along with flags named _isfollow, _isRemoveFormShop and _isDisableNotification, all as String
 * fields that start null. A boolean service-success flag defaults to false. Each field has a plain
 * getter and setter that store and return the value unchanged, with no checks. The class is
 * Serializable with a fixed version ID.
 */
package com.talrelix.socialmedia.Bean;

import java.io.Serializable;

public class PageInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * _Nullmessage travels with the page data, but nothing in this class sets it, so it stays null
	 * unless a caller fills it.
	 */
	private String _Nullmessage = null;
	private String _pageID = null;
	private String _pageName = null;
	private String _pageProfilePic = null;
	private String _pageBannerPic = null;
	private String _pageStatus = null;
	private String _isfollow = null;
	private String _isRemoveFormShop = null;



	public String get_isRemoveFormShop() {
		return _isRemoveFormShop;
	}



	public void set_isRemoveFormShop(String _isRemoveFormShop) {
		this._isRemoveFormShop = _isRemoveFormShop;
	}

	private String _isDisableNotification = null;
	/**
	 * The follower count is a String, so convert it before arithmetic and handle null for an unset
	 * value.
	 */
	private String _noOfFOllowers = null;
	private String _pageSpecialization = null;



	public String get_pageSpecialization() {
		return _pageSpecialization;
	}



	public void set_pageSpecialization(String _pageSpecialization) {
		this._pageSpecialization = _pageSpecialization;
	}



	public String get_noOfFOllowers() {
		return _noOfFOllowers;
	}



	public void set_noOfFOllowers(String _noOfFOllowers) {
		this._noOfFOllowers = _noOfFOllowers;
	}



	public String get_isDisableNotification() {
		return _isDisableNotification;
	}



	public void set_isDisableNotification(String _isDisableNotification) {
		this._isDisableNotification = _isDisableNotification;
	}





	/**
	 * Primitive, so it can never be null and starts as false.
	 */
	private boolean isServiceSuccess;



	public boolean isServiceSuccess() {
		return isServiceSuccess;
	}



	public void setIsServiceSuccess(boolean isServiceSuccess) {
		this.isServiceSuccess = isServiceSuccess;
	}
	


	public String get_Nullmessage() {
		return _Nullmessage;
	}



	public void set_Nullmessage(String _Nullmessage) {
		this._Nullmessage = _Nullmessage;
	}



	public String get_pageID() {
		return _pageID;
	}



	public void set_pageID(String _pageID) {
		this._pageID = _pageID;
	}



	public String get_pageName() {
		return _pageName;
	}



	public void set_pageName(String _pageName) {
		this._pageName = _pageName;
	}



	public String get_pageProfilePic() {
		return _pageProfilePic;
	}



	public void set_pageProfilePic(String _pageProfilePic) {
		this._pageProfilePic = _pageProfilePic;
	}



	public String get_pageBannerPic() {
		return _pageBannerPic;
	}



	public void set_pageBannerPic(String _pageBannerPic) {
		this._pageBannerPic = _pageBannerPic;
	}



	public String get_pageStatus() {
		return _pageStatus;
	}



	public void set_pageStatus(String _pageStatus) {
		this._pageStatus = _pageStatus;
	}



	public String get_isfollow() {
		return _isfollow;
	}



	public void set_isfollow(String _isfollow) {
		this._isfollow = _isfollow;
	}
}
