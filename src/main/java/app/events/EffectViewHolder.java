/*
 * RecyclerView row holder that keeps a reference to its owning ItemAdapter and exposes view type 0
 * through VIEW_TYPE.
 */
package app.events;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EffectViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE = 0;

    public final ItemAdapter adapter;

    public EffectViewHolder(ItemAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
