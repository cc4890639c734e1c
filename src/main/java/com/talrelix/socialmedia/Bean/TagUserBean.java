package com.talrelix.socialmedia.Bean;

import java.io.Serializable;

/**
 * One @mention in a post, share or comment text. The offsets are character positions kept as
 * strings, and the name includes the leading '@'.
 */
public class TagUserBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String tagUserID;
	private String tagUserName;
	private String startPosition;
	private String endPosition;

	public String getTagUserID() {
		return tagUserID;
	}

	public void setTagUserID(String tagUserID) {
		this.tagUserID = tagUserID;
	}

	public String getTagUserName() {
		return tagUserName;
	}

	public void setTagUserName(String tagUserName) {
		this.tagUserName = tagUserName;
	}

	public String getStartPosition() {
		return startPosition;
	}

	public void setStartPosition(String startPosition) {
		this.startPosition = startPosition;
	}

	public String getEndPosition() {
		return endPosition;
	}

	public void setEndPosition(String endPosition) {
		this.endPosition = endPosition;
	}
}
