/*
 * Calls loader.load(true), turns any Throwable into a LoadFailure holding
 * loader.counter().current(), and always pairs the result with true.
 */
package unnamed

suspend fun safeCallLambda(
    loader: Loader,
): Pair<LoadResult, Boolean> {
    val result: LoadResult =
        try {
            loader.load(true)
        } catch (error: Throwable) {
            LoadFailure(error, loader.counter().current())
        }
    return Pair(result, true)
}
