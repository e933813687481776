/*
 * A bare Service with no work; onBind returns null, so binding is refused.
 */
package qlsl.androiddesign.service.subservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 调试日志悬浮窗服务(未启用):停止时无副作用
 */
public class LogFloatService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
