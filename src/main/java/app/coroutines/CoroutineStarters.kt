@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import coroutines.BaseActivity
import coroutines.BindingInflater
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext

/**
 * Starts the coroutine and runs it in the current thread until its first suspension point.
 */
fun <T> (suspend () -> T).startCoroutineUndispatched(
    completion: Continuation<T>
) {
    // The completion goes through probeCoroutineCreated, and every result below is delivered to
    // the returned continuation rather than the original one.
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        // The completion's thread context elements are installed only for the synchronous part of
        // the block, and the finally restores them even if the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A throw before the first suspension goes to the completion as a failure instead of
        // propagating to the caller. The return keeps the completion from being resumed a second
        // time.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // A suspended block resumes the completion itself later, so resuming it here too would
    // complete it twice.
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Starts the coroutine with the given [receiver] and runs it in the current thread until its
 * first suspension point.
 */
fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(
    receiver: R,
    completion: Continuation<T>
) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        // Same context handling as the receiverless overload above.
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Runs [block] in [scope] without dispatching and returns its result, or [COROUTINE_SUSPENDED]
 * when it suspended or the scope still waits for its children.
 */
fun <T, R> undispatchedWithScope(
    scope: ScopeCoroutine<T>,
    receiver: R,
    block: suspend R.() -> T
): Any? {
    val result: Any? = try {
        block.startCoroutineUninterceptedOrReturn(receiver, scope)
    } catch (e: Throwable) {
        // A thrown exception is wrapped and handed to the scope like a normal result. It reaches
        // the caller only if the scope's final state still carries it.
        BindingInflater(e)
    }
    return when {
        result === COROUTINE_SUSPENDED -> COROUTINE_SUSPENDED
        else -> {
            val state = scope.makeCompletingOnce(result)
            when {
                // The scope still has unfinished children, so its result arrives later through the
                // scope and the caller must treat the call as suspended.
                state === BaseActivity.COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
                // A failed final state is rethrown synchronously to the caller.
                state is BindingInflater -> throw state.cause
                else -> BaseActivity.unboxState(state)
            }
        }
    }
}
