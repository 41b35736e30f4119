/*
 * Checks which quote the quote-of-the-day screen picks from the stored id and date: a missing id
 * starts at 4, the same date keeps the id, any other date moves it on by one, and 320 wraps back
 * to 4.
 */
package com.cyderix.chanakyaniti;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DailyQuoteTest extends Screens {
    @Test
    public void theSameDayKeepsTheQuoteAndEachNewDayMovesOnByOneThrough4To320() {
        // Uses the same dd-MM-yyyy form the screen is checked to store, so the same-day case
        // matches.
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        String otherDay = "17-12-2000";
        // stored id, stored day, the quote shown
        String[][] cases = {{null, null, "4"}, {"57", today, "57"}, {"57", otherDay, "58"},
                {"319", otherDay, "320"}, {"320", otherDay, "4"}};
        for (String[] c : cases) {
            // Putting null removes a key, so the first case is a run with no stored daily quote.
            prefs().edit().putString("dailyquoteid", c[0]).putString("quotedate", c[1]).commit();
            home home = home();
            tapMenu(home, R.id.quoteOfDay);
            dailyquote daily = follow(home, dailyquote.class);
            assertEquals(c[2], prefs().getString("dailyquoteid", null));
            assertEquals(today, prefs().getString("quotedate", null));
            assertEquals(quotes().getQuoteById(Integer.parseInt(c[2])).getHindi_text(),
                    ((TextView) daily.findViewById(R.id.quote_text)).getText().toString());
        }
    }
}
