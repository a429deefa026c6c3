package lambdas;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Deferred;

/**
 * Base of the app's coroutine bodies: Kotlin's SuspendLambda of two arguments (scope and
 * continuation), which Kotlin code cannot extend. A body gives create(completion), a fresh copy,
 * and invokeSuspend(result), the step that runs each time the coroutine resumes.
 */
public abstract class SuspendBlock extends SuspendLambda implements Function2<Object, Object, Object> {

    public SuspendBlock(Continuation completion) {
        super(2, completion);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return create(completion);
    }

    /** Deferred.await for Kotlin bodies, which cannot call a suspend function outside one. */
    public static Object await(Deferred deferred, Continuation continuation) {
        return deferred.await(continuation);
    }
}
