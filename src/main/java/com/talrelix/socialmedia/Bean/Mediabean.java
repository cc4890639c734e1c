/*
 * Holds one media entry's path, display name, added date and size as text, plus a boolean flag
 * named isItVideo, through plain getters and setters.
 */
package com.talrelix.socialmedia.Bean;

public class Mediabean {
	/**
	 * The fields are package-private, so classes in the same package can read or change them
	 * directly without the setters.
	 */
	String filePath = null;
	String fileDisplayName = null;
	String addedDate = null;
	String videoSize = null;
	boolean isItVideo = false;



	public String getVideoSize() {
		return videoSize;
	}



	public void setVideoSize(String videoSize) {
		this.videoSize = videoSize;
	}



	public String getFileDisplayName() {
		return fileDisplayName;
	}



	public void setFileDisplayName(String fileDisplayName) {
		this.fileDisplayName = fileDisplayName;
	}



	public String getFilePath() {
		return filePath;
	}



	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}



	public String getAddedDate() {
		return addedDate;
	}



	public void setAddedDate(String addedDate) {
		this.addedDate = addedDate;
	}



	public boolean isItVideo() {
		return isItVideo;
	}



	public void setIsItVideo(boolean isItVideo) {
		this.isItVideo = isItVideo;
	}



}
