/*
 * Checks the settings screen: a language chip stores its value and stays on the screen, while a
 * theme chip stores its name and restarts settings so the new theme shows. Leaving by up or back
 * starts the home screen. Every screen is also checked to apply the stored theme, and an unknown
 * name leaves the default theme.
 */
package com.cyderix.chanakyaniti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.android.material.chip.Chip;

import org.junit.Test;

public class SettingTest extends Screens {
    static boolean checked(Activity screen, int chip) {
        return ((Chip) screen.findViewById(chip)).isChecked();
    }

    setting settings() {
        return open(setting.class, new Intent(app, setting.class));
    }

    @Test
    public void chipsStoreLanguageAndThemeAndUpAndBackReturnHome() {
        home home = home();
        tapMenu(home, R.id.setting);
        setting settings = follow(home, setting.class);
        // A fresh install shows Hindi and LightTheme1 checked.
        assertTrue(checked(settings, R.id.radio_hindi) && checked(settings, R.id.LightTheme1));
        tap(settings.findViewById(R.id.radio_english));
        assertEquals("english", prefs().getString("language", null));
        assertTrue(checked(settings, R.id.radio_english));
        assertFalse(checked(settings, R.id.radio_hindi));
        assertFalse(settings.isFinishing());

        tap(settings.findViewById(R.id.DarkTheme1));
        assertEquals("DarkTheme1", prefs().getString("theme", null));
        // A theme chip finishes settings and starts it again; follow opens that restarted screen.
        assertTrue(settings.isFinishing());
        setting reopened = follow(settings, setting.class);
        assertEquals(primaryColourOf(R.style.DarkTheme1), toolbarColour(reopened));
        assertTrue(checked(reopened, R.id.DarkTheme1) && checked(reopened, R.id.radio_english));
        assertFalse(checked(reopened, R.id.LightTheme1));

        tapUp(reopened);
        assertTrue(reopened.isFinishing());
        // Up finishes settings and starts home, which comes up in the dark theme just chosen.
        assertEquals(primaryColourOf(R.style.DarkTheme1), toolbarColour(follow(reopened, home.class)));
        setting again = settings();
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertEquals(home.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void eachThemeChipStoresItsThemeAndReopensSettingsInIt() {
        int[] chips = {R.id.LightTheme1, R.id.LightTheme2, R.id.LightTheme3, R.id.LightTheme4, R.id.LightTheme5,
                R.id.LightTheme6, R.id.LightTheme7, R.id.LightTheme8, R.id.DarkTheme1, R.id.DarkTheme2};
        int[] styles = {R.style.LightTheme1, R.style.LightTheme2, R.style.LightTheme3, R.style.LightTheme4, R.style.LightTheme5,
                R.style.LightTheme6, R.style.LightTheme7, R.style.LightTheme8, R.style.DarkTheme1, R.style.DarkTheme2};
        for (int i = 0; i < chips.length; i++) {
            setting settings = settings();
            tap(settings.findViewById(chips[i]));
            // The stored name is the chip's resource entry name; for example, the LightTheme3 chip
            // stores "LightTheme3".
            assertEquals(app.getResources().getResourceEntryName(chips[i]), prefs().getString("theme", null));
            setting reopened = follow(settings, setting.class);
            assertEquals(primaryColourOf(styles[i]), toolbarColour(reopened));
            assertTrue(checked(reopened, chips[i]));
        }
    }

    /** Each screen applies the stored theme before it inflates; a name that matches no case keeps the manifest theme. */
    @Test
    public void everyScreenAppliesTheStoredThemeAndUnknownNamesKeepTheManifestTheme() {
        String[] names = {"LightTheme6", "DarkTheme2", "Sepia"};
        // "Sepia" matches no theme, so LightTheme1's colour is expected, the same colour home
        // shows before any choice is made.
        int[] styles = {R.style.LightTheme6, R.style.DarkTheme2, R.style.LightTheme1};
        for (int i = 0; i < names.length; i++) {
            prefs().edit().putString("theme", names[i]).commit();
            home home = home();
            // The daily screen's intent comes from this home; the helpers below open homes of
            // their own, so it is still this home's next intent when follow reads it.
            tapMenu(home, R.id.quoteOfDay);
            Activity[] screens = {home, chapterFromHome(1), favouritesFromHome(), follow(home, dailyquote.class), settings()};
            for (Activity screen : screens) {
                assertEquals(screen.getClass().getSimpleName() + " in " + names[i], primaryColourOf(styles[i]), toolbarColour(screen));
            }
        }
    }
}
