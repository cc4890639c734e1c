/*
 * Holds a small and a big URL, each with its own width and height, plus a post type and a
 * service-success flag. Dimensions are stored as Strings, so a caller must parse them before
 * sizing anything, and each starts null until set. Getters and setters pass values through
 * unchanged, and the class is Serializable with a fixed version ID.
 */
package com.talrelix.socialmedia.Bean;

import java.io.Serializable;

public class UserMediaBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String _smallUrl = null;
	/**
	 * Width and height are stored apart from the URL, so changing _smallUrl leaves them as they
	 * were; set all three together.
	 */
	private String _smallUrl_width = null;
	private String _smallUrl_height = null;
	private String _BigUrl = null;
	private String _BigUrl_width = null;
	private String _BigUrl_height = null;
	private String _postType = null;



	public String get_postType() {
		return _postType;
	}

	public void set_postType(String _postType) {
		this._postType = _postType;
	}

	private boolean isServiceSuccess;

	public boolean isServiceSuccess() {
		return isServiceSuccess;
	}

	public void setIsServiceSuccess(boolean isServiceSuccess) {
		this.isServiceSuccess = isServiceSuccess;
	}

	public String get_smallUrl() {
		return _smallUrl;
	}

	public void set_smallUrl(String _smallUrl) {
		this._smallUrl = _smallUrl;
	}

	public String get_smallUrl_width() {
		return _smallUrl_width;
	}

	public void set_smallUrl_width(String _smallUrl_width) {
		this._smallUrl_width = _smallUrl_width;
	}

	public String get_smallUrl_height() {
		return _smallUrl_height;
	}

	public void set_smallUrl_height(String _smallUrl_height) {
		this._smallUrl_height = _smallUrl_height;
	}

	public String get_BigUrl() {
		return _BigUrl;
	}

	public void set_BigUrl(String _BigUrl) {
		this._BigUrl = _BigUrl;
	}

	public String get_BigUrl_width() {
		return _BigUrl_width;
	}

	public void set_BigUrl_width(String _BigUrl_width) {
		this._BigUrl_width = _BigUrl_width;
	}

	public String get_BigUrl_height() {
		return _BigUrl_height;
	}

	public void set_BigUrl_height(String _BigUrl_height) {
		this._BigUrl_height = _BigUrl_height;
	}

}
