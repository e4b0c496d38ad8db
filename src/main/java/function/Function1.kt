package function

/**
 * Functional interface representing a function that takes a single argument and returns a result.
 * @param P1 The type of the argument.
 * @param R The type of the result.
 */
interface Function1<in P1, out R> {
    /**
     * Invokes the function with the specified argument and returns the result.
     * @param p1 The argument to pass to the function.
     * @return The result of the function.
     */
    operator fun invoke(p1: P1): R
}
