package function

/**
 * Functional interface representing a function that takes six arguments and returns a result.
 * @param P1 The type of the first argument.
 * @param P2 The type of the second argument.
 * @param P3 The type of the third argument.
 * @param P4 The type of the fourth argument.
 * @param P5 The type of the fifth argument.
 * @param P6 The type of the sixth argument.
 * @param R The type of the result.
 */
interface Function6<in P1, in P2, in P3, in P4, in P5, in P6, out R>
