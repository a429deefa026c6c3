package r7;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

/**
 * Short names for Kotlin's null checks, roundToInt and the coroutine builders async and launch.
 */
public final class e_2 {
    public static void h(Object value, String name) { Intrinsics.checkNotNullParameter(value, name); }
    public static void g(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }
    public static void A(String name) { Intrinsics.throwUninitializedPropertyAccessException(name); }
    public static int w(double value) { return MathKt.roundToInt(value); }
    public static Deferred c(CoroutineScope scope, Function2 block) { return util.KotlinUtils.coroutineScope(scope, block); }
    public static Job s(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) { return util.KotlinUtils.launch(scope, context, block, mask); }
}
