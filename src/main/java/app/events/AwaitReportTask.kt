package app.events

import kotlin.coroutines.Continuation
import kotlinx.coroutines.Deferred
import lambdas.SuspendBlock

// Suspend lambda body: awaits the deferred value and discards it
class AwaitReportTask(val deferred: Deferred<*>, completion: Continuation<Any?>?) : SuspendBlock(completion) {
    var label: Int = 0

    override fun invoke(scope: Any?, completion: Any?): Any? {
        // Builds a fresh copy through create, so each invocation starts at label 0.
        return (create(completion as Continuation<*>) as AwaitReportTask).invokeSuspend(Result.success(Unit))
    }

    override fun create(completion: Continuation<*>): Continuation<Unit> {
        return AwaitReportTask(deferred, completion as Continuation<Any?>)
    }

    /**
     * label 0 starts the await. On suspension it returns the marker and later resumes at label 1.
     * getOrThrow rethrows a failed result; the awaited value is discarded either way.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
        var outcome: Any? = result.getOrThrow()
        when (label) {
            0 -> {
                label = 1
                outcome = SuspendBlock.await(deferred, this)
                if (outcome === suspended) {
                    return suspended
                }
            }
            1 -> {}
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
