package function

/**
 * Represents a function with 8 parameters.
 *
 * @param P1 Type of the first parameter.
 * @param P2 Type of the second parameter.
 * @param P3 Type of the third parameter.
 * @param P4 Type of the fourth parameter.
 * @param P5 Type of the fifth parameter.
 * @param P6 Type of the sixth parameter.
 * @param P7 Type of the seventh parameter.
 * @param P8 Type of the eighth parameter.
 * @param R Type of the return value.
 */
interface Function8<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, out R>
