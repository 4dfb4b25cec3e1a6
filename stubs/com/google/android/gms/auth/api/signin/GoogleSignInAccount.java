/*
 * Stand-in for Google sign-in's account (sign-in is a service not rebuilt here): the account that
 * holds the Fit data types granted on this device.
 */
package com.google.android.gms.auth.api.signin;

import java.util.Set;

public class GoogleSignInAccount {

    private final Set<String> grantedDataTypes;

    GoogleSignInAccount(Set<String> grantedDataTypes) {
        this.grantedDataTypes = grantedDataTypes;
    }

    public Set<String> getGrantedDataTypes() {
        return grantedDataTypes;
    }
}
