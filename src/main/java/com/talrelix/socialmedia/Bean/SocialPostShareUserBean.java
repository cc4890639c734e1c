/*
 * Holds a sharer's id, name, profile image and an isPage text flag through plain getters and
 * setters; the fields start null.
 */
package com.talrelix.socialmedia.Bean;

import java.io.Serializable;

/**
 * It is Serializable without a declared serialVersionUID, so the JVM computes one from the class
 * structure, and that value shifts when members change.
 */
public class SocialPostShareUserBean implements Serializable{
	
	private String isPage;
	private String shareUserID;
	private String shareName;
	private String shareProfileImage;
	public String getIsPage() {
		return isPage;
	}
	public void setIsPage(String isPage) {
		this.isPage = isPage;
	}
	public String getShareName() {
		return shareName;
	}
	public void setShareName(String shareName) {
		this.shareName = shareName;
	}
	public String getShareUserID() {
		return shareUserID;
	}
	public void setShareUserID(String shareUserID) {
		this.shareUserID = shareUserID;
	}

	public String getShareProfileImage() {
		return shareProfileImage;
	}
	public void setShareProfileImage(String shareProfileImage) {
		this.shareProfileImage = shareProfileImage;
	}
	
	

}
