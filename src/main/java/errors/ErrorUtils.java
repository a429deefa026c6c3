package errors;

import kotlin.ExceptionsKt;

/** Formats an error for a report: Kotlin's stackTraceToString. */
public final class ErrorUtils {
    public static String formatError(Throwable error) { return ExceptionsKt.stackTraceToString(error); }
}
