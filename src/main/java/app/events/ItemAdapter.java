/*
 * Fills a RecyclerView with drawable resources, one image per row, and takes the array, the holder
 * class and the click type all from the listener's class. The same instanceof tests run in the
 * constructor, onCreateViewHolder and onBindViewHolder, so the three always agree. A listener that
 * is neither an EffectActivityHolder nor a FrameActivityHolder gets the frames, an
 * AdapterViewHolder and type 2.
 */
package app.events;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.photoeditor.bookphotoframes.R;

/**
 * The frame and effect lists. The listener names the screen: an EffectActivityHolder lists the
 * effects (click type 0), a FrameActivityHolder the frames to open (type 1), and a
 * FrameAlphaSetter the frames to swap in the editor (type 2).
 */
public final class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int[] FRAMES = {R.drawable.frame_01, R.drawable.frame_02, R.drawable.frame_03, R.drawable.frame_04};
    public static final int[] EFFECTS = {R.drawable.effect_portrait_01, R.drawable.effect_portrait_02, R.drawable.effect_portrait_03};

    public final Context context;
    public final Object listener;
    public final int[] items;

    public ItemAdapter(Context context, Object listener) {
        this.context = context;
        this.listener = listener;
        // items is final and set only here, so the row count and the images stay fixed for the
        // life of this adapter.
        this.items = listener instanceof EffectActivityHolder ? EFFECTS : FRAMES;
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        if (listener instanceof EffectActivityHolder) {
            return new EffectViewHolder(this, itemView);
        }
        if (listener instanceof FrameActivityHolder) {
            return new FrameViewHolder(this, itemView);
        }
        return new AdapterViewHolder(this, itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView image = holder.itemView.findViewById(R.id.itemImage);
        image.setImageResource(items[position]);
        // Worked: a FrameActivityHolder listener binding position 3 gets an ItemClickListener
        // built with (this, 3, 1). A new listener is made on each bind, so a recycled row never
        // keeps the position it had before.
        int type = listener instanceof EffectActivityHolder ? 0 : listener instanceof FrameActivityHolder ? 1 : 2;
        holder.itemView.setOnClickListener(new ItemClickListener(this, position, type));
    }
}
