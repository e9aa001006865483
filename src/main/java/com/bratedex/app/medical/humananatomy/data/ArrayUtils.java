/*
 * Tells whether an int array holds only zeros: {0,0} gives true, {0,3} gives false, and an empty
 * array gives false.
 */
package com.bratedex.app.medical.humananatomy.data;

public class ArrayUtils {

    public static boolean isAllZero(int array[]) {
        if (array.length < 1) return false;

        for (int i : array) {
            if (i != 0) {
                return false;
            }
        }

        return true;
    }

}
