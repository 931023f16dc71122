/*
 * Shared constants and array helpers for the sorted-hash map storage.
 */
package app.ui;

final class ContainerHelpers {
    static final Object[] EMPTY_OBJECTS = new Object[0];
    static final int[] EMPTY_INTS = new int[0];

    /**
     * Rounds an element count up so that count times 4, plus 12, is a power of two. For example, 6
     * gives 24, 20 is too small, and 64 minus 12 is 52, so the result is 13.
     */
    public static int idealArraySize(int i) {
        int need = i * 4;
        for (int i2 = 4; i2 < 32; i2++) {
            if (need <= (1 << i2) - 12) {
                need = (1 << i2) - 12;
                break;
            }
        }
        return need / 4;
    }

    public static boolean equal(Object obj, Object obj2) {
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }

    /**
     * Searches the first i entries of a sorted int array. On a miss it returns the bitwise
     * complement of the insertion point. For example, 6 in [2,5,9] returns ~2, which is -3.
     */
    static int binarySearch(int[] iArr, int i, int i2) {
        int i3 = 0;
        int i4 = i - 1;
        while (i3 <= i4) {
            int i5 = (i3 + i4) >>> 1;
            int i6 = iArr[i5];
            if (i6 < i2) {
                i3 = i5 + 1;
            } else if (i6 <= i2) {
                return i5;
            } else {
                i4 = i5 - 1;
            }
        }
        return i3 ^ -1;
    }
}
