/*
 * Holds one notification's id, type, title, image and date as String fields that start null, plus
 * a service-success flag, each reached through a plain getter and setter. It is Serializable with
 * a fixed version ID, so instances can be passed as serialized objects.
 */
package com.talrelix.socialmedia.Bean;

import java.io.Serializable;

public class NotificationBean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String _notificationId = null;
	private String _notificationType = null;
	private String _notificationTitle = null;
	private String _notificationImage = null;
	/**
	 * The date is kept as the text it was given; nothing here parses or checks its format, so
	 * comparing two dates as Strings gives character order.
	 */
	private String _notificationDate = null;
	
	public String get_notificationType() {
		return _notificationType;
	}
	public void set_notificationType(String _notificationType) {
		this._notificationType = _notificationType;
	}





	/**
	 * Primitive boolean, false until setIsServiceSuccess(true) is called.
	 */
	private boolean isServiceSuccess;



	public boolean isServiceSuccess() {
		return isServiceSuccess;
	}



	public void setIsServiceSuccess(boolean isServiceSuccess) {
		this.isServiceSuccess = isServiceSuccess;
	}
	
	
	
	
	public String get_notificationId() {
		return _notificationId;
	}



	public void set_notificationId(String _notificationId) {
		this._notificationId = _notificationId;
	}






	public String get_notificationTitle() {
		return _notificationTitle;
	}



	public void set_notificationTitle(String _notificationTitle) {
		this._notificationTitle = _notificationTitle;
	}



	public String get_notificationImage() {
		return _notificationImage;
	}



	public void set_notificationImage(String _notificationImage) {
		this._notificationImage = _notificationImage;
	}



	public String get_notificationDate() {
		return _notificationDate;
	}



	public void set_notificationDate(String _notificationDate) {
		this._notificationDate = _notificationDate;
	}

	
	


}
