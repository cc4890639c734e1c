/*
 * Works directly with SearchDataSource on the application context. open() comes before any query
 * and close() after the last one, and each check reads the table back through getAllSearchText.
 */
package com.talrelix.socialmedia;

import static org.junit.Assert.assertEquals;

import com.talrelix.socialmedia.SearchDB.SearchBean;
import com.talrelix.socialmedia.SearchDB.SearchDataSource;
import com.talrelix.socialmedia.util.MyCommonKeyword;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The recent-search history keeps searches in SQLite, lists them and clears them. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    @Test
    public void storesListsAndClearsSearches() {
        SearchDataSource source = new SearchDataSource(RuntimeEnvironment.getApplication());
        source.open();
        source.createSearch("ann", MyCommonKeyword.SEARCH_TYPE_USER);
        SearchBean second = source.createSearch("#sun", MyCommonKeyword.SEARCH_TYPE_HASHTAG);

        List<SearchBean> all = source.getAllSearchText();
        // Rows are listed in the order they were created, so "ann" is at index 0.
        assertEquals(2, all.size());
        assertEquals("ann", all.get(0).getSearchText());
        assertEquals("#sun", all.get(1).getSearchText());
        assertEquals(MyCommonKeyword.SEARCH_TYPE_HASHTAG, all.get(1).getSearchType());
        // The id on the bean that createSearch returned matches the id of the listed row.
        assertEquals(second.getId(), all.get(1).getId());

        // deleteSearch removes just this row and leaves "#sun" in place.
        source.deleteSearch(all.get(0));
        assertEquals(1, source.getAllSearchText().size());

        source.deleteHistory();
        assertEquals(0, source.getAllSearchText().size());
        source.close();
    }
}
