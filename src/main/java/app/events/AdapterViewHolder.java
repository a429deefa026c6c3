/*
 * Holds one RecyclerView row view together with the ItemAdapter that created it, so row code can
 * reach that adapter.
 */
package app.events;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AdapterViewHolder extends RecyclerView.ViewHolder {

    public final ItemAdapter adapter;

    public AdapterViewHolder(ItemAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
