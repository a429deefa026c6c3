package app.events;

import android.app.AlertDialog;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.ixritro.photoeditor.bookphotoframes.MainActivity;
import com.ixritro.photoeditor.bookphotoframes.R;

import dialogs.ExitDialogHolder;

/**
 * The home screen's back handling: asks in a dialog before closing the app. Yes dismisses the
 * dialog and finishes the screen, no only closes the dialog.
 */
public final class ExitBackCallback extends OnBackPressedCallback {
    public final MainActivity activity;

    public ExitBackCallback(MainActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        View view = activity.getLayoutInflater().inflate(R.layout.exit_dialog, null);
        ExitDialogHolder holder = new ExitDialogHolder();
        holder.dialog = new AlertDialog.Builder(activity).setView(view).create();
        view.findViewById(R.id.yesBtn).setOnClickListener(new ClickActionListener(holder, 2, activity));
        view.findViewById(R.id.noBtn).setOnClickListener(v -> holder.dialog.dismiss());
        holder.dialog.show();
    }
}
