package app.events;

import com.google.android.gms.ads.MobileAds;
import com.ixritro.photoeditor.bookphotoframes.SplashActivity;

import kotlin.coroutines.Continuation;
import lambdas.SuspendBlock;

/**
 * Coroutine body that starts ads SDK initialization from the splash screen; every path that
 * returns yields r7.g_2.a.
 */
public final class AdsInitCoroutine extends SuspendBlock {
    public final SplashActivity activity;

    @Override
    public final Object invoke(Object obj, Object obj2){
        // Each invocation builds a fresh instance bound to the given continuation and runs it with
        // the unit value.
        AdsInitCoroutine created = (AdsInitCoroutine)create((Continuation) obj2);
        Object unit = r7.g_2.a;
        return created.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object obj){
        k7.k_2.v0(obj);
        SplashActivity activity = this.activity;
        InitializationListener listener = new InitializationListener();
        // Starts the ads SDK; the SDK itself runs the start only once and reports to the listener.
        MobileAds.initialize(activity, listener);
        return r7.g_2.a;
    }

    @Override
    public final Continuation create(Continuation e_2){
        return new AdsInitCoroutine(this.activity, e_2);
    }

    public AdsInitCoroutine(SplashActivity activity, Continuation e_2){
        super(e_2);
        this.activity = activity;
    }
}
