// Stand-in for Play services' Task (served only as an AAR): a task the stand-ins complete at once,
// whose listeners run as they are added.
package com.google.android.gms.tasks

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}

class Task<T> private constructor(private val result: T?, private val error: Exception?) {
    fun addOnSuccessListener(listener: OnSuccessListener<T>) = apply { if (error == null) listener.onSuccess(result as T) }

    fun addOnFailureListener(listener: OnFailureListener) = apply { error?.let { listener.onFailure(it) } }

    val isSuccessful get() = error == null
    val isCanceled get() = false
    val exception: Exception? get() = error

    /** The task the continuation makes from this one's result, or this one's failure. */
    fun <R> onSuccessTask(continuation: SuccessContinuation<T, R>): Task<R> = if (error == null) continuation.then(result as T) else Task(null, error)

    companion object {
        fun <T> of(block: () -> T): Task<T> = try { Task(block(), null) } catch (e: Exception) { Task(null, e) }
    }
}

fun interface SuccessContinuation<T, R> {
    fun then(result: T): Task<R>
}
