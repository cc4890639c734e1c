/*
 * SQLiteOpenHelper for the search-history database, holding one table with an autoincrement id and
 * two text columns for search text and search type, both not null, so an insert with a null text
 * or type adds no row. The framework calls onCreate the first time the file is opened and
 * onUpgrade when DATABASE_VERSION is higher than the stored version.
 */
package com.talrelix.socialmedia.SearchDB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SearchSQLiteHelper extends SQLiteOpenHelper {
	
	 // Table Columns names
    
		public static final String TABLE_SEARCH = "search";

        public static final String COLUMN_ID = "_id";

        public static final String COLUMN_SEARCHTEXT = "search_text";

        public static final String COLUMN_SEARCHTYPE = "search_type";

        private static final String DATABASE_NAME = "searchDatabase.db";

        /**
         * Raising this number makes the next open run onUpgrade, which drops and recreates the
         * table and loses all saved searches.
         */
        private static final int DATABASE_VERSION = 1;

        // Database creation sql statement

        private static final String DATABASE_CREATE = "create table " + TABLE_SEARCH + "( " + COLUMN_ID + " integer primary key autoincrement, "

                        + COLUMN_SEARCHTEXT + " text not null, "

                        + COLUMN_SEARCHTYPE + " text not null);";

        public SearchSQLiteHelper(Context context) {

                super(context, DATABASE_NAME, null, DATABASE_VERSION);

        }

        @Override

        public void onCreate(SQLiteDatabase database) {

                database.execSQL(DATABASE_CREATE);

        }

        @Override

        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

                Log.w(SearchSQLiteHelper.class.getName(),

                                "Upgrading database from version " + oldVersion + " to "

                                                + newVersion + ", which will destroy all old data");

                db.execSQL("DROP TABLE IF EXISTS " + TABLE_SEARCH);

                onCreate(db);

        }
}
