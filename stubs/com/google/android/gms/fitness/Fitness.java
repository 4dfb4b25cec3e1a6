/*
 * Stand-in for Google Fit (a service on the device, not here): the recording client counts steps
 * from the device's step-counter sensor, and the history client reads the day's total back. Both
 * clients need a signed-in account: a null one is refused with a NullPointerException.
 */
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Objects;

public class Fitness {

    public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
        Objects.requireNonNull(account, "account");
        return new HistoryClient(context);
    }

    public static RecordingClient getRecordingClient(Context context, GoogleSignInAccount account) {
        Objects.requireNonNull(account, "account");
        return new RecordingClient(context, account);
    }
}
