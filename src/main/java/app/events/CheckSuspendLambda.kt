package app.events

// Suspend lambda body: awaits the deferred value and discards it
class CheckSuspendLambda(val deferred: i8.v_2, completion: t7.e_2) : v7.f_2(completion), a8.p_2 {
    var label: Int = 0

    override fun c(scope: Any?, completion: Any?): Any? {
        // Builds a fresh copy through e, so each invocation starts at label 0.
        return (e(completion as t7.e_2) as CheckSuspendLambda).g(r7.g_2.a)
    }

    override fun e(completion: t7.e_2): t7.e_2 {
        return CheckSuspendLambda(deferred, completion)
    }

    /**
     * label 0 starts the await. On suspension it returns the marker and later resumes at label 1.
     * The awaited value is discarded either way.
     */
    override fun g(result: Any?): Any? {
        val suspended = u7.a_2.COROUTINE_SUSPENDED
        var outcome = result
        when (label) {
            0 -> {
                k7.k_2.v0(outcome)
                label = 1
                outcome = (deferred as i8.w_2).H(this)
                if (outcome === suspended) {
                    return suspended
                }
            }
            1 -> k7.k_2.v0(outcome)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return r7.g_2.a
    }
}
