/*
 * Stand-in for Google Fit's FitnessOptions (Fit is a service on the device, not here): the data
 * types a grant covers.
 */
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataType;

import java.util.HashSet;
import java.util.Set;

public class FitnessOptions {

    private final Set<String> dataTypeNames;

    private FitnessOptions(Set<String> dataTypeNames) {
        this.dataTypeNames = dataTypeNames;
    }

    public Set<String> getDataTypeNames() {
        return dataTypeNames;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Set<String> names = new HashSet<String>();

        public Builder addDataType(DataType dataType) {
            names.add(dataType.getName());
            return this;
        }

        public FitnessOptions build() {
            return new FitnessOptions(names);
        }
    }
}
