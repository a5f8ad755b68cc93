/*
 * Turns a device location into a "locality-adminArea" string and reports it through
 * LocationCallback. init creates the shared instance, setCallback registers the receiver, and
 * startLocating registers a listener with the network provider and arms a 5-second timeout. The
 * first fix is geocoded on a worker thread, and the result is posted back through the handler.
 * Success cancels the timeout and removes both listeners. Failures are reported by the timeout, a
 * registration error, a geocoder IOException, or provider-disabled events once both flags are
 * cleared.
 */
package com.example.zzb.screenlock.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;

import com.jalvaza.launcher3d.utils.LogUtil;

import java.io.IOException;
import java.util.List;

public class LocationHelper {

	/**
	 * Stays null until init runs, so getInstance returns null before that.
	 */
	static LocationHelper instance;
	Context context;
	Geocoder geocoder;
	LocationManager locationManager;
	/**
	 * The last successfully resolved place; it is passed to onLocationFailed when geocoding throws
	 * IOException, so the caller can fall back to it.
	 */
	private String lastCityName;
	private LocationCallback callback;
	double longitude, latitude;
	List<Address> addresses;
	/**
	 * Both flags start true. Each onProviderDisabled clears its own flag and reports failure only
	 * if the other flag is already false, that is, on the second disable.
	 */
	private boolean networkReady = true;
	private boolean fallbackReady= true;


    /**
     * Created on the thread that builds this helper, which must have a Looper; the timeout and
     * every posted callback run on that thread.
     */
    private Handler handler = new Handler();

    public interface LocationCallback {
		public void onLocationResult(String place);

		public void onLocationFailed(String place);
	}

	public LocationHelper(Context context) {
		this.context = context;
		geocoder = new Geocoder(this.context);
		locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationHelper getInstance() {
		return instance;
	}

	public static void init(Context context) {
		instance = new LocationHelper(context);
	}

	public void setCallback(LocationCallback callback) {
		this.callback = callback;
	}
	/**
	 * Registers lastLocationListener on the network provider. Unless a result or a failure is
	 * delivered first, the timeout fires after 5000 ms, removing both listeners and calling
	 * onLocationFailed(null).
	 */
	public void startLocating() {
		LogUtil.log("last location start --- > ");
        try {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0,lastLocationListener);
        }catch (Exception e){
            // A failed registration, for example a SecurityException, reports failure at once, and
            // no timeout is left to report it again.
            handler.removeCallbacks(timeout);
            if (callback!=null){
                callback.onLocationFailed(null);
            }
            e.printStackTrace();
            return;
        }
        // stop listening and report failure after a timeout
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout,5000);
    }

    /**
     * Exceptions from stopUpdates are swallowed so that the failure is still reported to the
     * callback.
     */
    private Runnable timeout = new Runnable() {
            @Override
            public void run() {
                try {
                    stopUpdates();
                }catch (Exception e)
                {
                }
                if (callback!=null){
                    callback.onLocationFailed(null);
                }
            }
        };

	LocationListener networkListener = new LocationListener() {

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			// When the provider goes out of service, the network provider is requested again for
			// lastLocationListener.
			if (status == LocationProvider.OUT_OF_SERVICE) {
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, lastLocationListener);
			}
		}

		@Override
		public void onProviderEnabled(String provider) {
            LogUtil.log("last location enabled--- >");
		}

		@Override
		public void onProviderDisabled(String provider) {
			if (!fallbackReady &&callback!=null){
				callback.onLocationFailed(null);
			}
			networkReady = false;
            LogUtil.log("last location 1 disabled--- >");
		}

		@Override
		public void onLocationChanged(Location location) {
            handleLocation(location);
		}
	};

	LocationListener lastLocationListener = new LocationListener() {
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
            LogUtil.log("last location enabled--- >"+provider);
		}

		@Override
		public void onProviderDisabled(String provider) {
            LogUtil.log("last location disabled--- >"+provider);
			if (!networkReady &&callback!=null){
				callback.onLocationFailed(null);
			}
			fallbackReady = false;
		}

		@Override
		public void onLocationChanged(Location location) {
            LogUtil.log("last location success --- >"+location);
            handleLocation(location);
		}
	};

    private void handleLocation(final Location location) {
        // Geocoding blocks, so it runs on a worker thread; the callbacks come back on the handler.
        new Thread() {
            @Override
            public void run() {
                resolveCity(location, true);
            }
        }.start();
    }

	// stopAfter: whether to stop location updates afterwards
	private void resolveCity(Location location, boolean stopAfter) {
		// A null location does nothing: neither callback runs and the listeners stay registered.
		if (location != null) {
			try {
				longitude = location.getLongitude();
				latitude = location.getLatitude();
				// This is a blocking Geocoder call made on handleLocation's worker thread, asking for
				// at most one address. An empty list calls neither callback method.
				addresses = geocoder.getFromLocation(latitude, longitude, 1);
				// At most one iteration, because at most one address was requested.
				for (int i = 0; i < addresses.size(); i++) {
					Address address = addresses.get(i);
					// For example, locality "X" and admin area "Y" give "X-Y"; a null part is
					// concatenated as the text "null".
					lastCityName = address.getLocality() + "-" + address.getAdminArea();
					// The timeout is cancelled before posting the result, so a successful result
					// is not followed by a timeout failure.
					handler.removeCallbacks(timeout);
					final String place = lastCityName;
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (callback != null) {
								callback.onLocationResult(place);
							}
						}
					});
				}

			} catch (IOException e) {
				handler.removeCallbacks(timeout);
				final String place = lastCityName;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.onLocationFailed(place);
						}
					}
				});
				e.printStackTrace();
			} finally {
				// Listeners are removed after both success and IOException; this runs on the
				// worker thread.
				if (stopAfter) {
					locationManager.removeUpdates(lastLocationListener);
					locationManager.removeUpdates(networkListener);
				}
			}

		}
	}

	/**
	 * Called by the timeout to remove both listeners.
	 */
	private void stopUpdates() {
		locationManager.removeUpdates(lastLocationListener);
		locationManager.removeUpdates(networkListener);
	}
}
