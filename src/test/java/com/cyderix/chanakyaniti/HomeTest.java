/*
 * Checks the home screen: its title and theme colour, the 18 chapter rows, where each toolbar menu
 * item leads, and the exit dialog that back raises. Each action is judged by the intent it starts,
 * read with next, or by the toast it shows. The rate button's path depends on whether the Play
 * Store package is installed.
 */
package com.cyderix.chanakyaniti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends Screens {
    @Test
    public void homeOpensWithThemeTitleRowsAndAPreparedExitDialog() {
        home home = home();
        assertEquals("चाणक्य नीति", title(home));
        assertEquals(primaryColourOf(R.style.LightTheme1), toolbarColour(home));
        // Rows are found by resource name, chap1 to chap18, and each must be shown and have a
        // click listener.
        for (int i = 1; i <= 18; i++) {
            LinearLayout row = home.findViewById(app.getResources().getIdentifier("chap" + i, "id", app.getPackageName()));
            assertEquals("अध्याय " + i, ((TextView) row.getChildAt(0)).getText().toString());
            assertTrue(row.isShown() && row.hasOnClickListeners());
        }
        assertNotNull(home.exitDialog.findViewById(R.id.adView));
        assertFalse(home.exitDialog.isShowing());
    }

    @Test
    public void chapterRowOpensThatChaptersQuotes() {
        chapterwise chapter = chapterFromHome(3);
        assertEquals("Chapter 3", title(chapter));
        // Chapter 3 holds 19 quotes, at positions 0 to 18.
        assertEquals(19, chapter.adapter.getItemCount());
        assertEquals("अध्याय 3, सूक्ति 1", quoteText(card(chapter.linearLayoutManager, 0)));
        assertEquals("अध्याय 3, सूक्ति 19", quoteText(card(chapter.linearLayoutManager, 18)));
    }

    @Test
    public void chapter18RowAsksForAnInterstitialAndSaysWhenItFails() {
        home home = home();
        // The chapter 18 row first asks for an interstitial ad; when that fails to load it shows a
        // toast and starts no screen, so next returns null.
        tap(home.findViewById(R.id.chap18));
        assertEquals("Failed to load Ad", ShadowToast.getTextOfLatestToast());
        assertNull(next(home));
    }

    @Test
    public void menuItemsOpenTheirScreensStorePagesAndShare() {
        home home = home();
        tapMenu(home, R.id.quoteOfDay);
        assertEquals(dailyquote.class.getName(), next(home).getComponent().getClassName());
        tapMenu(home, R.id.favourite);
        Intent favourites = next(home);
        assertEquals(favourite.class.getName(), favourites.getComponent().getClassName());
        // Favourites opened from home start at scroll position 0.
        assertEquals("0", favourites.getStringExtra("scroll"));
        tapMenu(home, R.id.rating);
        assertEquals(STORE_PAGE, next(home).getDataString());
        tapMenu(home, R.id.moreapps);
        assertEquals("https://play.google.com/store/apps/developer?id=acmesoft", next(home).getDataString());
        tapMenu(home, R.id.share);
        assertSharesTheApp(next(home));
        // The store and share items leave home open; only the setting item finishes it.
        assertFalse(home.isFinishing());
        tapMenu(home, R.id.setting);
        assertEquals(setting.class.getName(), next(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void backShowsTheExitDialogThatCancelsRatesAndExits() {
        home home = home();
        home.onBackPressed();
        assertTrue(home.exitDialog.isShowing());
        tap(home.exitDialog.findViewById(R.id.cancel));
        assertFalse(home.exitDialog.isShowing());
        assertFalse(home.isFinishing());

        // No Play Store on this device: the store page opens instead of the review.
        home.onBackPressed();
        tap(home.exitDialog.findViewById(R.id.rate_on_exit));
        assertFalse(home.exitDialog.isShowing());
        Intent store = next(home);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE_PAGE, store.getDataString());

        // Registers the Play Store package with Robolectric's package manager, so the rate button
        // takes the in-app review path instead of opening the store page.
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        playStore.applicationInfo = new ApplicationInfo();
        playStore.applicationInfo.packageName = playStore.packageName;
        shadowOf(app.getPackageManager()).installPackage(playStore);
        home.onBackPressed();
        tap(home.exitDialog.findViewById(R.id.rate_on_exit));
        assertEquals("Thanks for your review!", ShadowToast.getTextOfLatestToast());
        // The review path starts no activity.
        assertNull(next(home));

        home.onBackPressed();
        tap(home.exitDialog.findViewById(R.id.exit));
        assertTrue(home.isFinishing());
    }
}
