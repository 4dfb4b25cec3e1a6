/*
 * Stand-in for Google Fit's Value (Fit is a service on the device, not here).
 */
package com.google.android.gms.fitness.data;

public class Value {

    private final int value;

    Value(int value) {
        this.value = value;
    }

    public int asInt() {
        return value;
    }
}
