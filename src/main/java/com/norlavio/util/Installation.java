package com.norlavio.util;

import android.content.Context;

import com.norlavio.SettingsHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * The id of this install: the one the log server assigned (saved by Logger as uniqueDeviceId)
 * when there is one, else a random id made on first use and kept in a private file.
 */
public class Installation {

	public static synchronized String id(Context context) {
		String serverId = new SettingsHelper().getPreference(context, CoreConstants.UNIQUE_DEVICE_ID);
		if (serverId.length() > 0) {
			return serverId;
		}
		File installation = new File(context.getFilesDir(), CoreConstants.UNIQUE_DEVICE_ID_FILENAME);
		try {
			if (!installation.exists()) {
				FileOutputStream out = new FileOutputStream(installation);
				out.write(UUID.randomUUID().toString().getBytes());
				out.close();
			}
			FileInputStream in = new FileInputStream(installation);
			String id = Utils.inputStreamToString(in);
			in.close();
			return id;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
