/*
 * Plain data holder for one comment: each getter returns its field unchanged and each setter
 * stores the value as given, with no parsing or checks, so every field reads null, and the status
 * flag false, until its setter is called.
 */
package com.talrelix.socialmedia.Bean;

import java.util.List;

/**
 * One comment on a social post. The first bean of a list carries the service status.
 */
public class SocialCommentBean {

	/**
	 * False by default, so a bean whose setter was never called reads as a failed call.
	 */
	private boolean isServiceSuccess;
	private String commentID;
	private String commentContent;
	private String name;
	/**
	 * The date stays a string exactly as set; nothing here parses or formats it.
	 */
	private String posted_date;
	private String profile_pic;
	private String userID;
	private String userType;
	/**
	 * Stored by reference, not copied, and null until set, so check it before iterating the
	 * mentions.
	 */
	private List<TagUserBean> tagUserList;

	public boolean isServiceSuccess() {
		return isServiceSuccess;
	}

	public void setIsServiceSuccess(boolean isServiceSuccess) {
		this.isServiceSuccess = isServiceSuccess;
	}

	public String getCommentID() {
		return commentID;
	}

	public void setCommentID(String commentID) {
		this.commentID = commentID;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPosted_date() {
		return posted_date;
	}

	public void setPosted_date(String posted_date) {
		this.posted_date = posted_date;
	}

	public String getProfile_pic() {
		return profile_pic;
	}

	public void setProfile_pic(String profile_pic) {
		this.profile_pic = profile_pic;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public List<TagUserBean> getTagUserList() {
		return tagUserList;
	}

	public void setTagUserList(List<TagUserBean> tagUserList) {
		this.tagUserList = tagUserList;
	}
}
