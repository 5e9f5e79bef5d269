/*
 * Compares two Ints strictly, so isGreaterThan(3, 3) is false.
 */
package numbers

fun isGreaterThan(value: Int, other: Int) = value > other
