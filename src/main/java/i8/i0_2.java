package i8;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.GlobalScope;

/** Short name for GlobalScope: y is a scope on GlobalScope's context. */
public final class i0_2 implements CoroutineScope {
    public static final i0_2 y = new i0_2();
    @Override public CoroutineContext getCoroutineContext() { return GlobalScope.INSTANCE.getCoroutineContext(); }
}
