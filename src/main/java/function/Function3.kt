package function

/**
 * Functional interface representing a function that takes three arguments and returns a result.
 * @param P1 The type of the first argument.
 * @param P2 The type of the second argument.
 * @param P3 The type of the third argument.
 * @param R The type of the result.
 */
interface Function3<in P1, in P2, in P3, out R> {
    /**
     * Applies the function to the given arguments and returns the result.
     * @param p1 The first argument.
     * @param p2 The second argument.
     * @param p3 The third argument.
     * @return The result of the function.
     */
    fun apply(p1: P1, p2: P2, p3: P3): R
}
