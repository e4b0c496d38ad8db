package function

/**
 * A functional interface that represents a function with five parameters.
 *
 * @param P1 The type of the first parameter.
 * @param P2 The type of the second parameter.
 * @param P3 The type of the third parameter.
 * @param P4 The type of the fourth parameter.
 * @param P5 The type of the fifth parameter.
 * @param R The return type of the function.
 */
interface Function5<in P1, in P2, in P3, in P4, in P5, out R>
