/*
 * Handles JPush broadcast intents in one onReceive that branches on the action string. Only the
 * custom-message branch does more than log: it turns the message payload into a Message and, if
 * the payload is complete, raises a notice that carries the Message in its bundle. A static helper
 * can format every extra in a bundle, reading each known key with the type it is stored as.
 */
package com.jalnorix.androiddesign.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import qlsl.androiddesign.activity.subactivity.MessageDetailActivity;
import qlsl.androiddesign.entity.otherentity.Message;
import qlsl.androiddesign.method.BaseMethod;
import qlsl.androiddesign.util.commonutil.Log;

/**
 * Receives JPush broadcasts: a custom message is shown as a notice opening its detail, the rest
 * are only logged; the branch is chosen by comparing the intent action with each known JPush action string.
 */
public class MyReceiver extends BroadcastReceiver
{
	private static final String TAG = "zcj";

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// The extras Bundle is the source for every branch below, for message text, registration
		// id and notification id alike.
		Bundle bundle = intent.getExtras();
		Log.e("qlsl", "classname:" + bundle.getClass().getName());
		Log.e("qlsl", "classname:" + "" + bundle.getString("cn.jpush.android.MESSAGE"));

		// Each test calls equals on the literal, so a null action falls through to the final else
		// instead of throwing.
		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction()))
		{
			String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
			Log.e(TAG, "[MyReceiver] 接收Registration Id : " + regId);

		}
		else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction()))
		{
			Log.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
			// The raw custom payload, not the logged copy, goes to processCustomMessage.
			processCustomMessage(context, bundle);

		}
		else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction()))
		{
			Log.e(TAG, "[MyReceiver] 接收到推送下来的通知");
			// getInt gives 0 when the key is absent.
			int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
			Log.e(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

		}
		else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction()))
		{
			Log.e(TAG, "[MyReceiver] 用户点击打开了通知");

		}
		else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction()))
		{
			Log.e(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

		}
		else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction()))
		{
			// Read from the intent rather than the bundle, and false is assumed when the extra is
			// missing.
			boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
			Log.e(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
		}
		else
		{
			Log.e(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle)
	{
		StringBuilder sb = new StringBuilder();
		// Keys are read by type: the notification id as an int, the connection flag as a boolean,
		// and EXTRA as a JSON object whose entries are each listed. Every other key is read as a
		// String.
		for (String key : bundle.keySet())
		{
			if (key.equals("cn.jpush.android.NOTIFICATION_ID"))
			{
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}
			else if (key.equals("cn.jpush.android.CONNECTION_CHANGE"))
			{
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			}
			else if (key.equals("cn.jpush.android.EXTRA"))
			{
				// An empty EXTRA is logged and skipped with continue, so it adds nothing to the
				// output.
				if (bundle.getString("cn.jpush.android.EXTRA").isEmpty())
				{
					Log.e(TAG, "This message has no Extra data");
					continue;
				}

				try
				{
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it = json.keys();

					while (it.hasNext())
					{
						String myKey = it.next().toString();
						// For EXTRA {"a":"1"} this adds "\nkey:cn.jpush.android.EXTRA, value: [a -
						// 1]".
						sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
					}
				}
				catch (JSONException e)
				{
					// On a parse error only the log line is written, and the loop goes on to the
					// next key.
					Log.e(TAG, "Get message extra JSON error!");
				}

			}
			else
			{
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	// 将自定义消息显示为通知
	private void processCustomMessage(Context context, Bundle bundle)
	{
		// Builds a Message from the raw custom-message string.
		Message msg = Message.getMessage(bundle.getString("cn.jpush.android.MESSAGE"));
		// A notice is raised only when the message exists and both its title and its content are
		// non-empty; otherwise the payload is dropped silently.
		if (msg != null && !TextUtils.isEmpty(msg.getMsgtitle()) && !TextUtils.isEmpty(msg.getMsgcontent()))
		{
			// The Message is stored back into the same bundle under "msg", so the detail screen
			// opened from the notice receives it with the original extras.
			bundle.putSerializable("msg", msg);
			// The title and description become the notice text, and the message id is passed along
			// with the bundle.
			BaseMethod.showNoticeMore(context, msg.getMsgtitle(), msg.getMsgdesc(), MessageDetailActivity.class, bundle, msg.getMsgid());
		}
	}
}
