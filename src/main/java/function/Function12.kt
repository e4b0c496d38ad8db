package function

/**
 * A functional interface representing a function with 12 parameters.
 * @param P1 Type of the first parameter.
 * @param P2 Type of the second parameter.
 * @param P3 Type of the third parameter.
 * @param P4 Type of the fourth parameter.
 * @param P5 Type of the fifth parameter.
 * @param P6 Type of the sixth parameter.
 * @param P7 Type of the seventh parameter.
 * @param P8 Type of the eighth parameter.
 * @param P9 Type of the ninth parameter.
 * @param P10 Type of the tenth parameter.
 * @param P11 Type of the eleventh parameter.
 * @param P12 Type of the twelfth parameter.
 * @param R Return type of the function.
 */
interface Function12<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, in P9, in P10, in P11, in P12, out R>
