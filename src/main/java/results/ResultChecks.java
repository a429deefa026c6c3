package results;

import kotlin.ResultKt;

/** Kotlin's Result.throwOnFailure for a coroutine body's resumed value. */
public final class ResultChecks {
    public static void throwOnFailure(Object result) { ResultKt.throwOnFailure(result); }
}
