package k7;

import kotlin.ExceptionsKt;
import kotlin.ResultKt;

/** Short names for Kotlin's stackTraceToString and Result.throwOnFailure. */
public final class k_2 {
    public static String u0(Throwable error) { return ExceptionsKt.stackTraceToString(error); }
    public static void v0(Object result) { ResultKt.throwOnFailure(result); }
}
