/*
 * Launching schedules one repeating 8-hour alarm; firing it posts a notification whose tap opens
 * VegasSlotsActivity. A fresh launch clears that notification and still leaves one alarm, so
 * scheduling again replaces the alarm rather than adding a second.
 */
package com.evnerex.slots.vegas.game.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.evnerex.slots.vegas.game.R;
import com.evnerex.slots.vegas.game.SlotsTestBase;
import com.evnerex.slots.vegas.game.VegasSlotsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

public class NotificationsTest extends SlotsTestBase {

	@Test
	public void alarmPostsTheDailyNotificationThatStartClears() {
		long eightHours = 8 * 60 * 60 * 1000L;
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		ShadowNotificationManager notifications = shadowOf(
				(NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// Allows a minute of slack between when the alarm was set and when this line runs.
		assertEquals(eightHours, alarm.triggerAtTime - System.currentTimeMillis(), 60_000);
		assertEquals(eightHours, alarm.interval);

		alarms.fireAlarm(alarm);
		// Runs the broadcast the alarm delivered, so the notification is posted before it is
		// counted.
		idle(0.1);
		assertEquals(1, notifications.size());
		Notification posted = notifications.getAllNotifications().get(0);
		assertEquals("VEGAS SLOTS GAME", posted.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Play " + activity.getString(R.string.app_name) + "! Collect your bonus NOW!",
				posted.extras.getString(Notification.EXTRA_TEXT));
		assertTrue(shadowOf(posted.contentIntent).isActivity());
		assertEquals(VegasSlotsActivity.class.getName(),
				shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

		// A new launch cancels the posted notification and schedules again, keeping a single
		// alarm.
		Robolectric.buildActivity(VegasSlotsActivity.class).setup();
		assertEquals(0, notifications.size());
		assertEquals(1, alarms.getScheduledAlarms().size());
	}
}
