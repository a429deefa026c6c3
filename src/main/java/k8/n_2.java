package k8;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/** Short name for Dispatchers.Main. */
public final class n_2 {
    public static final MainCoroutineDispatcher a = Dispatchers.getMain();
}
