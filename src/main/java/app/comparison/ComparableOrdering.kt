/*
 * Null-tolerant comparison and greater-of-two selection over comparables, with null ordered first.
 */
package app.comparison

/** Base of the comparable helpers: static members only. */
abstract class ComparableHelperBase protected constructor()

/** Natural ordering of comparables in which null sorts before any value. */
object ComparableOrdering {
    /**
     * Values of unlike types reach their own compareTo through an unchecked cast.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun compare(a: Comparable<*>?, b: Comparable<*>?): Int = when {
        // Identity is checked first, which also makes two nulls equal.
        a === b -> 0
        a == null -> -1
        b == null -> 1
        else -> (a as Comparable<Any>).compareTo(b)
    }

    @JvmStatic
    fun naturalOrder(): Comparator<Comparable<*>?> = Comparator(::compare)
}

/** Picks the greater of two comparables (the first on a tie); a null is never picked over a value. */
object ComparableSelection {
    /**
     * For example, select(3, 5) compares to -1 and returns 5, and select(null, 5) returns 5.
     */
    @JvmStatic
    fun select(obj1: Comparable<*>?, obj2: Comparable<*>?): Comparable<*>? =
        if (ComparableOrdering.compare(obj1, obj2) >= 0) obj1 else obj2
}
