package com.talrelix.socialmedia.Bean;

/**
 * One row of the drawer's profile menu.
 */
public class ProfileMenuBean {

	private String _id;
	private String _name;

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
}
