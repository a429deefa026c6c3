package concurrency;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/** Dispatchers.Main, the Android main thread. */
public final class MainDispatchers {
    public static final MainCoroutineDispatcher DISPATCHER = Dispatchers.getMain();
}
