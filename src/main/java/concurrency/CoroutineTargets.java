package concurrency;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.GlobalScope;

/** The scope error reports run in: SCOPE is a scope on GlobalScope's context. */
public final class CoroutineTargets implements CoroutineScope {
    public static final CoroutineTargets SCOPE = new CoroutineTargets();
    @Override public CoroutineContext getCoroutineContext() { return GlobalScope.INSTANCE.getCoroutineContext(); }
}
