/*
 * Plain holder for one search-history row, with a getter and a setter per field and no checks on
 * the values.
 */
package com.talrelix.socialmedia.SearchDB;

/**
 * One search-history row: _id, search_text and search_type (MyCommonKeyword.SEARCH_TYPE_*).
 */
public class SearchBean {

	/**
	 * Starts at 0 until setId is called.
	 */
	private long id;
	private String searchText;
	private String searchType;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getSearchText() {
		return searchText;
	}

	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}

	public String getSearchType() {
		return searchType;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}
}
