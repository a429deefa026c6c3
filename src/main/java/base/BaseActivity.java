package base;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the splash and home screens: an AppCompatActivity that hands out its back dispatcher.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public final OnBackPressedDispatcher getBackDispatcher() {
        return getOnBackPressedDispatcher();
    }
}
