package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavetia.frtyone.R;
import com.quavetia.frtyone.frtyone_actvities.StatusActivity;
import com.quavetia.frtyone.frtyone_service.FrtyOneIME;

import java.util.ArrayList;

/**
 * Adapter for the saved texts of frtyone_category. Built with ids (StatusActivity), each row has a
 * delete control that removes its row from the table and reloads the screen. Built with names only
 * (the keyboard's saved-texts panel), a tap on a row commits its text.
 */
public final class CategoryAdapter extends BaseAdapter
{
    /** Parallel to names; null in the keyboard, where rows cannot be deleted. */
    public ArrayList<Integer>  ids;
    public ArrayList<String>   names;
    public Context             context;

    public CategoryAdapter(Context ctx, ArrayList<String> names)
    {
        this(ctx, null, names);
    }

    public CategoryAdapter(Context ctx, ArrayList<Integer> ids, ArrayList<String> names)
    {
        this.context = ctx;
        this.ids = ids;
        this.names = names;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.frtyone_raw_status, parent, false);
            holder = new ViewHolder();
            holder.label = convertView.findViewById(R.id.tv_status_text);
            holder.delete = convertView.findViewById(R.id.iv_delete_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final String text = names.get(position);
        holder.label.setText(text);

        if (ids == null) {
            holder.delete.setVisibility(View.GONE);
            convertView.setOnClickListener(v -> FrtyOneIME.commitAndClear(text));
        } else {
            final int id = ids.get(position);
            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setOnClickListener(v -> {
                StatusActivity.dbHelper.getWritableDatabase()
                        .delete("frtyone_category", "frtyone_cat_id=?", new String[]{String.valueOf(id)});
                StatusActivity.loadCategories();
            });
        }
        return convertView;
    }

    /**
     * Holds the two child views of a row.
     */
    public static final class ViewHolder
    {
        public TextView label;
        public ImageView delete;
    }
}
