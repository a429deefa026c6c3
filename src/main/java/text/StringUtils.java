package text;

import kotlin.text.StringsKt;

/** Kotlin's trim and contains for Java callers. */
public final class StringUtils {
    public static CharSequence trim(String value) { return StringsKt.trim((CharSequence) value); }
    public static boolean contains(String value, String other) { return StringsKt.contains(value, other, false); }
}
