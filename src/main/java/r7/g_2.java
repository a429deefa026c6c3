package r7;

/** Short name for Kotlin's Unit. */
public final class g_2 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;
}
