/*
 * Treats two floats as equal when their absolute difference is at most EPSILON.
 */
package com.talrelix.socialmedia.util;

public class FloatUtil {
    private static final float EPSILON = 0.00000001f;

    public static boolean compareFloats(float f1, float f2) {
        return Math.abs(f1 - f2) <= EPSILON;
    }
}
