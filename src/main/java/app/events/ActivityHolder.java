/*
 * Holds one CropActivity in a final field, set once by the constructor.
 */
package app.events;

import com.ixritro.photoeditor.bookphotoframes.CropActivity;

public final class ActivityHolder {
	public final CropActivity activity;
	public ActivityHolder(CropActivity cropActivity) {
		this.activity=cropActivity;
    }
}
