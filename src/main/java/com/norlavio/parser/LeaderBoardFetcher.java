/*
 * Loads the leaderboard from the backend into the shared lists in Intermediate and works out the
 * user's rank. fetchAndSetLeaderBoardList drives it: buildURL assembles the query and resets the
 * shared lists, sendBackendData issues the request and processErrorMessages tags failures, then
 * setLeaderBoardCommuters fills the lists from the JSON array. buildURL also creates sHelper,
 * which the rank lookup reads afterwards, so it must run first. The static slurp and get form a
 * separate HTTPS fetch helper that turns any failure into an empty string.
 */
package com.norlavio.parser;

import android.content.Context;

import com.norlavio.R;
import com.norlavio.SettingsHelper;
import com.norlavio.http.AlpineHttpClient;
import com.norlavio.shared.objects.BackendResponse;
import com.norlavio.util.Installation;
import com.norlavio.util.Intermediate;
import com.norlavio.util.LevelAndProgressTracker;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class LeaderBoardFetcher {

	private static final String TAG = "LeaderBoardFetcher";
	/**
	 * Copied into Intermediate.leaderBoardCity for each parsed entry; it starts empty.
	 */
	String commuterAddr = "";
	HttpClient httpclient;
	HttpGet httpget;
	SettingsHelper sHelper;

	/**
	 * Every parameter is appended with "&", and the final replace turns the first one after
	 * "/leaderboard" into the query start, so "/leaderboard&dev=x&cheatSetScore=12" becomes
	 * "/leaderboard?dev=x&cheatSetScore=12".
	 */
	private String buildURL(Context mContext) {
		String urlStr = mContext.getResources().getString(
				R.string.urlLeaderBoardFeature);

		String devId = Installation.id(mContext);
		if (devId != null) {
			urlStr += "&" + "dev" + "=" + devId;
		}

		LevelAndProgressTracker lpTracker = new LevelAndProgressTracker(
				mContext);
		urlStr += "&" + "cheatSetScore" + "=";
		urlStr += lpTracker.getCumulativePoints();

		sHelper = new SettingsHelper();
		String workZone = sHelper.getPreference(mContext, "workCity");

		// The work city is trimmed and URL-encoded only when set; if encoding fails, the error is
		// printed and the trimmed raw value is sent.
		if (workZone.length() > 0) {
			try {
				workZone = workZone.trim();
				workZone = URLEncoder.encode(workZone, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			urlStr += "&" + "workZone" + "=";
			urlStr += workZone;
		}
		// Fresh empty lists are installed before the request, so entries from an earlier fetch
		// never mix with new ones.
		Intermediate.leaderBoardScores = new ArrayList<String>();
		Intermediate.leaderBoardCommuters = new ArrayList<String>();

		urlStr = urlStr.replace("/leaderboard&", "/leaderboard?");
		return urlStr;
	}

	/*
	 * parse and set leaderboard commuters & scores
	 */
	public void fetchAndSetLeaderBoardList(Context ctx) {

		// Any failure, including a reply that is not a JSON object, is printed and swallowed,
		// leaving the lists as far as they were filled.
		try {
			String urlStr = buildURL(ctx);
			BackendResponse br = sendBackendData(urlStr, 1, ctx);
			JSONObject json = (JSONObject) new JSONTokener(br.getData())
					.nextValue();
			JSONArray leaderBoardArray = json.getJSONArray("leaderboard");
			setLeaderBoardCommuters(leaderBoardArray);
			// A received board is the latest, and my rank is my nickname's place in it (0 if absent).
			Intermediate.leaderBoardLastUpdatedTime = System.currentTimeMillis();
			Intermediate.myLeaderboardRank = Intermediate.leaderBoardCommuters
					.indexOf(sHelper.getPreference(ctx, "myNickName")) + 1;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A type other than 1 or 2 sends nothing and passes an empty BackendResponse on to error
	 * processing.
	 */
	protected BackendResponse sendBackendData(String url, int httpType,
			Context ctx) throws ClientProtocolException, IOException {
		BackendResponse bResp = new BackendResponse();

		String s = url.replaceAll(" ", "%20");
		AlpineHttpClient client = new AlpineHttpClient();

		// 1 = GET, 2 = POST
		switch (httpType) {
		case 1:
			bResp = client.doGet(s, null, ctx);
			break;
		case 2:
			bResp = client.doPost(s, null, ctx);
			break;
		}

		bResp = processErrorMessages(bResp, ctx);

		return bResp;
	}

	/**
	 * Sets the generic server error message on any non-200 status, except when the error code is
	 * the no-network code; the same object is returned.
	 */
	public BackendResponse processErrorMessages(BackendResponse br, Context ctx) {

		if ((!br.getErrorCode().equals(
				ctx.getResources().getString(R.string.noNetworkErrorCode)))
				&& (br.getHttpResponseCode() != 200)) {
			br.setErrorMessage(ctx.getResources().getString(
					R.string.unableToConnectToServer));
		}

		return br;
	}

	private void setLeaderBoardCommuters(JSONArray leaderBoardArray) {
		JSONObject leaderBoardObject;
		try {
			// An entry missing its score or nickname throws, ending the loop; entries added before
			// it remain.
			for (int i = 0; i < leaderBoardArray.length(); i++) {
				leaderBoardObject = leaderBoardArray.getJSONObject(i);
				double commuterFloatScore = leaderBoardObject
						.getDouble("score");
				String commuterNickName = "";
				commuterNickName += leaderBoardObject
						.getString("nickname");

				// The cast truncates toward zero, so 87.9 is stored as "87"; names and scores
				// share indices across the two lists.
				int commuterScore = (int) commuterFloatScore;

				Intermediate.leaderBoardCommuters.add(commuterNickName);
				Intermediate.leaderBoardScores.add("" + commuterScore);
				Intermediate.leaderBoardCity = commuterAddr;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Decodes each 4096-byte chunk separately with the default charset and appends it.
	 */
	public static String slurp(InputStream in) throws IOException {
		StringBuffer out = new StringBuffer();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) != -1;) {
			out.append(new String(b, 0, n));
		}
		return out.toString();
	}

	/**
	 * The cast requires an HTTPS URL; any failure, including the cast, is printed and yields an
	 * empty string.
	 */
	public static String get(String url) throws ClientProtocolException,
			IOException {
		String s = url.replaceAll(" ", "%20");
		String output = "";
		try {
			HttpsURLConnection conn = (HttpsURLConnection) new URL(s)
					.openConnection();
			conn.getRequestProperty("GET");
			conn.setRequestProperty("connection", "close");
			conn.setReadTimeout(5000);
			InputStream inpStream = conn.getInputStream();
			output = slurp(inpStream);
			inpStream.close();
			conn.disconnect();
		} catch (ClientProtocolException cpe) {
			cpe.printStackTrace();
		} catch (IOException ie) {
			ie.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return output;
	}

}
