package app.events;

import com.ixritro.stickerview.StickerView;

import sticker.TextStickerDrawable;

/**
 * Adds a text sticker once the sticker view has been laid out (a posted task).
 */
public final class AddStickerTask implements Runnable {
    public final StickerView stickers;
    public final TextStickerDrawable sticker;
    public final int position;

    public AddStickerTask(StickerView stickers, TextStickerDrawable sticker, int position) {
        this.stickers = stickers;
        this.sticker = sticker;
        this.position = position;
    }

    @Override
    public void run() {
        stickers.addSticker(sticker, position);
    }
}
