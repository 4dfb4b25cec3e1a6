/*
 * Part of the Google Fit stand-in: subscribing, with a grant for the data type, listens to the
 * device's step-counter sensor for as long as the app runs.
 */
package com.google.android.gms.fitness;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class RecordingClient {

    /** The app whose steps are counted. */
    private static volatile Context counting;

    private static final SensorEventListener STEP_LISTENER = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            StepStore.onReading(counting, event.values[0]);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private final Context context;
    private final GoogleSignInAccount account;

    RecordingClient(Context context, GoogleSignInAccount account) {
        this.context = context.getApplicationContext();
        this.account = account;
    }

    /**
     * This stub counts steps only while this process lives, through a sensor listener it holds
     * itself; Google Fit's subscription keeps recording in its own service after the app stops.
     */
    public Task<Void> subscribe(DataType dataType) {
        if (!account.getGrantedDataTypes().contains(dataType.getName())) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED)));
        }
        counting = context;
        // Registering the same listener again changes nothing.
        sm.registerListener(STEP_LISTENER, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        return Tasks.forResult(null);
    }
}
