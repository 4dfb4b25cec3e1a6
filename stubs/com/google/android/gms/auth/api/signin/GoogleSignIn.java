/*
 * Stand-in for Google sign-in (a sign-in service, not rebuilt here). A grant asked for with
 * requestPermissions is kept in the app's preferences, and the consent screen answers at once
 * with RESULT_OK to the asking activity. The last signed-in account is the one holding the kept
 * grant, or null before any grant.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.fitness.FitnessOptions;

import java.util.HashSet;
import java.util.Set;

public class GoogleSignIn {

    private static final String PREFS = "com.google.android.gms.signin";
    private static final String GRANTED = "granted_data_types";

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        Set<String> granted = prefs(context).getStringSet(GRANTED, null);
        return granted == null ? null : new GoogleSignInAccount(new HashSet<String>(granted));
    }

    public static boolean hasPermissions(GoogleSignInAccount account, FitnessOptions options) {
        return account != null && account.getGrantedDataTypes().containsAll(options.getDataTypeNames());
    }

    public static void requestPermissions(Activity activity, int requestCode, GoogleSignInAccount account,
                                          FitnessOptions options) {
        Set<String> granted = new HashSet<String>(options.getDataTypeNames());
        if (account != null) {
            granted.addAll(account.getGrantedDataTypes());
        }
        prefs(activity).edit().putStringSet(GRANTED, granted).commit();
        activity.startActivityForResult(new Intent(activity, SignInConsentActivity.class), requestCode);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
