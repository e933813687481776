/*
 * Holds the one process-wide cloud configuration and makes each of its five switches read as a
 * non-null Boolean, defaulting to false. get installs that default on first use, so callers never
 * receive null. Both methods are synchronized on the class.
 */
package qlsl.androiddesign.lib.util.singleton;

import com.jalnorix.androiddesign.lib.db.basetable.CloudConfig;

/**
 * 云端配置：未取得时各开关为 false，不会返回 null
 */
public class CloudConfigUtils
{
	private static CloudConfig config;

	public static synchronized CloudConfig get()
	{
		if (config == null)
		{
			set(null);
		}
		return config;
	}

	public static synchronized void set(CloudConfig cloudConfig)
	{
		// A null argument yields a new config with every switch false; a supplied config is
		// changed in place, not copied.
		CloudConfig result = cloudConfig != null ? cloudConfig : new CloudConfig();
		if (result.getOpenMoreApp() == null)
		{
			result.setOpenMoreApp(false);
		}
		if (result.getOpenMj() == null)
		{
			result.setOpenMj(false);
		}
		if (result.getOpenPushShare() == null)
		{
			result.setOpenPushShare(false);
		}
		if (result.getCloseMjApp() == null)
		{
			result.setCloseMjApp(false);
		}
		if (result.getCloseMainActivity() == null)
		{
			result.setCloseMainActivity(false);
		}
		config = result;
	}
}
