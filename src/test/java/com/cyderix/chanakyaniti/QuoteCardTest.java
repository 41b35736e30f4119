/*
 * Exercises the quote card's favourite, copy and share buttons on the chapter list and on the
 * quote-of-the-day screen. Favourite toggles both the heart icon and the stored flag, so the
 * favourites screen reflects it. The share button opens a dialog whose three choices send the
 * text, send a PNG of the card through the app's FileProvider, or save that image through
 * MediaStore; shareTextImageAndSave runs all three on either screen. Native graphics mode makes
 * the card really draw, so the saved image can be decoded and its pixels checked.
 */
package com.cyderix.chanakyaniti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The quote card's actions, on the chapter screen and on the quote of the day. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuoteCardTest extends Screens {
    /**
     * Returns the drawable resource the heart icon was created from, as Robolectric's shadow
     * records it, so the outline and the filled heart can be told apart.
     */
    static int iconOf(View card) {
        return shadowOf(((ImageView) card.findViewById(R.id.favourite_icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void favouriteMarksTheQuoteAndTheFavouritesScreenUnmarksIt() {
        chapterwise chapter = chapterFromHome(2);
        View card = card(chapter.linearLayoutManager, 0);
        assertEquals(R.drawable.ic_baseline_favorite_border_24, iconOf(card));
        tap(card.findViewById(R.id.favouritebtn));
        assertEquals(R.drawable.ic_favourite_selected, iconOf(card));
        // Chapter 1 holds quotes 1 to 19.
        assertTrue(quotes().getQuoteById(20).isFavourite());

        favourite favourites = favouritesFromHome();
        assertEquals(1, favourites.adapter.getItemCount());
        View favouriteCard = card(favourites.linearLayoutManager, 0);
        assertEquals("अध्याय 2, सूक्ति 1", quoteText(favouriteCard));
        assertEquals(R.drawable.ic_favourite_selected, iconOf(favouriteCard));
        // Unmarking on the favourites screen updates that card in place; only a fresh favourites
        // screen shows the empty list.
        tap(favouriteCard.findViewById(R.id.favouritebtn));
        assertEquals(R.drawable.ic_baseline_favorite_border_24, iconOf(favouriteCard));
        assertFalse(quotes().getQuoteById(20).isFavourite());
        assertEquals(0, favouritesFromHome().adapter.getItemCount());
    }

    @Test
    public void copyPutsTheShownTextOnTheClipboard() {
        // English is stored first, so the copied text is the English version of chapter 4's first
        // quote.
        prefs().edit().putString("language", "english").commit();
        chapterwise chapter = chapterFromHome(4);
        tap(card(chapter.linearLayoutManager, 0).findViewById(R.id.copybtn));
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("Chapter 4, quote 1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Quote copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareDialogSharesTextAnImageOfTheCardAndSavesIt() throws Exception {
        chapterwise chapter = chapterFromHome(4);
        View card = card(chapter.linearLayoutManager, 0);
        shareTextImageAndSave(chapter, card, "अध्याय 4, सूक्ति 1", Color.parseColor("#1E5631"));
    }

    @Test
    public void quoteOfTheDayCardFavouritesCopiesSharesAndSaves() throws Exception {
        home home = home();
        tapMenu(home, R.id.quoteOfDay);
        dailyquote daily = follow(home, dailyquote.class);
        // The daily screen shows one card, not a list, so the window's root view is searched for
        // the card's buttons.
        View card = daily.findViewById(R.id.qouteRelativeLayout).getRootView();
        // With no stored daily quote, the first visit shows quote 4.
        assertEquals("अध्याय 1, सूक्ति 4", quoteText(card));
        tap(card.findViewById(R.id.favouritebtn));
        assertEquals(R.drawable.ic_favourite_selected, iconOf(card));
        assertTrue(quotes().getQuoteById(4).isFavourite());
        tap(card.findViewById(R.id.favouritebtn));
        assertEquals(R.drawable.ic_baseline_favorite_border_24, iconOf(card));
        assertFalse(quotes().getQuoteById(4).isFavourite());

        tap(card.findViewById(R.id.copybtn));
        assertEquals("अध्याय 1, सूक्ति 4", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Quote copied", ShadowToast.getTextOfLatestToast());
        // Quote 4 has image id 3: cnn4.
        shareTextImageAndSave(daily, card, "अध्याय 1, सूक्ति 4", Color.parseColor("#5B2C6F"));
    }

    /**
     * screen is the activity whose started intents are read; background is the colour expected at
     * pixel (2, 2), near the saved image's top-left corner.
     */
    private void shareTextImageAndSave(Activity screen, View card, String text, int background) throws Exception {
        tap(card.findViewById(R.id.sharebtn));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each choice closes the dialog, so the share button is tapped again before each later
        // choice.
        tap(dialog.findViewById(R.id.s_text));
        assertFalse(dialog.isShowing());
        Intent shareText = next(screen);
        assertEquals(Intent.ACTION_SEND, shareText.getAction());
        assertEquals(text, shareText.getStringExtra(Intent.EXTRA_TEXT));

        tap(card.findViewById(R.id.sharebtn));
        dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.s_image));
        assertFalse(dialog.isShowing());
        // The image is sent wrapped in a chooser; the inner SEND intent must grant read permission
        // so the receiving app can open the content URI.
        Intent chooser = next(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shareImage = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shareImage.getAction());
        assertNotEquals(0, shareImage.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = shareImage.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.cyderix.chanakyaniti.fileprovider", uri.getAuthority());
        View drawn = card.findViewById(R.id.qouteRelativeLayout);
        // The shared file is the drawn card: written to images/image.png in the cache folder, with
        // the same width and height as the card's layout.
        byte[] png = Files.readAllBytes(new File(app.getCacheDir(), "images/image.png").toPath());
        Bitmap image = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(drawn.getWidth(), image.getWidth());
        assertEquals(drawn.getHeight(), image.getHeight());
        assertEquals(background, image.getPixel(2, 2));
        assertEquals(View.INVISIBLE, card.findViewById(R.id.copyright_text).getVisibility());

        tap(card.findViewById(R.id.sharebtn));
        dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.d_image));
        assertFalse(dialog.isShowing());
        assertEquals("Image saved", ShadowToast.getTextOfLatestToast());
        // Saving records a MediaStore insert; the newest one must carry a display name starting
        // with chanakya_niti_.
        List<ShadowContentResolver.InsertStatement> saved = shadowOf(app.getContentResolver()).getInsertStatements();
        assertTrue(saved.get(saved.size() - 1).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME).startsWith("chanakya_niti_"));
    }
}
