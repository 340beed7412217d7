/*
 * Builds the keyboard's emoji pages for a ViewPager. Each page turns one EmojiCatalog list of code
 * points into strings, shows them in an eight-column grid on the IME's context, and commits a
 * tapped emoji through FrtyOneIME.commitAndClear. Page count comes from tabs, while page content
 * comes from codesFor.
 */
package font.picker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import com.quavetia.frtyone.R;
import com.quavetia.frtyone.frtyone_service.FrtyOneIME;

import java.util.ArrayList;
import java.util.List;

import app.emoji.EmojiCatalog;

/**
 * The keyboard's emoji pages: page i is a grid of the i-th EmojiCatalog list, in the order the
 * keyboard loads them. A tap on a cell commits that emoji.
 */
public final class EmojiPagerAdapter extends PagerAdapter
{
    public FrtyOneIME   ime;
    public List<String> tabs;

    /** The catalog lists must be loaded before a page is built. */
    public EmojiPagerAdapter(FrtyOneIME ime, List<String> tabs)
    {
        this.ime = ime;
        this.tabs = tabs;
    }

    /**
     * Positions from 5 upward all fall to the travel list. With six tabs, page 5 is travel; any
     * extra tab would repeat it.
     */
    static ArrayList<Integer> codesFor(int position)
    {
        switch (position) {
            case 0:  return EmojiCatalog.faceEmojis;
            case 1:  return EmojiCatalog.animalEmojis;
            case 2:  return EmojiCatalog.foodEmojis;
            case 3:  return EmojiCatalog.activityEmojis;
            case 4:  return EmojiCatalog.objectEmojis;
            default: return EmojiCatalog.travelEmojis;
        }
    }

    @Override
    public int getCount()
    {
        // The count follows the tab names, not the number of catalog lists.
        return tabs.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // The strings are rebuilt each time the pager instantiates the page.
        final ArrayList<String> emojis = new ArrayList<>();
        for (int code : codesFor(position)) {
            emojis.add(FrtyOneIME.codePointToString(code));
        }
        // The IME service is the context, as no activity hosts the keyboard.
        GridView grid = new GridView(ime);
        grid.setNumColumns(8);
        grid.setAdapter(new ArrayAdapter<>(ime, R.layout.frtyone_emoji_item, emojis));
        // pos indexes the same list the grid adapter shows.
        grid.setOnItemClickListener((parent, view, pos, id) -> FrtyOneIME.commitAndClear(emojis.get(pos)));
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }
}
