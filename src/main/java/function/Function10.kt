package function

/**
 * Represents a function with 10 parameters.
 * @param P1 Parameter 1 type
 * @param P2 Parameter 2 type
 * @param P3 Parameter 3 type
 * @param P4 Parameter 4 type
 * @param P5 Parameter 5 type
 * @param P6 Parameter 6 type
 * @param P7 Parameter 7 type
 * @param P8 Parameter 8 type
 * @param P9 Parameter 9 type
 * @param P10 Parameter 10 type
 * @param R Return value type
 */
interface Function10<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, in P9, in P10, out R>
