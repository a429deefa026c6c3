package strings;

import kotlin.text.StringsKt;

/** Kotlin's trim for Java callers. */
public final class StringExtensions {
    public static CharSequence trim(CharSequence value) { return StringsKt.trim(value); }
}
