/*
 * Holds one user's profile as String fields, including name, id, email, phone, gender, city, age,
 * status and image, along with an error message and a boolean service-success flag. Every String
 * starts null and has a plain getter and setter with no validation. The class is Serializable with
 * a fixed version ID.
 */
package com.talrelix.socialmedia.Bean;

import java.io.Serializable;

public class ProfileUserBean implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String _UserName = null;
	private String _UserID = null;
	private String _UserEmail = null;
	private String _UserPhone = null;
	private String _UserGender = null;
	private String _UserCity = null;
	/**
	 * Age is text, so parse it before comparing it as a number, and expect null when it was never
	 * set.
	 */
	private String _UserAge = null;
	private String _UserStydyingIn = null;
	private String _UserStatus = null;
	private String _UserImage = null;
	/**
	 * _ErrorMessage sits beside the profile fields in the same object, and nothing here ties it to
	 * isServiceSuccess, so whoever fills the bean must set the two consistently.
	 */
	private String _ErrorMessage = null;
	
	
	
	public String get_UserID() {
		return _UserID;
	}

	public void set_UserID(String _UserID) {
		this._UserID = _UserID;
	}

	public String get_ErrorMessage() {
		return _ErrorMessage;
	}

	public void set_ErrorMessage(String _ErrorMessage) {
		this._ErrorMessage = _ErrorMessage;
	}

	/**
	 * Primitive boolean, false until it is set.
	 */
	private boolean isServiceSuccess;

	public boolean isServiceSuccess() {
		return isServiceSuccess;
	}

	public void setIsServiceSuccess(boolean isServiceSuccess) {
		this.isServiceSuccess = isServiceSuccess;
	}

	public String get_UserName() {
		return _UserName;
	}

	public void set_UserName(String _UserName) {
		this._UserName = _UserName;
	}

	public String get_UserEmail() {
		return _UserEmail;
	}

	public void set_UserEmail(String _UserEmail) {
		this._UserEmail = _UserEmail;
	}

	public String get_UserPhone() {
		return _UserPhone;
	}

	public void set_UserPhone(String _UserPhone) {
		this._UserPhone = _UserPhone;
	}

	public String get_UserGender() {
		return _UserGender;
	}

	public void set_UserGender(String _UserGender) {
		this._UserGender = _UserGender;
	}

	public String get_UserCity() {
		return _UserCity;
	}

	public void set_UserCity(String _UserCity) {
		this._UserCity = _UserCity;
	}

	public String get_UserAge() {
		return _UserAge;
	}

	public void set_UserAge(String _UserAge) {
		this._UserAge = _UserAge;
	}

	public String get_UserStydyingIn() {
		return _UserStydyingIn;
	}

	public void set_UserStydyingIn(String _UserStydyingIn) {
		this._UserStydyingIn = _UserStydyingIn;
	}

	public String get_UserStatus() {
		return _UserStatus;
	}

	public void set_UserStatus(String _UserStatus) {
		this._UserStatus = _UserStatus;
	}

	public String get_UserImage() {
		return _UserImage;
	}

	public void set_UserImage(String _UserImage) {
		this._UserImage = _UserImage;
	}
	
	



}
