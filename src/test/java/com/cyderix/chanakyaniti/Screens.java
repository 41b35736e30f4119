/*
 * Base for the screen tests: runs each one under Robolectric, opens activities through their full
 * lifecycle and drains the main looper after every action, so that asserts see settled views.
 * Screens are reached the way the app reaches them: an action records a started intent, next takes
 * that intent and follow opens the named activity from it. The database is reached through
 * RoomDB's singleton, which restartApp resets so the next access opens it again.
 */
package com.cyderix.chanakyaniti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/** What the tests share: opening screens as Android does, tapping views and menu items, and restarts. */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {
    static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.cyderix.chanakyaniti";

    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each test is a new run of the app in a new data folder, so what the app and FileProvider
     * keep in static fields is dropped after it.
     */
    @After
    public void endRun() throws Exception {
        restartApp();
        // FileProvider's private static cache is emptied by reflection, so a later run does not
        // reuse paths built for this run's folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    static void restartApp() throws Exception {
        // The singleton is private, so it is closed and cleared by reflection; the next
        // getInstance opens the database file again and refills it only if quote 1 is missing.
        Field field = RoomDB.class.getDeclaredField("database");
        field.setAccessible(true);
        RoomDB database = (RoomDB) field.get(null);
        if (database != null) {
            database.close();
        }
        field.set(null, null);
    }

    static void idle() {
        // Runs the tasks posted to the main looper, so work posted by a click and any layout pass
        // finish before the next assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible, so its
        // views are laid out.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the screen that {@code from} started last, with the Intent it started it with. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started screen is read
        // once; a later call gives the next intent, or null if there is none.
        Intent intent = next(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    static void tap(View view) {
        // performClick returns false when the view has no click listener, so this fails on a view
        // with no handler.
        assertTrue(view.performClick());
        idle();
    }

    static void tapMenu(Activity activity, int itemId) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Fails if the toolbar menu has no item with that id.
        assertTrue(toolbar.getMenu().performIdentifierAction(itemId, 0));
        idle();
    }

    static void tapUp(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The toolbar's up arrow is its navigation ImageButton; the first one found is tapped.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                tap(toolbar.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no up arrow");
    }

    static void assertSharesTheApp(Intent share) {
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_PAGE));
    }

    static String title(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    static int toolbarColour(Activity activity) {
        return ((ColorDrawable) activity.findViewById(R.id.toolbar).getBackground()).getColor();
    }

    int primaryColourOf(int style) {
        // Resolves colorPrimary from the given style, or 0 if the style lacks it, for comparison
        // with the toolbar's background colour.
        return new ContextThemeWrapper(app, style).obtainStyledAttributes(new int[]{R.attr.colorPrimary}).getColor(0, 0);
    }

    /** The card at a list position, scrolled to the top of the list. */
    static View card(LinearLayoutManager list, int position) {
        // Views exist only for laid-out positions, so the list is scrolled to put the position at
        // the top; otherwise findViewByPosition would return null.
        list.scrollToPositionWithOffset(position, 0);
        idle();
        return list.findViewByPosition(position);
    }

    static String quoteText(View card) {
        return ((TextView) card.findViewById(R.id.quote_text)).getText().toString();
    }

    SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; this is the file the tests find the app's language, theme and
        // daily-quote values in.
        return app.getSharedPreferences("myUserPrefs", 0);
    }

    home home() {
        return open(home.class, new Intent(app, home.class));
    }

    chapterwise chapterFromHome(int chapter) {
        home home = home();
        // Row ids are looked up by name, chap1 to chap18.
        tap(home.findViewById(app.getResources().getIdentifier("chap" + chapter, "id", app.getPackageName())));
        return follow(home, chapterwise.class);
    }

    favourite favouritesFromHome() {
        home home = home();
        tapMenu(home, R.id.favourite);
        return follow(home, favourite.class);
    }

    QuoteDao quotes() {
        return RoomDB.getInstance(app).quoteDao();
    }
}
