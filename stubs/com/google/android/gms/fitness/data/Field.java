/*
 * Stand-in for Google Fit's Field (Fit is a service on the device, not here).
 */
package com.google.android.gms.fitness.data;

public class Field {

    public static final Field FIELD_STEPS = new Field();

    private Field() {
    }
}
