package runtime;

/** Kotlin's Unit, the value a finished coroutine body returns. */
public final class UnitValue {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;
}
