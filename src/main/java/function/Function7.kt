package function

/**
 * A functional interface that represents a function with 7 parameters and a return type.
 *
 * @param P1 the type of the first parameter
 * @param P2 the type of the second parameter
 * @param P3 the type of the third parameter
 * @param P4 the type of the fourth parameter
 * @param P5 the type of the fifth parameter
 * @param P6 the type of the sixth parameter
 * @param P7 the type of the seventh parameter
 * @param R the return type of the function
 */
interface Function7<in P1, in P2, in P3, in P4, in P5, in P6, in P7, out R>
