/*
 * Two fixed integer code tables, a primary and a secondary set, exposed as public static arrays.
 */
package app.constants;

public final class Constants {
    public static final int[] codesPrimary = {
        16843087,
        1241645069,
        1241645070
    };
    public static final int[] codesSecondary = {
        1241645056,
        1241645057,
        1241645058,
        1241645059,
        1241645071,
        1241645076
    };
}
