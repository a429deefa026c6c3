package app.events;

import android.view.View;

import f1.d1_2;

/**
 * Holder for frame items. Its VIEW_TYPE is 0, the same as EffectViewHolder.
 */
public final class FrameViewHolder extends d1_2 {
    public static final int VIEW_TYPE = 0;

    public final ItemAdapter adapter;

    public FrameViewHolder(ItemAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
