/*
 * Holds a single static mutable flag, false until code sets it.
 */
package com.beldario.wordfinder.presentation.utils;

public class Common {

    public static boolean FAVORITES_UPDATED = false;
}
