/*
 * One click handler shared by three screens, with the int mode picking the action and the two
 * Object fields read as different types per mode. Mode 0 opens PhotoActivity for an album image
 * path. Mode 1 turns the text typed in a dialog into an outlined text sticker on EffectActivity's
 * sticker view. Any other mode closes the exit dialog and finishes MainActivity. In mode 1 the
 * text size is fitted to the sticker's text box before the stroke and fill layouts are built, so
 * the sticker draws layouts prepared here.
 */
package app.events;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.widget.EditText;

import com.ixritro.photoeditor.bookphotoframes.EffectActivity;
import com.ixritro.photoeditor.bookphotoframes.MainActivity;
import com.ixritro.photoeditor.bookphotoframes.PhotoActivity;
import com.ixritro.stickerview.StickerView;

import dialogs.ExitDialogHolder;
import sticker.TextStickerDrawable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ClickActionListener implements View.OnClickListener {

    /**
     * Fixed at construction; 0 and 1 select those branches and every other value falls to the
     * exit-dialog branch.
     */
    public final int mode;
    /**
     * Its type depends on mode: AlbumAdapter for 0, EditText for 1, ExitDialogHolder otherwise. A
     * mismatched pair fails with a ClassCastException on click.
     */
    public final Object target;
    /**
     * A path String for mode 0, EffectActivity for 1, MainActivity otherwise.
     */
    public final Object extra;

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Object extra = this.extra;
        Object target = this.target;
        switch (mode) {
            case 0: {
                AlbumAdapter this_ = (AlbumAdapter) target;
                String path = (String) extra;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                Intrinsics.checkNotNullParameter(path, "$path");
                // The activity serves as the Context for both the Intent and startActivity.
                Context ctx = this_.getAlbumHolder().activity;
                // Any failure to start the screen is swallowed, so the click then does nothing
                // visible.
                try {
                    Intent intent = new Intent(ctx, PhotoActivity.class);
                    intent.putExtra("path", path);
                    ctx.startActivity(intent);
                } catch (Exception ignored) {
                }
                break;
            }
            case 1: {
                EditText edit = (EditText) target;
                EffectActivity this_ = (EffectActivity) extra;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                Editable textString = edit.getText();
                Intrinsics.checkNotNullExpressionValue(textString, "textEdt.text");
                // Trimmed, so input of only spaces counts as empty: no sticker is made, yet the
                // dialog still closes below.
                String enteredText = StringsKt.trim(textString).toString();
                if ((enteredText.length() > 0)) {
                    TextStickerDrawable texts = new TextStickerDrawable(this_);
                    texts.text = enteredText;
                    // A black stroke under a white fill gives outlined text. Both paints belong to
                    // the sticker and are changed in place.
                    TextPaint strokePaint = texts.strokePaint;
                    strokePaint.setColor(Color.BLACK);
                    TextPaint fillPaint = texts.fillPaint;
                    fillPaint.setColor(Color.WHITE);
                    texts.alignment = Layout.Alignment.ALIGN_CENTER;
                    Rect bounds = texts.textRect;
                    int boxHeight = bounds.height();
                    int boxWidth = bounds.width();
                    String content = texts.text;
                    // With no text or a zero-sized box the fitting is skipped, and the sticker is
                    // still added, without the layouts built below.
                    if (content != null && content.length() > 0 && boxHeight > 0 && boxWidth > 0) {
                        float size = texts.maxTextSize;
                        // A non-positive maxTextSize also skips the fitting.
                        if (!(size <= 0.0f)) {
                            // Shrink the text size in steps of 2 until the text fits the box or the minimum size is hit
                            strokePaint.setTextSize(size);
                            int textHeight = new StaticLayout(content, strokePaint, boxWidth,
                                    Layout.Alignment.ALIGN_NORMAL, texts.lineSpacing, 0.0f, true).getHeight();
                            float minSize;
                            while (true) {
                                minSize = texts.minTextSize;
                                // Example: max 40, min 21, and the text too tall at every size.
                                // Sizes go 40, 38 and so on down to 22; then max(20, 21) gives 21,
                                // and the loop stops because size is no longer above min.
                                if (textHeight <= boxHeight || !(size > minSize)) {
                                    break;
                                }
                                size = Math.max(size - 2.0f, minSize);
                                strokePaint.setTextSize(size);
                                textHeight = new StaticLayout(content, strokePaint, boxWidth,
                                        Layout.Alignment.ALIGN_NORMAL, texts.lineSpacing, 0.0f, true).getHeight();
                            }
                            // Runs only when the loop ended on the minimum size and the text still
                            // overflows; a fit at any size skips this.
                            if (size == minSize && textHeight > boxHeight) {
                                // Still too tall at the minimum size: cut the last visible line and end it with an ellipsis
                                TextPaint measurePaint = new TextPaint(strokePaint);
                                measurePaint.setTextSize(size);
                                // Built with includePad false, so line positions leave out the
                                // font's extra padding.
                                StaticLayout measureLayout = new StaticLayout(content, measurePaint, boxWidth,
                                        Layout.Alignment.ALIGN_NORMAL, texts.lineSpacing, 0.0f, false);
                                if (measureLayout.getLineCount() > 0) {
                                    // getLineForVertical(boxHeight) is the line crossing the box's
                                    // bottom edge, and one less is the last line wholly above it.
                                    // If the first line already crosses it, lastLine is -1 and the
                                    // text stays as it is.
                                    int lastLine = measureLayout.getLineForVertical(boxHeight) - 1;
                                    if (lastLine >= 0) {
                                        int lineStart = measureLayout.getLineStart(lastLine);
                                        int lineEnd = measureLayout.getLineEnd(lastLine);
                                        float lineWidth = measureLayout.getLineWidth(lastLine);
                                        float ellipsisWidth = measurePaint.measureText("\u2026");
                                        // Moves lineEnd back one character at a time and
                                        // re-measures from lineStart until the line plus the
                                        // ellipsis fits the box width.
                                        while (boxWidth < lineWidth + ellipsisWidth) {
                                            lineEnd--;
                                            lineWidth = measurePaint.measureText(
                                                    content.subSequence(lineStart, lineEnd + 1).toString());
                                        }
                                        // Everything from lineEnd onward is dropped, later lines
                                        // included, so the text ends at the cut line.
                                        texts.text = content.subSequence(0, lineEnd) + "\u2026";
                                    }
                                }
                            }
                            strokePaint.setTextSize(size);
                            strokePaint.setStyle(Paint.Style.STROKE);
                            strokePaint.setStrokeJoin(Paint.Join.ROUND);
                            strokePaint.setStrokeWidth(3.0f);
                            // Uses the same box width as the fitting, but with the sticker's
                            // centre alignment. Alignment does not change the height measured with
                            // ALIGN_NORMAL above.
                            texts.strokeLayout = new StaticLayout(texts.text, strokePaint, bounds.width(),
                                    texts.alignment, texts.lineSpacing, 0.0f, true);
                            // The fill layout takes the same text, size and width as the stroke
                            // layout, so the two line up when drawn over each other.
                            fillPaint.setTextSize(size);
                            fillPaint.setStyle(Paint.Style.FILL);
                            texts.fillLayout = new StaticLayout(texts.text, fillPaint, bounds.width(),
                                    texts.alignment, texts.lineSpacing, 0.0f, true);
                        }
                    }
                    StickerView stickers = this_.stickerView;
                    if (stickers != null) {
                        // A sticker view not yet laid out gets the add posted to its queue, so it
                        // runs after layout; otherwise the sticker is added at once.
                        if (stickers.isLaidOut()) {
                            stickers.addSticker(texts, 1);
                        } else {
                            stickers.post(new AddStickerTask(stickers, texts, 1));
                        }
                    } else {
                        // Reached only if stickerView was never assigned. throw null runs only if
                        // the Intrinsics call returns, and keeps this branch from falling through.
                        Intrinsics.throwUninitializedPropertyAccessException("stickerview");
                        throw null;
                    }
                }
                // Reached for empty and non-empty text alike, so confirming always closes the
                // dialog.
                Dialog alertDialog = this_.textDialog;
                if (alertDialog != null) {
                    alertDialog.dismiss();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("textDialog");
                    throw null;
                }
            }
            default: {
                // Exit branch: dismisses the exit dialog, then ends MainActivity.
                ExitDialogHolder holder = (ExitDialogHolder) target;
                MainActivity this_ = (MainActivity) extra;
                Intrinsics.checkNotNullParameter(holder, "$exit_dialog");
                Intrinsics.checkNotNullParameter(this_, "this$0");
                holder.dialog.dismiss();
                this_.finish();
                break;
            }
        }
    }

    /**
     * Argument order is target first, then mode, then extra.
     */
    public ClickActionListener(Object target, int mode, Object extra) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }
}
