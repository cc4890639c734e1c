package com.talrelix.socialmedia.Bean;

import java.io.Serializable;

/**
 * One province (state) entry. The first bean of a list carries the service status.
 */
public class CityBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String _id;
	private String _name;
	private boolean isServiceSuccess;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String get_name() {
		return _name;
	}

	public void set_name(String _name) {
		this._name = _name;
	}

	public boolean isServiceSuccess() {
		return isServiceSuccess;
	}

	public void setIsServiceSuccess(boolean isServiceSuccess) {
		this.isServiceSuccess = isServiceSuccess;
	}
}
