package com.fenvitra.Adaptar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvitra.R;
import com.fenvitra.model.AppThemeOrLockScreen;

import java.util.ArrayList;

/**
 * Grid cells of a catalogue, each showing an entry's name. Every mode (20 themes, 24 apps, 25 live
 * wallpapers, 26 lock screens) shows its cells the same way.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<AppThemeOrLockScreen> items;

    /**
     * The list passed in is kept as is, not copied, so the cells always show its current contents.
     */
    public RecyclerViewAdapter(Context context, ArrayList<AppThemeOrLockScreen> items, int mode) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract. The
        // layout's root must be a TextView, since onBindViewHolder casts itemView to one.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.catalogue_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position).name);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
