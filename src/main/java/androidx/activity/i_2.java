package androidx.activity;

import com.ixritro.stickerview.StickerView;

import sticker.TextStickerDrawable;

/**
 * Adds a text sticker once the sticker view has been laid out (posted task, kind 9).
 */
public final class i_2 implements Runnable {
    public final StickerView stickers;
    public final TextStickerDrawable sticker;
    public final int position;

    public i_2(StickerView stickers, TextStickerDrawable sticker, int position, int kind) {
        this.stickers = stickers;
        this.sticker = sticker;
        this.position = position;
    }

    @Override
    public void run() {
        stickers.addSticker(sticker, position);
    }
}
