package util;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

/**
 * Kotlin's coroutine builders async and launch for the app's coroutine bodies, which are Java
 * SuspendLambda objects that Kotlin code cannot pass as a suspend block.
 */
public final class KotlinUtils {
    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block) { return BuildersKt.launch(scope, context, CoroutineStart.DEFAULT, block); }
    public static Deferred async(CoroutineScope scope, Function2 block) { return BuildersKt.async(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block); }
}
