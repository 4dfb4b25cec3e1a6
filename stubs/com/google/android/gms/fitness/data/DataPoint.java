/*
 * Stand-in for Google Fit's DataPoint (Fit is a service on the device, not here): one value per
 * field.
 */
package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.Map;

public class DataPoint {

    private final Map<Field, Value> values = new HashMap<Field, Value>();

    public DataPoint(Field field, int value) {
        values.put(field, new Value(value));
    }

    public Value getValue(Field field) {
        return values.get(field);
    }
}
