/*
 * Holds one public static array of integer attribute ids named recyclerView.
 */
package app.attrs;

public abstract class ThemeAttrs {
    public static final int[] recyclerView = new int[]{16842948, 16842987, 16842993, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969256, 2130969586, 2130969673, 2130969688};
}
