package stickerevents;

/**
 * What a sticker icon does when used: delete the sticker, flip it, or zoom and rotate it.
 */
public final class StickerAction {

    public static final int DELETE = 0;
    public static final int FLIP = 1;
    public static final int ZOOM = 2;

    public final int type;

    /** A flip action. */
    public StickerAction() {
        this(FLIP);
    }

    /** An action of the given type: DELETE (0), FLIP (1) or ZOOM (2). */
    public StickerAction(int type) {
        this.type = type;
    }
}
