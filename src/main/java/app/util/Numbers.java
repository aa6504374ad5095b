package app.util;

/** The three-way compare of numbers. */
public final class Numbers {
    private Numbers() {
    }

    /** -1, 0 or 1 as a is less than, equal to or greater than b. */
    public static int compare(int a, int b) {
        // Plain comparisons, so no subtraction can overflow.
        return a < b ? -1 : a > b ? 1 : 0;
    }

    /** -1, 0 or 1 as a is less than, equal to or greater than b; NaN compares as 0. */
    public static int compare(double a, double b) {
        // Both comparisons are false when either side is NaN, so the result is 0. -0.0 and 0.0
        // compare as equal.
        return a < b ? -1 : a > b ? 1 : 0;
    }
}
