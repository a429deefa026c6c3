package app.events;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.jh;
import com.google.android.gms.internal.ads.li;
import com.google.android.gms.internal.ads.xn;
import com.ixritro.photoeditor.bookphotoframes.SplashActivity;

import y3.g2_2;
import y3.h2_2;
import y3.i2_2;
import y3.t2_2;

/**
 * Coroutine body that starts ads SDK initialization from the splash screen; every path that
 * returns yields r7.g_2.a.
 */
public final class AdsInitCoroutine extends v7.f_2 implements a8.p_2 {
    public final SplashActivity activity;

    @Override
    public final Object c(Object obj, Object obj2){
        // Each invocation builds a fresh instance bound to the given continuation and runs it with
        // the unit value.
        AdsInitCoroutine created = (AdsInitCoroutine)e((t7.e_2) obj2);
        r7.g_2 unit = r7.g_2.a;
        return created.g(unit);
    }

    @Override
    public final Object g(Object obj){
        k7.k_2.v0(obj);
        SplashActivity activity = this.activity;
        InitializationListener listener = new InitializationListener();
        i2_2 instance = i2_2.c();
        // Only the first caller starts the ads SDK initialization; later callers just register their listener.
        boolean startInitialization = false;
        // All three branches are checked under the lock on instance.a, so only one caller can set
        // instance.c and reach the setup below.
        synchronized(instance.a) {
            if(instance.c){
                instance.b.add(listener);
            }else if(instance.d){
                instance.b();
            }else{
                instance.c = true;
                instance.b.add(listener);
                startInitialization = true;
            }
        }
        if(!startInitialization){
            return r7.g_2.a;
        }
        // Only the caller that claimed the start checks the context, and it does so after
        // instance.c is already set.
        if(activity == null){
            throw new IllegalArgumentException("Context cannot be null.");
        }
        synchronized(instance.e){
            try{
                instance.a(activity);
                instance.f.R3(new h2_2(instance));
                instance.f.Y2(new xn());
                r3.p_2 requestConfiguration = instance.g;
                // The configuration is sent only when either field differs from -1; a failure
                // there is logged and setup continues.
                if(requestConfiguration.a != -1 || requestConfiguration.b != -1){
                    try{
                        instance.f.F2(new t2_2(requestConfiguration));
                    }catch(RemoteException e){
                        m8.b_2.j0("Unable to set request configuration parcel.", e);
                    }
                }
            }catch(RemoteException e){
                // A failure in the setup calls is logged, and the steps below still run.
                m8.b_2.p0("MobileAdsSettingManager initialization failed", e);
            }
            jh.a(activity);
            // When both checks are true, setup moves to an executor and this returns at once;
            // otherwise instance.e runs on an executor or on this thread.
            if((Boolean)li.a.i()){
                if((Boolean)y3.q_2.d.c.a(jh.ha)){
                    m8.b_2.d0("Initializing on bg thread");
                    c4.b_2.a.execute(new g2_2(instance, activity, 0));
                    return r7.g_2.a;
                }
            }
            if((Boolean)li.b.i()){
                if((Boolean)y3.q_2.d.c.a(jh.ha)){
                    c4.b_2.b.execute(new g2_2(instance, activity, 1));
                }else{
                    m8.b_2.d0("Initializing on calling thread");
                    instance.e(activity);
                }
            }else{
                m8.b_2.d0("Initializing on calling thread");
                instance.e(activity);
            }
        }
        return r7.g_2.a;
    }

    @Override
    public final t7.e_2 e(t7.e_2 e_2){
        return new AdsInitCoroutine(this.activity, e_2);
    }

    public AdsInitCoroutine(SplashActivity activity, t7.e_2 e_2){
        super(e_2);
        this.activity = activity;
    }
}
