/*
 * Holds the cart table's name, its column names and the SQL that creates it. DatabaseHandler runs
 * CREATE_TABLE_CART in onCreate and builds every query from these names, so renaming a column here
 * changes the schema.
 */
package com.talrelix.socialmedia.cart.database;

public class CartTableFields {
	 
		  public static final String TABLE_NAME_CART = "mmmmtable_name_cart";

		  /**
		   * Declared INTEGER PRIMARY KEY, so SQLite fills it with the row id on insert, and
		   * insertProductInCart returns that id.
		   */
		  public static final String KEY_ID = "id";
		  public static final String KEY_PRODUCT_ID = "product_id";

		  public static final String KEY_LOGGED_USER_ID = "logged_user_id";
		  public static final String KEY_PRODUCT_NAME  = "product_name";
		  public static final String KEY_PRODUCT_DESCRIPTION = "product_description";
		  public static final String KEY_PRODUCT_PRICE = "product_price";
		  public static final String KEY_PRODUCT_SHOP_NAME = "product_tag";
		  public static final String KEY_PRODUCT_QUANTITY = "quantity";
		  
		  /**
		   * Both flags are stored as INTEGER; insertProductInCart leaves them unset (NULL), and
		   * only the two flag-update methods write them.
		   */
		  public static final String KEY_IS_SENT_TO_SERVER = "issenttoserver";
		  public static final String KEY_IS_DELETED_FROM_SERVER = "isDeletedFromServer";
		  
		  public static final String KEY_PRODUCT_IMAGE_URL = "image_url_main";
		  public static final String KEY_PRODUCT_SHOP_AVTAR_URL  = "circle_image_url";

		  // Cart table create statement
		  public static final String CREATE_TABLE_CART = "CREATE TABLE IF NOT EXISTS "
		      + TABLE_NAME_CART + "("
		      + KEY_ID + " INTEGER PRIMARY KEY,"
		      + KEY_PRODUCT_ID + " TEXT,"
		      + KEY_LOGGED_USER_ID + " TEXT,"
		      + KEY_PRODUCT_NAME + " TEXT,"
		      + KEY_PRODUCT_DESCRIPTION + " TEXT,"
		      + KEY_PRODUCT_PRICE + " TEXT,"
		      + KEY_PRODUCT_SHOP_NAME + " TEXT,"
		      + KEY_PRODUCT_QUANTITY + " INTEGER,"
		      + KEY_IS_SENT_TO_SERVER + " INTEGER,"
		      + KEY_IS_DELETED_FROM_SERVER + " INTEGER,"
		      + KEY_PRODUCT_IMAGE_URL + " TEXT,"
		      + KEY_PRODUCT_SHOP_AVTAR_URL + " TEXT"
		      + ")";
}
