package dispatch;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** Dispatchers.IO, for blocking work such as network posts. */
public final class IoDispatcherHolder {
    public static final CoroutineDispatcher IO = Dispatchers.getIO();
}
