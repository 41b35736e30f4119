/*
 * Drives the chapter screen through its arrows, up, back and translate actions, and checks the
 * intents it starts and the screens those intents reopen. Screens are chained: an action finishes
 * the current activity, and follow or next reads the intent it left so the next screen can be
 * opened from it. The favourites screen goes through the same translate checks, since both list
 * screens flip the language and reopen at the first visible quote.
 */
package com.cyderix.chanakyaniti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.junit.Test;

public class ChapterTest extends Screens {
    /**
     * Opens a chapter directly instead of from home, with both extras as strings, the same form
     * the previous arrow's intent carries below; scroll "0" starts at the top.
     */
    chapterwise chapter(int chapter) {
        Intent intent = new Intent(app, chapterwise.class);
        intent.putExtra("chapter", String.valueOf(chapter));
        intent.putExtra("scroll", "0");
        return open(chapterwise.class, intent);
    }

    @Test
    public void arrowsUpAndBackMoveBetweenChaptersAndClose() {
        // Chapter 1 is the first, so its previous arrow is hidden, while next finishes this screen
        // and starts chapter 2.
        chapterwise first = chapterFromHome(1);
        assertEquals(View.INVISIBLE, first.findViewById(R.id.previousChapterNav).getVisibility());
        tap(first.findViewById(R.id.nextChapterNav));
        assertTrue(first.isFinishing());
        chapterwise second = follow(first, chapterwise.class);
        assertEquals("Chapter 2", title(second));
        assertEquals("अध्याय 2, सूक्ति 1", quoteText(card(second.linearLayoutManager, 0)));
        tapUp(second);
        assertTrue(second.isFinishing());

        chapterwise third = chapter(3);
        third.onBackPressed();
        assertTrue(third.isFinishing());
    }

    @Test
    public void arrowsHideAtTheLastChapterAndOpenTheNeighbourElsewhere() {
        // Chapter 17 is the last chapter the arrows reach, so next is hidden there; the
        // neighbour's intent is only read, not opened.
        chapterwise last = chapter(17);
        assertEquals(View.INVISIBLE, last.findViewById(R.id.nextChapterNav).getVisibility());
        tap(last.findViewById(R.id.previousChapterNav));
        Intent previous = next(last);
        assertEquals("16", previous.getStringExtra("chapter"));
        assertEquals("0", previous.getStringExtra("scroll"));

        chapterwise middle = chapter(9);
        assertEquals(View.VISIBLE, middle.findViewById(R.id.previousChapterNav).getVisibility());
        tap(middle.findViewById(R.id.nextChapterNav));
        assertEquals("10", next(middle).getStringExtra("chapter"));
    }

    @Test
    public void translateReopensTheChapterInEnglishAtTheFirstVisibleQuote() {
        chapterwise hindi = chapterFromHome(3);
        // Puts position 9, the tenth quote, at the top; translate must carry that position into
        // the reopened English screen.
        hindi.linearLayoutManager.scrollToPositionWithOffset(9, 0);
        idle();
        tapMenu(hindi, R.id.quicktranslate);
        assertEquals("english", prefs().getString("language", null));
        assertTrue(hindi.isFinishing());
        chapterwise english = follow(hindi, chapterwise.class);
        assertEquals("Chapter 3", title(english));
        assertEquals(9, english.linearLayoutManager.findFirstVisibleItemPosition());
        assertEquals("Chapter 3, quote 10", quoteText(english.linearLayoutManager.findViewByPosition(9)));

        tapMenu(english, R.id.appshare);
        assertSharesTheApp(next(english));
    }

    /** Both list screens flip the language the same way and show the stored language's text. */
    @Test
    public void translateTurnsHindiToEnglishAndAnythingElseToHindi() throws Exception {
        // Marking quote 1 makes the favourites list non-empty, and its first card is then the same
        // quote as chapter 1's first card.
        quotes().updateFavourite(1, true);
        // Each row holds the stored language, the language after translate and the first card's
        // text; any value other than "hindi" flips to Hindi, as the "marathi" row shows.
        String[][] flips = {{"hindi", "english", "Chapter 1, quote 1"}, {"english", "hindi", "अध्याय 1, सूक्ति 1"},
                {"marathi", "hindi", "अध्याय 1, सूक्ति 1"}};
        for (String[] flip : flips) {
            prefs().edit().putString("language", flip[0]).commit();
            Activity chapter = chapter(1);
            Activity favourites = favouritesFromHome();
            for (Activity screen : new Activity[]{chapter, favourites}) {
                // Written again before each tap, because translating the chapter screen has
                // already flipped the stored value by the time the favourites screen is tried.
                prefs().edit().putString("language", flip[0]).commit();
                tapMenu(screen, R.id.quicktranslate);
                assertEquals(flip[1], prefs().getString("language", null));
                Activity reopened = follow(screen, screen.getClass());
                LinearLayoutManager list = screen instanceof chapterwise
                        ? ((chapterwise) reopened).linearLayoutManager : ((favourite) reopened).linearLayoutManager;
                assertEquals(flip[2], quoteText(card(list, 0)));
            }
        }
    }

    @Test
    public void translateOnAnEmptyListReopensItUnscrolled() {
        favourite empty = favouritesFromHome();
        tapMenu(empty, R.id.quicktranslate);
        Intent reopen = next(empty);
        // With no items there is no first visible position, so the scroll extra is "-1",
        // RecyclerView's NO_POSITION; the reopened screen must accept it and stay open.
        assertEquals("-1", reopen.getStringExtra("scroll"));
        favourite reopened = open(favourite.class, reopen);
        assertEquals(0, reopened.adapter.getItemCount());
        assertFalse(reopened.isFinishing());
    }
}
