/*
 * Shows push-message notifications for apps that are not installed, holding them back until the
 * store has initialised and until the message's HHmm time arrives. showNotification is the entry
 * point. While the store state reports 0 it queues itself as a PendingTask. It parks an
 * out-of-window message in pendingMsg, which the time receiver retries on each clock broadcast. It
 * records message ids in AppSettings to avoid repeats. The notification is built on a new thread,
 * and a tap either starts PushDownloadService to download or opens a URL. The single instance
 * comes from init and is discarded by unregister.
 */
package com.jalvaza.store.notify;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.jalvaza.launcher3d.utils.LogUtil;
import com.jalvaza.pasmyh.R;
import com.jalvaza.store.AppSettings;
import com.jalvaza.store.common.AppSession;
import com.jalvaza.store.core.state.StoreState;
import com.jalvaza.store.download.DownloadTask;
import com.jalvaza.store.download.DownloadTaskFactory;
import com.jalvaza.store.util.AppUtils;
import com.jalvaza.store.model.Msg;
import com.jalvaza.store.model.Resource;
import com.jalvaza.store.thread.TaskExecutor;
import com.example.theme.utils.ImageCache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NotifyManager {

	/**
	 * Extra key and action strings shared with PushDownloadService, which reads the Msg extra and
	 * branches on these actions.
	 */
	static final String KEY_PUSH_MSG = "push_msg_info";
	static final String ACTION_PUSH_DOWN = "com.jalvaza.picturestore.ACTION_PUSH_DOWN";
	static final String ACTION_SHOW_MSG = "com.jalvaza.picturestore.ACTION_SHOW_MSG";

	Context context;

	/**
	 * Deferred work run by runPendingTasks; showNotification uses it to retry once the store is
	 * initialised.
	 */
	public static interface PendingTask {

		void execute();
	}

	public NotificationManager notificationManager;

	public ArrayList<PendingTask> pendingTasks = new ArrayList<PendingTask>();

	/**
	 * Holds at most one message waiting for its time window; a newer out-of-window message
	 * replaces it. timeReceiver reads and clears it.
	 */
	private Msg pendingMsg;

	// 监听系统时间
	BroadcastReceiver timeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Locks the same monitor as the synchronized showNotification, so pendingMsg cannot
			// change between the check and the clear.
			synchronized (NotifyManager.this) {
				LogUtil.log("push notify --- > time change "+String.valueOf(pendingMsg));
				if (pendingMsg != null) {
					String time = pendingMsg.msg_time.replace(":", "");
					if (isInTimeWindow(time)) {
						showNotification(pendingMsg);
						pendingMsg = null;
					}
				}
			}
		}
	};

	static NotifyManager instance;

	public static NotifyManager getInstance() {
		return instance;
	}

	/**
	 * Creates the instance only once; getInstance returns null until this runs, and again after
	 * unregister.
	 */
	public static void init(Context context) {
		if (instance == null) {
			instance = new NotifyManager(context);
		}
	}

	public NotifyManager(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// The receiver stays registered for the instance's whole life and is removed only by
		// unregister.
		registerTimeReceiver();
	}

	private void registerTimeReceiver() {
		IntentFilter filter = new IntentFilter();
		// ACTION_TIME_TICK arrives once a minute and only to receivers registered in code, which
		// drives the retry of pendingMsg; the other actions catch clock, date and time zone
		// changes.
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		filter.addAction(Intent.ACTION_DATE_CHANGED);
		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);

		context.registerReceiver(timeReceiver, filter);
	}

	public void unregister() {
		context.unregisterReceiver(timeReceiver);
		instance = null;
	}

	/**
	 * Formats the current time as HHmm and tests whether the given string contains it. Example:
	 * msg_time 08:30 becomes 0830 and matches only during 08:30; 08:30,21:00 becomes 0830,2100 and
	 * matches in either minute.
	 */
	private boolean isInTimeWindow(String time) {
		SimpleDateFormat format = new SimpleDateFormat("HHmm");
		String curTime = format.format(new Date());

		return (time != null && time.contains(curTime));
	}

	public synchronized void showNotification(final Msg msg) {

		// Status 0 means the store is not initialised yet; the call is queued and repeated by
		// runPendingTasks.
		if (StoreState.initStatus == 0) {
			// 等待壁纸商店 初始化完成
			addPendingTask(new PendingTask() {

				public void execute() {
					showNotification(msg);
				}
			});
			
		} else if (!AppUtils.isAppInstalled(context, msg.package_name)) {
			
			// 根据消息id判断是否仍需要显示。
			String preMsgIds = AppSettings.getPushMsgIds(context);
			final boolean isConfirm = Boolean.parseBoolean(msg.is_confirm);
			final boolean isAllUser = "all".equals(msg.user_limit);
			// Colons are removed so that 08:30 can be compared with the HHmm clock string.
			final String time = msg.msg_time.replace(":", "");

			boolean isInTimeWindow = isInTimeWindow(time);
			
			// A time of 0 or 1 characters means no window, so the message goes straight on; a
			// longer time outside its minute parks the message in pendingMsg.
			if (time.length() > 1 && !isInTimeWindow) {
				pendingMsg = msg;
			} else {

				// Unless user_limit is all, the message is shown only when no ids have been stored
				// yet; otherwise nothing happens.
				if (isAllUser || preMsgIds == null) {
					LogUtil.log("push notify --- > " + preMsgIds + " "
							+ msg.is_confirm + " " + msg.msg_time + " "
							+ msg.user_limit + " ");

					if (preMsgIds == null) {
						// First message: the stored list becomes its id followed by a comma.
						AppSettings.setPushMsgIds(context, msg.msg_id + ",");
					} else {
						
						// The leading comma makes the match whole-id. Example: stored 3,15,
						// becomes ,3,15, which contains ,15, but not ,5, so id 5 is not mistaken
						// for 15.
						boolean isContain = ("," + preMsgIds).contains("," + msg.msg_id + ",");
						LogUtil.log("push notify --- > " + preMsgIds + " "
								+ isContain);

						if (!isContain) {
							String[] ids = preMsgIds.split(",");
							StringBuffer idBuffer = new StringBuffer();
							// keep at most the latest ids, dropping the oldest one
							int start = (ids != null && ids.length > 15) ? 1 : 0;

							// Example: with 16 stored ids the loop starts at index 1, so the first
							// id is dropped and the new id makes 16 again; with 15 or fewer ids
							// all are kept.
							for (int i = start; i < ids.length; i++) {
								idBuffer.append(ids[i] + ",");
							}
							idBuffer.append(msg.msg_id + ",");

							AppSettings.setPushMsgIds(context,
									idBuffer.toString());
						} else {
							// An id that is already stored means this message went through before,
							// so it is skipped.
							return;
						}
					}

					LogUtil.log("push notify --- > " + preMsgIds + " "
							+ time + " " + isAllUser + " "
							+ isConfirm);

					// The icon fetch and notify run on a new thread, outside this method's lock,
					// after the id has already been stored.
					new Thread() {

						public void run() {
							super.run();
							Bitmap icon = ImageCache.getInstance().getBitmap(
									msg.icon_img);

							PendingIntent pendingIntent;
							Intent intent;

							// A non-blank download URL takes precedence over url: the tap starts
							// PushDownloadService with the Msg as an extra.
							if (msg.down_url != null
									&& msg.down_url.trim().length() > 0) {
								// 下载应用
								LogUtil.log("push notify --- > 4444  " + time
										+ " " + isAllUser + " " + isConfirm);
								intent = new Intent(
										NotifyManager.ACTION_PUSH_DOWN);
								intent.setClass(context, PushDownloadService.class);
								intent.putExtra(KEY_PUSH_MSG, msg);

								// FLAG_CANCEL_CURRENT with request code 0 replaces any matching
								// earlier PendingIntent, so the intent carries this Msg.
								pendingIntent = PendingIntent
										.getService(
												context,
												0,
												intent,
												PendingIntent.FLAG_CANCEL_CURRENT);

							} else if (msg.url != null) {
								// 启动浏览器跳转指定url
								intent = new Intent(Intent.ACTION_VIEW,
										Uri.parse(msg.url));
								pendingIntent = PendingIntent
										.getActivity(
												context,
												0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
							} else {
								// With neither URL set, the tap intent is empty.
								intent = new Intent();
								pendingIntent = PendingIntent
										.getActivity(
												context,
												0,
												intent,
												PendingIntent.FLAG_CANCEL_CURRENT);
							}

							NotificationCompat.Builder builder = new NotificationCompat.Builder(
									context);
							builder.setContentTitle(msg.icon_title)
									.setContentText(msg.icon_about)
									.setAutoCancel(true)
									.setLargeIcon(icon)
									.setSmallIcon(R.drawable.icon_notify)
									.setContentIntent(pendingIntent);
							// Using the title's hash as the id means a message with the same title
							// replaces the earlier notification.
							int id = msg.icon_title.hashCode();

							notificationManager.notify(id, builder.build());

							LogUtil.log("push notify --- > " + id + " "
									+ msg.icon_title + " " + msg.url + " "
									+ msg.down_url);
						}
					}.start();
				}
			}
		}
	}

	public synchronized void addPendingTask(PendingTask task) {
		pendingTasks.add(task);
	}

	/**
	 * Runs and then clears the queued tasks; an exception from one task is swallowed so the rest
	 * still run.
	 */
	public synchronized void runPendingTasks() {
		for (PendingTask task : pendingTasks) {
			try {
				task.execute();
			} catch (Exception e) {
			}
		}
		pendingTasks.clear();
	}

	public static void startDownload(Msg msg, Context context) {
		// Builds a minimal Resource from the message and stores the task and resource in
		// AppSession under key 1, so every push download uses that same key, then hands the task
		// to TaskExecutor.
		Resource resource = new Resource();
		resource.resourceId = 1;
		resource.resourceName = msg.icon_title;
		resource.packageName = msg.package_name;
		resource.downloadUrl = msg.down_url;
		resource.classOne = 50097;

		DownloadTask task = DownloadTaskFactory
				.create(context, resource, false);
		AppSession.downloadTasks.put(resource.resourceId, task);

		AppSession.resources.put(resource.resourceId, resource);

		TaskExecutor.getInstance().execute(task);
	}
}
