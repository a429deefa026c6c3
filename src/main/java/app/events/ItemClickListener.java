/*
 * Handles a tap on one adapter row and chooses the action by type. Type 0 sets the tapped effect
 * as the background of the effect image, and 1 opens the photo frame editor for the tapped frame.
 * Any other value sets the frame background and makes the frame fully opaque. The adapter's
 * listener must be the holder class that matches type, and items[position] supplies the drawable
 * resource or frame id.
 */
package app.events;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixritro.photoeditor.bookphotoframes.PhotoFrameEditActivity;

public final class ItemClickListener implements View.OnClickListener {

    public final int type;
    public final ItemAdapter adapter;
    public final int position;

    public ItemClickListener(ItemAdapter adapter, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0: {
                // Show the chosen effect as background
                EffectActivityHolder selector = (EffectActivityHolder) adapter.listener;
                // position must fall inside adapter.items, because this index is read outside the
                // try.
                int resourceId = adapter.items[position];
                try {
                    View effect = selector.activity.effectImage;
                    effect.setBackgroundResource(resourceId);
                } catch (Exception e) {

                }
                return;
            }
            case 1: {
                // Open the editor for the chosen frame
                FrameActivityHolder holder = (FrameActivityHolder) adapter.listener;
                int frameId = adapter.items[position];
                Context context = holder.activity;
                try {
                    Intent intent = new Intent(context, PhotoFrameEditActivity.class);
                    // The editor receives the chosen frame id under the "frameid" extra.
                    intent.putExtra("frameid", frameId);
                    context.startActivity(intent);
                } catch (Exception e) {

                }
                return;
            }
            default: {
                // Show the chosen frame as background
                FrameAlphaSetter selector = (FrameAlphaSetter) adapter.listener;
                int resourceId = adapter.items[position];
                try {
                    View frame = selector.activity.frame;
                    frame.setBackgroundResource(resourceId);
                    // Alpha 1.0 shows the newly chosen frame fully opaque.
                    selector.setFrameAlpha(1.0f);
                } catch (Exception e) {

                }
                return;
            }
        }
    }
}
