/*
 * Builds the keyboard's text-art pages for a ViewPager. Each page is a ListView over one row of
 * ART, and a tap commits the tapped picture through FrtyOneIME.commitAndClear. The view returned
 * for a page also serves as its pager key.
 */
package font.picker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.viewpager.widget.PagerAdapter;

import com.quavetia.frtyone.R;
import com.quavetia.frtyone.frtyone_service.FrtyOneIME;

import java.util.List;

/**
 * The keyboard's text-art pages: each page is a list of short text pictures, and a tap on one
 * commits it.
 */
public final class ArtPagerAdapter extends PagerAdapter
{
    /**
     * One inner array per page, in page order; pages beyond ART's length are never shown.
     */
    public static final String[][] ART = {
            {"(◕‿◕)", "¯\\_(ツ)_/¯", "ʕ•ᴥ•ʔ", "(ᵔᴥᵔ)", "(｡◕‿◕｡)", "( ͡° ͜ʖ ͡°)"},
            {"(╯°□°）╯︵ ┻━┻", "┬─┬ノ( º _ ºノ)", "(ง'̀-'́)ง", "ಠ_ಠ", "(ಥ﹏ಥ)", "(•_•)"},
            {"♥‿♥", "(づ｡◕‿‿◕｡)づ", "(^_^)/", "ヽ(•‿•)ノ", "(☞ﾟヮﾟ)☞", "~(˘▾˘~)"}
    };

    public Context      context;
    public List<String> pages;

    public ArtPagerAdapter(Context ctx, List<String> pages)
    {
        this.context = ctx;
        this.pages = pages;
    }

    @Override
    public int getCount()
    {
        // The smaller size keeps positions inside ART. For example, four page names and three ART
        // rows give three pages; two names show only the first two rows.
        return Math.min(pages.size(), ART.length);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        final String[] items = ART[position];
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, R.layout.frtyone_art_item, items));
        // items is the captured array for this page, so pos indexes the same strings the list
        // shows.
        list.setOnItemClickListener((parent, view, pos, id) -> FrtyOneIME.commitAndClear(items[pos]));
        container.addView(list);
        // Returning the view itself lets isViewFromObject compare by identity and destroyItem cast
        // it straight back.
        return list;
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
