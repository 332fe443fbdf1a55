/*
 * Unboxing helper that the binding classes call, so a null Boolean variable never throws when
 * unboxed.
 */
package android.databinding;

/**
 * Stands where the data-binding compiler wrote this class: unboxing that bindings use for nullable
 * values.
 */
public class DynamicUtil {

    /**
     * A null Boolean reads as false.
     */
    public static boolean safeUnbox(java.lang.Boolean boxed) {
        return boxed == null ? false : boxed;
    }
}
