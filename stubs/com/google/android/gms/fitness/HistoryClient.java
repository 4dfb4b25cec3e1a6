/*
 * Part of the Google Fit stand-in: the day's step total is what the recording stand-in counted
 * today for the signed-in account.
 */
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class HistoryClient {

    private final Context context;

    HistoryClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Task<DataSet> readDailyTotal(DataType dataType) {
        DataSet dataSet = new DataSet();
        int steps = StepStore.todaySteps(context);
        if (steps >= 0) {
            dataSet.add(new DataPoint(Field.FIELD_STEPS, steps));
        }
        return Tasks.forResult(dataSet);
    }
}
