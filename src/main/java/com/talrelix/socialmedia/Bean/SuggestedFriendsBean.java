/*
 * Holds one suggested entry's id, name and image as String fields that start null, plus a
 * service-success flag, each with a plain getter and setter. It is Serializable with a fixed
 * version ID.
 */
package com.talrelix.socialmedia.Bean;

import java.io.Serializable;

public class SuggestedFriendsBean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String _suggestFriendId = null;
	private String _suggestFriendName = null;
	private String _suggestFriendImage = null;
	
	
	
	/**
	 * Primitive, so it defaults to false and cannot be null; only setIsServiceSuccess changes it.
	 */
	private boolean isServiceSuccess;



	public boolean isServiceSuccess() {
		return isServiceSuccess;
	}



	public void setIsServiceSuccess(boolean isServiceSuccess) {
		this.isServiceSuccess = isServiceSuccess;
	}



	public String get_suggestFriendId() {
		return _suggestFriendId;
	}



	public void set_suggestFriendId(String _suggestFriendId) {
		this._suggestFriendId = _suggestFriendId;
	}



	public String get_suggestFriendName() {
		return _suggestFriendName;
	}



	public void set_suggestFriendName(String _suggestFriendName) {
		this._suggestFriendName = _suggestFriendName;
	}



	public String get_suggestFriendImage() {
		return _suggestFriendImage;
	}



	public void set_suggestFriendImage(String _suggestFriendImage) {
		this._suggestFriendImage = _suggestFriendImage;
	}

	
	


}
