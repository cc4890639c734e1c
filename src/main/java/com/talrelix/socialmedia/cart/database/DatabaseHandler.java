/*
 * Stores cart items in a local SQLite table whose rows carry a product id and a logged user id,
 * with columns taken from CartTableFields. SQLiteOpenHelper creates the table on first open, and
 * whenever DATABASE_VERSION rises it drops and recreates the table, discarding stored cart rows.
 * Callers insert a Cartbean, look up or count rows, change the quantity or the two server flags,
 * and delete by product and user. Each method gets the database from the helper itself, and
 * closeDB closes it.
 */
package com.talrelix.socialmedia.cart.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.talrelix.socialmedia.cart.Cartbean;

public class DatabaseHandler extends SQLiteOpenHelper {

  // Logcat tag
  private static final String LOG = "DatabaseHelper";

  // Database Version
  private static final int DATABASE_VERSION = 7;

  // Database Name
  private static final String DATABASE_NAME = "nnnew_cart";
 
  public DatabaseHandler(Context context) {
      super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  // Creating Tables
  @Override
  public void onCreate(SQLiteDatabase db) {

      // creating required tables
      db.execSQL(CartTableFields.CREATE_TABLE_CART);
     
  }

  // Upgrading database
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      // on upgrade drop older tables
      db.execSQL("DROP TABLE IF EXISTS " + CartTableFields.TABLE_NAME_CART);
      // create new tables
      onCreate(db);
  }

  /**
   * Writes a new row without checking for an existing one, so avoiding duplicates is left to the
   * caller, for example through isProductExist. Returns the new row id, or -1 if SQLite rejects
   * the insert.
   */
  public long insertProductInCart(Cartbean cartbean) {

	  SQLiteDatabase db = this.getWritableDatabase();
	  
      /** Creating ContentValues */
      ContentValues values = new ContentValues();

	   
      values.put(CartTableFields.KEY_LOGGED_USER_ID, cartbean.getUserID());
      values.put(CartTableFields.KEY_PRODUCT_ID, cartbean.getProductID());

      values.put(CartTableFields.KEY_PRODUCT_NAME , cartbean.getProductName());
      values.put(CartTableFields.KEY_PRODUCT_DESCRIPTION, cartbean.getProductDescription());
      values.put(CartTableFields.KEY_PRODUCT_PRICE, cartbean.getProductPrice());

      values.put(CartTableFields.KEY_PRODUCT_SHOP_NAME, cartbean.getShopName());
      values.put(CartTableFields.KEY_PRODUCT_IMAGE_URL, cartbean.getProductImageUrl());
      values.put(CartTableFields.KEY_PRODUCT_SHOP_AVTAR_URL, cartbean.getShopAvtartURL());
      values.put(CartTableFields.KEY_PRODUCT_QUANTITY, cartbean.getQuantity() );
      
      /** Inserting Row */
      long todo_id = db.insert(CartTableFields.TABLE_NAME_CART, null, values);
      

      return todo_id;
  }

  
  /**
   * Matches on product id alone and ignores the user column, then copies only the product id and
   * quantity from the first matching row. When nothing matches it returns an empty Cartbean, not
   * null.
   */
  public Cartbean getCartProductByProductID(String productID){
	  
	  SQLiteDatabase db = this.getReadableDatabase();

      String selectQuery = "SELECT  * FROM " + CartTableFields.TABLE_NAME_CART
      		+ " WHERE "
      		+ CartTableFields.KEY_PRODUCT_ID + " = ?"; 
      
      Log.e(LOG, selectQuery);

      // String.valueOf on a null id yields the text "null", and that text is bound as the search
      // value.
      Cursor c = db.rawQuery(selectQuery, new String[] { String.valueOf(productID) });

      Cartbean cartbean=new Cartbean();
      
      if (c != null && c.moveToFirst()) {
          cartbean.setProductID(c.getString(c.getColumnIndex(CartTableFields.KEY_PRODUCT_ID)));
          cartbean.setQuantity(c.getInt(c.getColumnIndex(CartTableFields.KEY_PRODUCT_QUANTITY)));
      }
      if (c != null)
          c.close();
      
      return cartbean;
		  
	  
  }
  
  /**
   * Returns the count of rows that match both product id and user id. 0 means this user has no
   * such item, and a count above 1 means duplicate inserts.
   */
  public int isProductExist( String productID,String userID )
  {
	  SQLiteDatabase db = this.getReadableDatabase();

      String selectQuery = "SELECT  * FROM " + CartTableFields.TABLE_NAME_CART
      		+ " WHERE "
      		+ CartTableFields.KEY_PRODUCT_ID + " = ?"
      		+" and "+ CartTableFields.KEY_LOGGED_USER_ID + " = ?"; 
      
          Log.e(LOG, selectQuery);
      Cursor c = db.rawQuery(selectQuery, new String[] { String.valueOf(productID), String.valueOf(userID) });
      int count = c.getCount();
      c.close();
      return count;
  }
  
  /**
   * Sets the quantity on every row with this product id for all users, unlike the flag updates
   * below, which also match the user.
   */
  public int updateQuantity(Cartbean cartbean)
  {
      SQLiteDatabase db = this.getWritableDatabase();
      String selectQuery = "update "+CartTableFields.TABLE_NAME_CART
    		  +" set "+CartTableFields.KEY_PRODUCT_QUANTITY+"=?"+
    		  " where "+CartTableFields.KEY_PRODUCT_ID+"=?";
	  Cursor c=db.rawQuery(selectQuery, new String[] { String.valueOf(cartbean.getQuantity()),
			  String.valueOf(cartbean.getProductID()) });
      // The UPDATE goes through rawQuery, whose cursor is evaluated lazily; getCount steps it, and
      // that is what executes the statement.
      int count = c.getCount();
      c.close();
      return count;
  }
  //update the flag telling whether the quantity was sent to the server
  public int updateQuantityServerSentFlag(Cartbean cartbean , int isSentToServer )
  {
      // The flag is bound as text through String.valueOf; the column's INTEGER affinity converts
      // it back to a number when stored.
      SQLiteDatabase db = this.getWritableDatabase();
      String selectQuery = "update "+CartTableFields.TABLE_NAME_CART
    		  +" set "+CartTableFields.KEY_IS_SENT_TO_SERVER+"=?"+
    		  " where "+CartTableFields.KEY_PRODUCT_ID+"=?"+
    		  " and "+ CartTableFields.KEY_LOGGED_USER_ID + "=?";
	  Cursor c=db.rawQuery(selectQuery, new String[] { String.valueOf(isSentToServer),
			  String.valueOf(cartbean.getProductID()), String.valueOf(cartbean.getUserID()) });
      int count = c.getCount();
      c.close();
      return count;
  }
  
  /**
   * Uses the same pattern as the sent flag to record the deleted-from-server state for one product
   * of one user.
   */
  public int updateDeletedItemFlag(Cartbean cartbean , int isDeletedFromServer )
  {
      SQLiteDatabase db = this.getWritableDatabase();
      String selectQuery = "update "+CartTableFields.TABLE_NAME_CART+
    		  " set "+CartTableFields.KEY_IS_DELETED_FROM_SERVER+"=?"+
    		  " where "+CartTableFields.KEY_PRODUCT_ID+"=?"+
    		  " and "+ CartTableFields.KEY_LOGGED_USER_ID + "=?";
	  Cursor c=db.rawQuery(selectQuery, new String[] { String.valueOf(isDeletedFromServer),
			  String.valueOf(cartbean.getProductID()), String.valueOf(cartbean.getUserID()) });
      int count = c.getCount();
      c.close();
      return count;
  }
  
  
  public void deleteProductFromCartByProductID(String productID ,String userID) {
	
	  SQLiteDatabase db = this.getWritableDatabase();
      String selectQuery = "delete FROM " + CartTableFields.TABLE_NAME_CART
      		+ " where "
      		+ CartTableFields.KEY_PRODUCT_ID + "=?"+
      		" and "+ CartTableFields.KEY_LOGGED_USER_ID + "=?";
     
      Cursor c = db.rawQuery(selectQuery, new String[] { String.valueOf(productID), String.valueOf(userID) });
      // Stepping the cursor is what runs the DELETE. Without this call the statement would be
      // prepared but never executed.
      c.moveToFirst();
      c.close();
      
      
      
      }

  /**
   * getReadableDatabase opens the database if it is not already open, so this call may open it
   * only to close it.
   */
  public void closeDB() {
	SQLiteDatabase db = this.getReadableDatabase();
      if (db != null && db.isOpen())
          db.close();
  }
}
