/*
 * Background service that hosts the NotifyManager singleton for its lifetime and handles two
 * intent actions that carry a Msg extra. A download request, sent by a notification tap, starts
 * the download. A show request shows the notification 20 seconds later. An intent with no Msg
 * extra or with another action does nothing.
 */
package com.jalvaza.store.notify;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jalvaza.launcher3d.utils.LogUtil;
import com.jalvaza.store.model.Msg;

import java.io.Serializable;
import java.util.Timer;
import java.util.TimerTask;

public class PushDownloadService extends Service {

	/**
	 * A single Timer thread for delayed show requests; it is cancelled in onDestroy, which drops
	 * any shows still pending.
	 */
	private final Timer timer = new Timer();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		NotifyManager.init(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		timer.cancel();
		// This also clears the singleton, so the next onCreate's init builds a fresh instance with
		// a new receiver.
		NotifyManager.getInstance().unregister();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		LogUtil.log("push notify --- > 5555 "+intent);
		
		if (intent != null) {
			LogUtil.log("push notify --- > 5555  "+intent.getAction()+" "+intent.getSerializableExtra(NotifyManager.KEY_PUSH_MSG));
			
			Serializable extra = intent.getSerializableExtra(NotifyManager.KEY_PUSH_MSG);
			
			if (extra != null) {
				final Msg msg = (Msg) extra;
				
				String action = intent.getAction();
				if (NotifyManager.ACTION_PUSH_DOWN.equals(action)) {

					NotifyManager.startDownload(msg, this);

				} else if (NotifyManager.ACTION_SHOW_MSG.equals(action)) {
					
					// Shows the message 20 seconds later on the service's Timer thread; any failure
					// there is only logged.
					timer.schedule(new TimerTask() {

						@Override
						public void run() {
							try {
								NotifyManager.getInstance().showNotification(msg);
							} catch (Exception e) {
								LogUtil.log("push notify --- > 5555 "+e);
							}
							
						}
					}, 20 * 1000);

				}
			}
		}
		
		return super.onStartCommand(intent, flags, startId);
	}

}
