/*
 * Data access object over the local search-history table. It opens a writable database through the
 * helper, inserts, deletes and lists rows, and maps each row into a SearchBean. open must be
 * called before any other method, since every query uses the database field it sets. Failures in
 * each operation are printed and swallowed, so callers get null, an empty list or no effect
 * instead of an exception.
 */
package com.talrelix.socialmedia.SearchDB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class SearchDataSource {

	// Database fields

	private SQLiteDatabase database;

	private SearchSQLiteHelper dbHelper;

	/**
	 * The column order here fixes the indexes 0, 1 and 2 that cursorToSearch reads.
	 */
	private String[] allColumns = { SearchSQLiteHelper.COLUMN_ID,
			SearchSQLiteHelper.COLUMN_SEARCHTEXT,
			SearchSQLiteHelper.COLUMN_SEARCHTYPE};

	public SearchDataSource(Context context) {

		dbHelper = new SearchSQLiteHelper(context);

	}

	public void open() throws SQLException {

		database = dbHelper.getWritableDatabase();

	}

	public void close() {

		dbHelper.close();

	}

	public SearchBean createSearch(String text, String type) {

		SearchBean newSearch = null;

		try {

			ContentValues values = new ContentValues();
			
			values.put(SearchSQLiteHelper.COLUMN_SEARCHTEXT, text);

			values.put(SearchSQLiteHelper.COLUMN_SEARCHTYPE, type);
			

			// The new row is read back by the id insert returns, so the bean carries the generated
			// key; if the insert fails it returns -1 and no row matches the query.
			long insertId = database.insert(SearchSQLiteHelper.TABLE_SEARCH,

					null, values);

			Cursor cursor = database.query(SearchSQLiteHelper.TABLE_SEARCH,

					allColumns, SearchSQLiteHelper.COLUMN_ID + " = " + insertId,

					null, null, null, null);

			cursor.moveToFirst();

			newSearch = cursorToSearch(cursor);

			cursor.close();

		} catch (Exception e) {

			e.printStackTrace();

		}

		return newSearch;

	}

	public void deleteSearch(SearchBean search) {

		try {
			long id = search.getId();

			System.out.println("Comment deleted with id: " + id);

			database.delete(SearchSQLiteHelper.TABLE_SEARCH,

					SearchSQLiteHelper.COLUMN_ID + " = " + id, null);

		} catch (Exception e) {

			e.printStackTrace();

		}

	}
	
	
	/**
	 * A null where clause deletes every row in the table.
	 */
	public void deleteHistory() {

		try {

			database.delete(SearchSQLiteHelper.TABLE_SEARCH,

					null, null);

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	public List<SearchBean> getAllSearchText() {

		List<SearchBean> searches = new ArrayList<SearchBean>();

		try {

			// No order is given, so rows come back in whatever order SQLite returns them.
			Cursor cursor = database.query(SearchSQLiteHelper.TABLE_SEARCH,

					allColumns, null, null, null, null, null);

			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {

				SearchBean search = cursorToSearch(cursor);

				searches.add(search);

				cursor.moveToNext();

			}

			cursor.close();

		} catch (Exception e) {

			e.printStackTrace();

		}

		return searches;

	}

	private SearchBean cursorToSearch(Cursor cursor) {

		SearchBean search = new SearchBean();

		try {

			search.setId(cursor.getLong(0));

			search.setSearchText(cursor.getString(1));

			search.setSearchType(cursor.getString(2));

		} catch (Exception e) {

			e.printStackTrace();

		}

		return search;

	}
}
