/*
 * Holds one final reference to an EffectActivity, set once in the constructor.
 */
package app.events;

import com.ixritro.photoeditor.bookphotoframes.EffectActivity;

public final class EffectActivityHolder{
    public final EffectActivity activity;
    public EffectActivityHolder(EffectActivity activity) {
        this.activity = activity;
    }
}
