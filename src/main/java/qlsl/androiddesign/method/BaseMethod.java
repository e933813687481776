/*
 * Posts a status-bar notification; tapping it opens the given activity with the Bundle under the
 * "data" extra. On Android O and later it first registers the "notice" channel, because builders
 * there need a channel id.
 */
package qlsl.androiddesign.method;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

public class BaseMethod
{
	private static final String CHANNEL_ID = "notice";

	/**
	 * 状态栏通知，点击打开 target，bundle 以 "data" 传入
	 */
	public static void showNoticeMore(Context context, String title, String content, Class<?> target, Bundle bundle, Object id)
	{
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The same id object gives the same notification id and PendingIntent request code, so a
		// repeat notice replaces the earlier one. A null id maps to 0.
		int noticeId = id == null ? 0 : id.hashCode();
		Intent intent = new Intent(context, target);
		intent.putExtra("data", bundle);
		// A new-task flag is required when the context may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, noticeId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "通知", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		}
		else
		{
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(context.getApplicationInfo().icon).setContentTitle(title).setContentText(content).setContentIntent(pendingIntent).setAutoCancel(true);
		manager.notify(noticeId, builder.build());
	}
}
