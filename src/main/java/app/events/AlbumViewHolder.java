package app.events;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for one album cell; keeps the AlbumAdapter it belongs to.
 */
public final class AlbumViewHolder extends RecyclerView.ViewHolder {

    public final AlbumAdapter adapter;

    public AlbumViewHolder(AlbumAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
