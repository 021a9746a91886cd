/*
 * Each intent is handled on IntentService's single worker thread, one after another, so a post
 * never blocks the main thread.
 */
package com.norlavio.services;

import android.app.IntentService;
import android.content.Intent;

import com.norlavio.R;
import com.norlavio.http.AlpineHttpClient;

import java.io.IOException;
import java.util.HashMap;

/**
 * Posts the "payload" extra, the Leaderboard record as JSON, to the leaderboard server.
 */
public class SendLeaderboardUpdateService extends IntentService {

	/**
	 * The name given to super names the worker thread.
	 */
	public SendLeaderboardUpdateService() {
		super("SendLeaderboardUpdateService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("payload", intent.getStringExtra("payload"));
		try {
			// On an IOException the post is not retried, and the service moves on to its next
			// queued intent.
			new AlpineHttpClient().doPost(getString(R.string.urlLeaderBoardFeature), params, this);
		} catch (IOException e) {
		}
	}
}
