package runtime;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's null checks under the names the listeners use. */
public final class Checks {
    public static void checkParameter(Object value, String name) { Intrinsics.checkNotNullParameter(value, name); }
    public static void checkValue(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }
    public static void throwUninitialized(String name) { Intrinsics.throwUninitializedPropertyAccessException(name); }
}
