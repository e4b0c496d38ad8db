package function

/**
 * Represents a function that accepts no arguments and returns a result.
 * @param R The type of the result.
 */
interface Function0<out R> {
    /**
     * Invokes the function and returns the result.
     * @return The result of the function.
     */
    operator fun invoke(): R
}
