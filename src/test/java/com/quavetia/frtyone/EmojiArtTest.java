/*
 * Tests the keyboard's emoji and text-art panels through ImeHarness. It opens each panel by key or
 * button and picks a tab. It finds the page the ViewPager actually shows, taps its first item, and
 * checks the committed text, tab colours and the dictionary tracker. Pages are found only after
 * the keyboard's root view is placed in an activity window, since layout gives them positions.
 */
package com.quavetia.frtyone;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quavetia.frtyone.frtyone_service.FrtyOneIME;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.emoji.EmojiCatalog;

/** The emoji and text-art panels: pages, tabs and taps that commit. */
@RunWith(RobolectricTestRunner.class)
public class EmojiArtTest {

    /**
     * A plain text field with no editor action.
     */
    private static ImeHarness ime() {
        return new ImeHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
    }

    /** Shows the keyboard in a window, as the system does, and returns the page the pager shows. */
    private static AbsListView shownPage(ImeHarness h, int pagerId) {
        // Without a window the views are never laid out, so every page would sit at left 0 and
        // could not be told apart.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(h.root);
        ImeHarness.idle();
        ViewPager pager = h.root.findViewById(pagerId);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // ViewPager keeps neighbouring pages attached off screen. The shown one is the child
            // whose left edge equals the pager's scroll offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return (AbsListView) pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    private static void tapFirst(AbsListView page) {
        // The first visible row stands for item 0; its id is passed as 0.
        page.performItemClick(page.getChildAt(0), 0, 0);
        ImeHarness.idle();
    }

    private static int colour(ImeHarness h, int id) {
        // The tab backgrounds must be plain ColorDrawables, or this cast throws.
        return ((ColorDrawable) h.root.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void emojiKeyOpensSixPagesAndFirstFaceCommits() {
        ImeHarness h = ime();
        h.type("ab");
        // Key code 7001 opens the emoji panel; the checks below show that opening it commits
        // nothing.
        h.key(7001);
        assertEquals(View.VISIBLE, h.root.findViewById(R.id.rel_emoji).getVisibility());
        assertEquals("ab", h.text());
        assertEquals(6, ((ViewPager) h.root.findViewById(R.id.pager)).getAdapter().getCount());
        tapFirst(shownPage(h, R.id.pager));
        assertEquals("ab\uD83D\uDE00", h.text());
        // Committing from a panel also clears the text the dictionary tracker has collected.
        assertEquals("", FrtyOneIME.dictTracker.getText().toString());
    }

    @Test
    public void emojiTabSelectsAndColoursItsPage() {
        ImeHarness h = ime();
        h.click(R.id.iv_emoji);
        h.click(R.id.ll_e7);
        AbsListView page = shownPage(h, R.id.pager);
        // Tab ll_e7 selects page 3, whose list is activityEmojis, as the committed text checks.
        assertEquals(3, ((ViewPager) h.root.findViewById(R.id.pager)).getCurrentItem());
        int accent = h.ime.getResources().getColor(R.color.top_color);
        int plain = h.ime.getResources().getColor(R.color.emoji_unselected);
        assertEquals(accent, colour(h, R.id.ll_e7));
        assertEquals(plain, colour(h, R.id.ll_e1));
        tapFirst(page);
        assertEquals(new String(Character.toChars(EmojiCatalog.activityEmojis.get(0))), h.text());
        // A new field hides the panel; the emoji button then opens it again.
        h.ime.onStartInputView(h.info, false);
        assertEquals(View.GONE, h.root.findViewById(R.id.rel_emoji).getVisibility());
        h.click(R.id.iv_emoji);
        assertEquals(View.VISIBLE, h.root.findViewById(R.id.rel_emoji).getVisibility());
    }

    @Test
    public void artTabShowsItsPageAndItemCommits() {
        ImeHarness h = ime();
        h.click(R.id.iv_theme);
        assertEquals(View.VISIBLE, h.root.findViewById(R.id.rel_art_pager).getVisibility());
        h.click(R.id.ll_art1);
        AbsListView page = shownPage(h, R.id.mViewpagerArt);
        // Tab ll_art1 selects page 2, the third ART row. Its first item is "♥‿♥", as the checks
        // below confirm.
        assertEquals(2, ((ViewPager) h.root.findViewById(R.id.mViewpagerArt)).getCurrentItem());
        assertEquals(h.ime.getResources().getColor(R.color.emoji_selected), colour(h, R.id.ll_art1));
        assertEquals(h.ime.getResources().getColor(R.color.emoji_unselected), colour(h, R.id.ll_art2));
        String item = ((TextView) page.getChildAt(0)).getText().toString();
        tapFirst(page);
        assertEquals("♥‿♥", item);
        assertEquals(item, h.text());
    }
}
