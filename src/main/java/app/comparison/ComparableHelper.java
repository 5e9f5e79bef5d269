package app.comparison;

import java.util.Comparator;

/**
 * Add functions to comparables.
 *
 */
public final class ComparableHelper extends ComparableHelperBase {

    /**
     * Compares two comparables.
     */
    public static int compare(final Comparable a, final Comparable b) {
        // All three methods only delegate; null handling and ordering come from ComparableOrdering
        // and ComparableSelection.
        return ComparableOrdering.compare(a, b);
    }

    /**
     * Gets the comparator as natural order based on the comparable logic.
     *
     * @return comparator based on the comparable logic
     */
    public static Comparator naturalOrder() {
        // Raw Comparator type, so typed callers get unchecked warnings.
        return ComparableOrdering.naturalOrder();
    }

    /**
     * Selects one of the two comparables.
     *
     * @param obj1 the first object
     * @param obj2 the second object
     *
     * @return the selected object
     */
    public static Comparable select(final Comparable obj1, final Comparable obj2) {
        return ComparableSelection.select(obj1, obj2);
    }
}
