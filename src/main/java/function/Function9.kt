package function

/**
 * A functional interface representing a function with 9 parameters.
 *
 * @param P1 The type of the first parameter.
 * @param P2 The type of the second parameter.
 * @param P3 The type of the third parameter.
 * @param P4 The type of the fourth parameter.
 * @param P5 The type of the fifth parameter.
 * @param P6 The type of the sixth parameter.
 * @param P7 The type of the seventh parameter.
 * @param P8 The type of the eighth parameter.
 * @param P9 The type of the ninth parameter.
 * @param R The return type of the function.
 */
interface Function9<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, in P9, out R>
