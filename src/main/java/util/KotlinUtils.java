package util;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

/**
 * Kotlin's null checks and coroutine builders for the Java screens. A launch mask with bit 0 set
 * takes the default (empty) context, as Kotlin's default arguments do.
 */
public final class KotlinUtils {
    public static void checkNotNullExpressionValue(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }
    public static void throwUninitializedPropertyAccessException(String name) { Intrinsics.throwUninitializedPropertyAccessException(name); }
    public static CoroutineScope contextOf(CoroutineContext context) { return CoroutineScopeKt.CoroutineScope(context); }
    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) { return BuildersKt.launch(scope, (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context, CoroutineStart.DEFAULT, block); }
    public static Deferred coroutineScope(CoroutineScope scope, Function2 block) { return BuildersKt.async(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block); }
}
