/*
 * Exposes one permission name string as a nested constant that code can reference by class.
 */
package com.free;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.free.offlinemusicapp.permission.C2D_MESSAGE";
    }
}
