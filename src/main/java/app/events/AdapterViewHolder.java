package app.events;

import android.view.View;

import f1.d1_2;

/**
 * Item view holder that keeps the ItemAdapter it belongs to.
 */
public final class AdapterViewHolder extends d1_2 {

    public final ItemAdapter adapter;

    public AdapterViewHolder(ItemAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
