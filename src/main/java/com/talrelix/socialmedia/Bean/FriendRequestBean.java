/*
 * Holds one friend-related record as mutable String fields plus two boolean flags, with a getter
 * and setter for each field and no logic between them. Every String field starts as null, so a
 * getter returns null until its setter runs, and setters store the given reference without checks.
 * Counts and yes/no states are kept as text, so any parsing or comparison happens in the caller.
 * The class is Serializable with a fixed version ID, so instances can be passed as serialized
 * objects.
 */
package com.talrelix.socialmedia.Bean;

import java.io.Serializable;

public class FriendRequestBean implements Serializable {
	
	/**
	 * Fixed at 1 so serialized instances stay readable after edits to this class; a field added
	 * later comes back as its default (null or false) when older data is read.
	 */
	private static final long serialVersionUID = 1L;
	private String _friendRequestId = null;
	private String _friendRequestName = null;
	private String _friendRequestImage = null;
	private String _friendFollow = null;
	private String _Nullmessage = null;
	private String _friendID = null;
	private String _friendType = null;
	private String _friendName = null;
	private String _friendProfilePic = null;
	private String _friendBannerPic = null;
	private String _friendStatus = null;
	/**
	 * _isfriend, _isfollow and _isBlock hold state as text rather than boolean, so a caller must
	 * compare string values, and null means the flag was never set.
	 */
	private String _isfriend = null;
	private String _isfollow = null;
	
	



	private String _isBlock = null;



	public String get_isBlock() {
		return _isBlock;
	}



	public void set_isBlock(String _isBlock) {
		this._isBlock = _isBlock;
	}



	public String get_Nullmessage() {
		return _Nullmessage;
	}



	public void set_Nullmessage(String _Nullmessage) {
		this._Nullmessage = _Nullmessage;
	}



	public String get_friendID() {
		return _friendID;
	}



	public void set_friendID(String _friendID) {
		this._friendID = _friendID;
	}

	/**
	 * The count is a String, so parse it before any arithmetic and expect null when it was never
	 * set.
	 */
	private String _noOfFriends = null;


	public String get_noOfFriends() {
		return _noOfFriends;
	}



	public void set_noOfFriends(String _noOfFriends) {
		this._noOfFriends = _noOfFriends;
	}

	private String _isAccessAcount = null;


	public String get_isAccessAcount() {
		return _isAccessAcount;
	}



	public void set_isAccessAcount(String _isAccessAcount) {
		this._isAccessAcount = _isAccessAcount;
	}



	public String get_friendType() {
		return _friendType;
	}



	public void set_friendType(String _friendType) {
		this._friendType = _friendType;
	}



	public String get_friendName() {
		return _friendName;
	}



	public void set_friendName(String _friendName) {
		this._friendName = _friendName;
	}



	public String get_friendProfilePic() {
		return _friendProfilePic;
	}



	public void set_friendProfilePic(String _friendProfilePic) {
		this._friendProfilePic = _friendProfilePic;
	}



	public String get_friendBannerPic() {
		return _friendBannerPic;
	}



	public void set_friendBannerPic(String _friendBannerPic) {
		this._friendBannerPic = _friendBannerPic;
	}



	public String get_friendStatus() {
		return _friendStatus;
	}



	public void set_friendStatus(String _friendStatus) {
		this._friendStatus = _friendStatus;
	}



	public String get_isfriend() {
		return _isfriend;
	}



	public void set_isfriend(String _isfriend) {
		this._isfriend = _isfriend;
	}



	public String get_isfollow() {
		return _isfollow;
	}



	public void set_isfollow(String _isfollow) {
		this._isfollow = _isfollow;
	}



	public String get_friendFollow() {
		return _friendFollow;
	}



	public void set_friendFollow(String _friendFollow) {
		this._friendFollow = _friendFollow;
	}

	/**
	 * Plain boolean that defaults to false; no String field feeds it, so only setIsSelected
	 * changes it.
	 */
	private boolean isSelected;



	public boolean isSelected() {
		return isSelected;
	}



	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
	
	
	


	/**
	 * Defaults to false, so a bean never marked through setIsServiceSuccess reads as unsuccessful.
	 */
	private boolean isServiceSuccess;



	public boolean isServiceSuccess() {
		return isServiceSuccess;
	}



	public void setIsServiceSuccess(boolean isServiceSuccess) {
		this.isServiceSuccess = isServiceSuccess;
	}





	public String get_friendRequestId() {
		return _friendRequestId;
	}



	public void set_friendRequestId(String _friendRequestId) {
		this._friendRequestId = _friendRequestId;
	}



	public String get_friendRequestName() {
		return _friendRequestName;
	}



	public void set_friendRequestName(String _friendRequestName) {
		this._friendRequestName = _friendRequestName;
	}



	public String get_friendRequestImage() {
		return _friendRequestImage;
	}



	public void set_friendRequestImage(String _friendRequestImage) {
		this._friendRequestImage = _friendRequestImage;
	}

	
	


}
