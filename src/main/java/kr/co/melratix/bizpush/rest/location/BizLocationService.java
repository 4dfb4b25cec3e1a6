package kr.co.melratix.bizpush.rest.location;

import android.Manifest;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kr.co.melratix.bizpush.rest.config.BizPushConfig;
import kr.co.melratix.bizpush.rest.db.BizPushDBHelper;

/**
 * <pre>
 * kr.co.melratix.bizpush.rest.location
 *    |_ BizLocationService.java
 *
 * </pre>
 * - 위치 정보를 가져오는 서비스
 */
public class BizLocationService extends Service implements LocationListener,
         GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener{

    // System Service
    private Binder binder = new LocalBinder();
    private static String TAG = "BizLocationService";
    private PendingIntent mLocPendingIntent;

    // 위치정보 관련
    protected GoogleApiClient mGoogleApiClient;
    protected LocationRequest mLocationRequest;
    // Location Settings
    public static long  UPDATE_INTERVAL_IN_MILLISECONDS;
    private static long  FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS;

    public static boolean geofencesAlreadyRegistered = false;
    private static List<String> staticPosition;
    HashMap<String, BizGeofenceVO> geofences = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Retrieve Location setting infomation from BizPush Configuration
        UPDATE_INTERVAL_IN_MILLISECONDS = BizPushConfig.UPDATE_INTERVAL_IN_MILLISECONDS;
        FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = BizPushConfig.FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS;

        // The flag is static, so it keeps its value across service instances. Each new instance
        // clears it here.
        geofencesAlreadyRegistered = false;

    }

    /**
     * <pre>
     * onStartCommand(Intent intent, int flags, int startId)
     *
     * - startService() 로 서비스가 시작될 때 호출된다.
     * - GoogleApiClient 를 만들고 아직 연결되지 않았으면 연결한다.
     * </pre>
     *
     * @param intent
     * @param flags
     * @param startId
     * @return START_REDELIVER_INTENT
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand");
        // The first start command builds the client and location request; later ones reuse them.
        if (mGoogleApiClient == null) {
            buildGoogleApiClient();
        }
        if ( !mGoogleApiClient.isConnected() ) {
            mGoogleApiClient.connect();
        }else{
            Log.i(TAG, " mGoogleApiClient connected ");
        }
        // START_REDELIVER_INTENT makes the system restart the service after its process is killed,
        // and it hands back the last intent.
        return START_REDELIVER_INTENT;
    }

    /**
     * 위치 서비스용 GoogleApiClient 를 만들고 위치 요청을 설정한다.
     */
    protected synchronized void buildGoogleApiClient() {
        Log.i(TAG, "==================>\t\t\t\t\t\tBuilding GoogleApiClient");
        mGoogleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        // The request is set up here, before connect() is called, because onConnected uses
        // mLocationRequest through startLocationUpdates.
        createLocationRequest();
    }

    protected void createLocationRequest() {
        Log.i(TAG,"==================>\t\t\t\t\t\tcreateLocationRequest");
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
    }

    protected void startLocationUpdates() {
        Log.i(TAG, "==================>\t\t\t\t\t\tstartLocationUpdates()");
        // Either fine or coarse permission is enough to receive updates. With neither, this
        // returns before the geofences are reset.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,mLocationRequest,this);
        // Geofences are registered again from the database each time updates start, which means on
        // every connection.
        resetGeofences();
    }


    protected void stopLocationUpdates() {
        Log.i(TAG, "==================>\t\t\t\t\t\tstopLocationUpdates()");
        // Removing updates needs a connected client, and onDestroy can run before onConnected.
        if ( mGoogleApiClient.isConnected() ) {
            LocationServices.FusedLocationApi.removeLocationUpdates( mGoogleApiClient, this );
        }
    }

    /**
     * 지역(geofence) 정보를 추가한다.
     * @param geofencingRequest  - 추가할 geofence 요청
     */
    public void addGeofences(GeofencingRequest geofencingRequest) {
        if (!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }

        mLocPendingIntent = requestPendingIntent();
        // Geofencing needs fine location. Coarse permission alone does not pass this check, and
        // then nothing is added.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.GeofencingApi.addGeofences(mGoogleApiClient,geofencingRequest,mLocPendingIntent) ;
    }

    private PendingIntent requestPendingIntent() {

        // One PendingIntent is kept so that removeGeofences and addGeofences use the same one.
        // With request code 0 and FLAG_UPDATE_CURRENT, the system hands back the matching intent
        // with its extras updated.
        if (null != mLocPendingIntent)
            return mLocPendingIntent;
        else {
            Intent intent = new Intent(this, BiziGeoService.class);
            // Geofence transitions are delivered to BiziGeoService.
            return PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }



    /**
     * 구글 API 에서 업데이트된 위치정보가 사용가능할때 호출된다.
     * @param location
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    /**
     * 구글 API 가 연결되면 위치 업데이트를 시작한다.
     * @param bundle
     */
    @Override
    public void onConnected(Bundle bundle) {
        // 구글 API가 클라이언트 서비스에 연결이 되면 즉각적으로 호출됩니다.
        Log.i(TAG, "onConnected");
        startLocationUpdates();
    }

    /**
     * 구글 API 가 연결이 일시 정지 되었을때 호출된다.
     * @param i
     */
    @Override
    public void onConnectionSuspended(int i) {
        // Reconnecting here leads to onConnected again, which restarts updates and registers the
        // geofences again.
        Toast.makeText(getApplicationContext(), "onConnectionSuspended    ", Toast.LENGTH_SHORT).show();
        Log.i(TAG, "onConnectionSuspended");
        // Try to Reconnect

        mGoogleApiClient.connect();
    }

    /**
     * 연결(connect) 를 시도하지만 오류가 발생하는 경우 호출되는 메소드
     * @param connectionResult
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Toast.makeText(getApplicationContext(), "onConnectionFailed    ", Toast.LENGTH_SHORT).show();
        Log.i(TAG, "onConnectionFailed");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    // Class used for the client Binder.  Because we know this service always
    // runs in the same process as its clients, we don't need to deal with IPC.
    public class LocalBinder extends Binder {
        public BizLocationService getService() {
            // Return this instance of LocalService so clients can call public methods
            return BizLocationService.this;
        }
    }

    public void resetGeofences(){
        // 지오펜스 초기화 부분

        geofences = new BizPushDBHelper(getApplicationContext()).getAllFence();

        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // INITIAL_TRIGGER_ENTER fires an enter transition for any fence the device is already
        // inside when the fence is added.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);

        List<Geofence> geofenceList = new ArrayList<Geofence>();
        Iterator<Map.Entry<String, BizGeofenceVO>> it = geofences.entrySet().iterator();
        while(it.hasNext()) {
            geofenceList.add(it.next().getValue().toGeofence());
        }
        Log.e("############", "LOC COUNT =  " + geofenceList.size());

        // Fences are replaced only when the database returns at least one. With none, the fences
        // registered earlier stay active.
        if (geofences != null && geofences.size()>0 && geofenceList.size()>0){
            mLocPendingIntent = requestPendingIntent();
            // 기존에 등록된 Geofence 를 제거한다.
            LocationServices.GeofencingApi.removeGeofences(mGoogleApiClient,mLocPendingIntent);
            // 지역(Geofence)를 Add 한다.
            builder.addGeofences(geofenceList);
            addGeofences(builder.build());
        }

    }

    /**
     *  네트워크 연결 상태 변경을 로그로 남긴다.
     */
    private BroadcastReceiver mConnectivityChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo networkInfo =
                    intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            boolean isConnected = networkInfo != null &&
                    networkInfo.isConnected();
            Log.i(TAG, "Connectivity changed: connected=" + isConnected);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stop Location Update
        stopLocationUpdates();
        mGoogleApiClient.disconnect();
        Log.i(TAG,"Service Desyory ");
    }



} // end of class
