/*
 * Stand-in for Google Fit's DataSet (Fit is a service on the device, not here).
 */
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.List;

public class DataSet {

    private final List<DataPoint> dataPoints = new ArrayList<DataPoint>();

    public DataSet add(DataPoint point) {
        dataPoints.add(point);
        return this;
    }

    public boolean isEmpty() {
        return dataPoints.isEmpty();
    }

    public List<DataPoint> getDataPoints() {
        return dataPoints;
    }
}
