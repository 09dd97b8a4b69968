/*
 * Schedules a repeating wall-clock alarm whose broadcast reaches Receiver. Receiver posts a
 * notification that opens VegasSlotsActivity when tapped. The title and text travel as intent
 * extras from scheduleRepeatingNotification to onReceive. The alarm's PendingIntent and the
 * notification both use NOTIFICATION_ID, so there is at most one of each at a time.
 */
package com.evnerex.slots.vegas.game.utils;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evnerex.slots.vegas.game.R;
import com.evnerex.slots.vegas.game.VegasSlotsActivity;

/**
 * A repeating alarm that posts a notification which opens the game.
 */
public class NotificationsManager {

	private static final int NOTIFICATION_ID = 1;
	private static final String CHANNEL_ID = "daily_bonus";

	/** First fires after delay seconds, then every interval seconds. */
	public static void scheduleRepeatingNotification(Context context, String text, String title, int delay, int interval) {
		Intent intent = new Intent(context, Receiver.class).putExtra("text", text).putExtra("title", title);
		// The same request code and target class are used on every call, with FLAG_UPDATE_CURRENT.
		// A new schedule reuses the PendingIntent with the new extras, and AlarmManager replaces
		// the earlier alarm for it.
		PendingIntent alarm = PendingIntent.getBroadcast(context, NOTIFICATION_ID, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Seconds become milliseconds in long arithmetic; e.g. delay 3600 first fires one hour
		// from now. RTC_WAKEUP wakes the device at that wall-clock time.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay * 1000L, interval * 1000L, alarm);
	}

	/**
	 * Removes the posted notification only; the alarm keeps repeating.
	 */
	public static void clearNotification(Context context) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
	}

	public static class Receiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// Creating a channel that already exists is a no-op, so doing it on every broadcast
			// changes nothing.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
			PendingIntent open = PendingIntent.getActivity(context, 0,
					new Intent(context, VegasSlotsActivity.class), PendingIntent.FLAG_IMMUTABLE);
			Notification notification = new Notification.Builder(context, CHANNEL_ID)
					.setSmallIcon(R.drawable.icon)
					.setContentTitle(intent.getStringExtra("title"))
					.setContentText(intent.getStringExtra("text"))
					.setContentIntent(open)
					.setAutoCancel(true)
					.build();
			// Posting under the same id replaces an earlier notification instead of adding
			// another.
			manager.notify(NOTIFICATION_ID, notification);
		}
	}
}
