/*
 * Starts or stops BizLocationService to follow the device's location setting. On the
 * BizPushConfig.GPS_STATUS_CHECK action or a system provider change, and only when fine location
 * permission is granted, it reads Settings.Secure.LOCATION_MODE: off stops the service and any
 * other mode starts it. Repeated starts reuse the service's existing GoogleApiClient, because its
 * onStartCommand builds the client once and connects only when it is disconnected. Stopping the
 * service runs its onDestroy, which removes location updates and disconnects.
 */
package kr.co.melratix.bizpush.rest.location;

import android.Manifest;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.ContextCompat;

import kr.co.melratix.bizpush.rest.config.BizPushConfig;

public class GpsLocationReceiver extends BroadcastReceiver {
    
    static String TAG = "GpsLocationReceiver";
    static boolean toggle = false;
    @Override
    public void onReceive(Context context , Intent intent) {
        
        // Only the fine permission is checked, so an app holding just coarse location takes the
        // failure branch and never starts or stops the service.
        int permissionResult = ContextCompat.checkSelfPermission(context,Manifest.permission.ACCESS_FINE_LOCATION);
        if ( permissionResult != PackageManager.PERMISSION_GRANTED) {
            Log.e(TAG,"Fail Location Permission");
        } else {
            Log.e(TAG,"success Location Permission");
            
            // String.matches treats each action constant as a regular expression that must match
            // the whole action string.
            if(intent.getAction().matches(BizPushConfig.GPS_STATUS_CHECK) || intent.getAction().matches("android.location.PROVIDERS_CHANGED")) {
                // A missing setting reads as LOCATION_MODE_OFF, which stops the service.
                int gpsStatus = Settings.Secure.getInt(context.getContentResolver(),Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
                
                if(gpsStatus ==Settings.Secure.LOCATION_MODE_OFF) {
                    
                    try {
                        Intent service =new Intent(context,BizLocationService.class);
                        
                        context.stopService(service);
                    } catch ( Exception e ) {
                        Log.e(TAG, "GpsLocationReceiver Error ");
                    }
                    
                    Log.i("Location Reciver", " 위치 OFF@@@@@@@@@@@@@@@@@");
                    
                } else {
                    // mode is used only for the log below. It stays empty when location is on but
                    // neither the GPS nor the network provider is enabled.
                    String mode = "";
                    LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    
                    boolean isGPSEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    boolean isNetworkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    
                    // Both providers are tested first, so the GPS-only and network-only branches
                    // are reached only when the other provider is off.
                    if (isGPSEnabled && isNetworkEnabled){
                        //정확도 최고
                        // 높음
                        mode = "High accuracy. Uses GPS, Wi-Fi, and mobile networks to determine location";
                        
                    } else if (isGPSEnabled) {
                        // 낮음 - Device Only
                        mode = "Device only. Uses GPS to determine location";
                        
                    } else if (isNetworkEnabled) {
                        // 중간
                        // Battery saving
                        mode = "Battery saving. Uses Wi-Fi and mobile networks to determine location";
                    }
                    
                    // Sent for every mode other than off, including when neither provider is
                    // enabled.
                    context.startService (new Intent(context,BizLocationService.class));
                    Log.i("Location Reciver", "위치  ON#############" +" "+ mode );
                    
                }
            }
            // toggle flips on each receive that passes the permission check, whatever the action.
            if (!toggle){
                toggle = true;
            } else
                toggle = false;
        }
        
    }
    /**
     * Returns true when any running service has the same fully qualified class name as
     * serviceClass, and Integer.MAX_VALUE puts no cap on how many services are listed.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass,Context context) {
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

}
