/*
 * Checks that the favourites screen lists only the marked quotes, quote 5 before quote 300, and
 * that translate reopens it in English at the same position.
 */
package com.cyderix.chanakyaniti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.Test;

public class FavouriteTest extends Screens {
    @Test
    public void favouritesScreenListsTheMarkedQuotes() {
        quotes().updateFavourite(5, true);
        quotes().updateFavourite(300, true);
        favourite favourites = favouritesFromHome();
        assertEquals(2, favourites.adapter.getItemCount());
        assertEquals("अध्याय 1, सूक्ति 5", quoteText(card(favourites.linearLayoutManager, 0)));
        assertEquals(quotes().getQuoteById(300).getHindi_text(), quoteText(card(favourites.linearLayoutManager, 1)));
        tapUp(favourites);
        assertTrue(favourites.isFinishing());
    }

    @Test
    public void translateReopensFavouritesInEnglishAtTheFirstVisibleQuote() {
        // Marks quotes 1 to 12, all in chapter 1, so position 9 can reach the top of the list and
        // the English text of quote 10 is expected there.
        for (int id = 1; id <= 12; id++) {
            quotes().updateFavourite(id, true);
        }
        favourite hindi = favouritesFromHome();
        hindi.linearLayoutManager.scrollToPositionWithOffset(9, 0);
        idle();
        tapMenu(hindi, R.id.quicktranslate);
        assertEquals("english", prefs().getString("language", null));
        assertTrue(hindi.isFinishing());
        favourite english = follow(hindi, favourite.class);
        assertEquals(9, english.linearLayoutManager.findFirstVisibleItemPosition());
        assertEquals("Chapter 1, quote 10", quoteText(english.linearLayoutManager.findViewByPosition(9)));

        tapMenu(english, R.id.appshare);
        assertSharesTheApp(next(english));
    }
}
