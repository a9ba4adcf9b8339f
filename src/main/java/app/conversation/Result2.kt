package app.conversation

/** A generic sealed class for expressing operation results */
sealed class Result2<out T> {
    data class Success<T>(
        val value: T
    ) : Result2<T>()

    /**
     * Nothing in the out-projected type lets one Failure stand for any Result2.
     */
    data class Failure(val cause: Throwable) : Result2<Nothing>() {
        init {
            cause.message
        }
    }
}
