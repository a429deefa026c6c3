/*
 * Wraps one AlbumActivity so album items can launch screens from it.
 */
package app.events;

import com.ixritro.photoeditor.bookphotoframes.AlbumActivity;

public final class AlbumHolder {

    public final AlbumActivity activity;

    public AlbumHolder(AlbumActivity activity) {
        this.activity = activity;
    }
}
