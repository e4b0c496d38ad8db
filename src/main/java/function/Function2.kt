package function

/**
 * Functional interface representing a function that takes two arguments and returns a result.
 * @param P1 The type of the first argument.
 * @param P2 The type of the second argument.
 * @param R The type of the result.
 */
interface Function2<in P1, in P2, out R> {
    /**
     * Applies the operation to the given arguments and returns the result.
     * @param p1 The first argument.
     * @param p2 The second argument.
     * @return The result of the operation.
     */
    fun apply(p1: P1, p2: P2): R
}
