package app.events;

import com.google.android.gms.ads.MobileAds;
import com.ixritro.photoeditor.bookphotoframes.SplashActivity;

import kotlin.coroutines.Continuation;
import lambdas.SuspendBlock;
import kotlin.ResultKt;
import kotlin.Unit;

/**
 * Coroutine body that starts ads SDK initialization from the splash screen; every path that
 * returns yields Unit.INSTANCE.
 */
public final class AdsInitCoroutine extends SuspendBlock {
    public final SplashActivity activity;

    @Override
    public final Object invoke(Object obj, Object obj2){
        // Each invocation builds a fresh instance bound to the given continuation and runs it with
        // the unit value.
        return ((AdsInitCoroutine) create((Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj){
        ResultKt.throwOnFailure(obj);
        SplashActivity activity = this.activity;
        InitializationListener listener = new InitializationListener();
        // Starts the ads SDK; the SDK itself runs the start only once and reports to the listener.
        MobileAds.initialize(activity, listener);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Continuation completion){
        return new AdsInitCoroutine(this.activity, completion);
    }

    public AdsInitCoroutine(SplashActivity activity, Continuation completion){
        super(completion);
        this.activity = activity;
    }
}
