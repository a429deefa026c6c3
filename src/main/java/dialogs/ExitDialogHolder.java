package dialogs;

import android.app.AlertDialog;

/**
 * Holds the home screen's exit dialog, so its yes button can dismiss it.
 */
public final class ExitDialogHolder {
    public AlertDialog dialog;
}
