/*
 * Checks the first fill: 17 chapters of 18 or 19 quotes, 320 in all, none of them favourite, with
 * image ids cycling 0 to 7 by quote id. After restartApp drops the database singleton, reopening
 * finds quote 1 and skips the fill, so the favourite set on quote 7 is kept.
 */
package com.cyderix.chanakyaniti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

public class RoomDBTest extends Screens {
    @Test
    public void quoteTableIsFilledOnceAndKeepsFavouritesAcrossRestarts() throws Exception {
        int rows = 0;
        for (int chapter = 1; chapter <= 17; chapter++) {
            List<QuoteData> quotes = quotes().getchapterwise(chapter);
            assertTrue(quotes.size() >= 18 && quotes.size() <= 19);
            for (QuoteData quote : quotes) {
                // For example, quote 9 gives (9 - 1) % 8 = 0, the same image as quote 1.
                assertEquals((quote.getId() - 1) % 8, quote.getImage_id());
                assertFalse(quote.isFavourite());
            }
            rows += quotes.size();
        }
        assertEquals(320, rows);
        assertNull(quotes().getQuoteById(321));
        assertEquals("Chapter 17, quote 18", quotes().getQuoteById(320).getEng_text());

        quotes().updateFavourite(7, true);
        restartApp();
        assertTrue(quotes().getQuoteById(7).isFavourite());
        assertEquals(1, quotes().getfavourites(true).size());
    }
}
