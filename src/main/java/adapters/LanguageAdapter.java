package adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavetia.frtyone.R;

import java.util.ArrayList;

/**
 * Adapter for language names. Built with names only (the keyboard's list of enabled languages), a
 * row is marked when its name is the saved "selected_language" and the ListView's own item click
 * handles taps. Built with enabled flags too (LanguageActivity), a row is marked when its flag is 1
 * and a tap flips that flag in place.
 */
public final class LanguageAdapter extends BaseAdapter
{
    public ArrayList<String>   names;
    /** Parallel to names; null when the adapter only shows the enabled languages. */
    public ArrayList<Integer>  enabled;
    public Context             context;
    public SharedPreferences   prefs;

    public LanguageAdapter(Context ctx, ArrayList<String> names)
    {
        this(ctx, names, null);
    }

    /**
     * The lists are stored by reference: taps change enabled in place, and the caller saves it.
     */
    public LanguageAdapter(Context ctx, ArrayList<String> names, ArrayList<Integer> enabled)
    {
        this.context = ctx;
        this.names = names;
        this.enabled = enabled;
        prefs = context.getSharedPreferences("TOAUGFRTYONE", Context.MODE_PRIVATE);
    }

    @Override
    public final int getCount()
    {
        return names.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return names.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.frtyone_raw_language, parent, false);
            holder = new ViewHolder();
            holder.label = convertView.findViewById(R.id.tv_language_name);
            holder.check = convertView.findViewById(R.id.iv_language_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.label.setText(names.get(position));

        final boolean marked;
        if (enabled == null) {
            // English is the layout the keyboard uses before any language was picked.
            marked = names.get(position).equals(prefs.getString("selected_language", "English"));
        } else {
            marked = enabled.get(position) == 1;
            // Only the settings screen handles taps itself; in the keyboard the row keeps no
            // listener so the ListView's OnItemClickListener receives the tap.
            convertView.setOnClickListener(v -> {
                enabled.set(position, marked ? 0 : 1);
                notifyDataSetChanged();
            });
        }
        holder.check.setImageResource(marked ? R.mipmap.iv_r_select : R.mipmap.iv_r_unselect);
        return convertView;
    }

    /**
     * Holds the two child views of a row.
     */
    public static final class ViewHolder
    {
        public TextView label;
        public ImageView check;
    }
}
