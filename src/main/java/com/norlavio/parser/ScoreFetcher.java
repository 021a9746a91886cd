/*
 * Reads a JSON score table and copies its values into static fields of ScoreTableValues and
 * Intermediate. The constructor builds a request URL that includes the installation id, creates
 * the HTTP client and GET request, and reads the bundled asset text into jsonResponse.
 * fetchAndSetScoreTable parses that text; fetchAndSetScoreTableOld parses the HTTP response
 * instead. Both split the top-level object into three commute sections, an achievement section and
 * a status_level array, and pass each to its own setter. setScoresToNextLevel then derives level
 * gaps from the thresholds, so it must run after setStatuslevelScores. The static get and slurp
 * methods fetch a URL over HTTPS and touch no instance state.
 */
package com.norlavio.parser;

import android.content.Context;
import android.content.res.AssetManager;

import com.norlavio.util.Installation;
import com.norlavio.util.Intermediate;
import com.norlavio.util.MyHttpClient;
import com.norlavio.util.ScoreTableValues;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ScoreFetcher {
	private static final String TAG = "ScoreFetcher";
	
	/**
	 * The base URL ends with "dev=" so the constructor can append the installation id to it.
	 */
	String urlStr = "https://www.config-host.example/CMHConfigs?app=NorlaVio&dev=";
	
    HttpClient httpclient;
   
    HttpGet httpget;
    
    /**
     * Holds the asset text, or an empty string if reading failed, in which case parsing in
     * fetchAndSetScoreTable throws, is caught, and no score fields are written.
     */
    String jsonResponse = "";
    
    public ScoreFetcher(Context mContext){
		this.urlStr += Installation.id(mContext);
	 	httpclient = new MyHttpClient(mContext);
		httpget = new HttpGet(urlStr);
		// FILENAME is declared further down, but every instance field initializer runs before the
		// constructor body, so it is already set here.
		jsonResponse = this.readAssetText(FILENAME, mContext);
    }
    
	String FILENAME = "scorefetcher.json";
    
    //Read the bundled score table from the assets into a string
    private String readAssetText(String file, Context ctx){

    	// Lines are joined without their terminators, which is harmless for JSON because line
    	// breaks there are only whitespace; an IOException returns whatever was read so far,
    	// possibly an empty string.
    	StringBuffer sb = new StringBuffer();

    	try (InputStream is = readAssetFile(file, ctx)) {

    		// InputStreamReader without a charset decodes with the platform default charset.
    		BufferedReader br = new BufferedReader(new InputStreamReader(is));

    		String str;

    		while ((str = br.readLine()) != null) {
    			try{
    				sb.append(str);
    			}catch(Exception e){}
    		}
    	} catch (IOException e) {}

    	return sb.toString();
    }

	public InputStream readAssetFile(String file, Context ctx) throws IOException{
		AssetManager am = ctx.getAssets();
		// The caller owns the returned stream and must close it, as readAssetText does with
		// try-with-resources.
		return am.open(file);
	}
    
    public void fetchAndSetScoreTable(){
		
		try{
			// The cast needs a top-level JSON object; an array or other value throws
			// ClassCastException, which the catch below absorbs.
			JSONObject jObj = (JSONObject)new JSONTokener(jsonResponse).nextValue();
			
			// getJSONObject throws on a missing key, so if any of these four sections is absent
			// nothing at all is written.
			JSONObject shortCommute = jObj.getJSONObject("short_commute");
			JSONObject mediumCommute = jObj.getJSONObject("medium_commute");
			JSONObject longCommute = jObj.getJSONObject("long_commute");
			JSONObject achievementBonus = jObj.getJSONObject("achievement_bonus");
			
			// Both keys are optional and keep their previous values when absent; myScore is
			// truncated toward zero, so 12.9 becomes 12. A missing status_level array is only
			// detected after these two have been written.
			if(jObj.has("myScore")) Intermediate.MY_SCORE = (int)jObj.getDouble("myScore");
			if(jObj.has("myRank")) Intermediate.MY_RANK = jObj.getInt("myRank");
			
			JSONArray statusLevelArray = jObj.getJSONArray("status_level");
			
			// Each setter has its own try block, so a bad key in one section stops only that
			// section, at the failing field, while fields already set there keep their new values.
			setShortCommuteScores(shortCommute);
			setMediumCommuteScores(mediumCommute);
			setLongCommuteScores(longCommute);
			setAchievementBonusScores(achievementBonus);
			setStatuslevelScores(statusLevelArray);
			
			// Gaps are computed from the thresholds just stored, so this call must stay after
			// setStatuslevelScores.
			setScoresToNextLevel();
		}catch(Exception e){
			e.printStackTrace();
		}
 	}
	
	public void fetchAndSetScoreTableOld(){
		
		try{
			// Uses the client and request built in the constructor and blocks until the response
			// arrives; the local jsonResponse shadows the field, so the field is left unchanged.
			HttpResponse response = httpclient.execute(httpget);
			HttpEntity entity = response.getEntity();
			String jsonResponse = EntityUtils.toString(entity);

			JSONObject jObj = (JSONObject)new JSONTokener(jsonResponse).nextValue();
			 
			JSONObject shortCommute = jObj.getJSONObject("short_commute");
			JSONObject mediumCommute = jObj.getJSONObject("medium_commute");
			JSONObject longCommute = jObj.getJSONObject("long_commute");
			JSONObject achievementBonus = jObj.getJSONObject("achievement_bonus");
			
			if(jObj.has("myScore")) Intermediate.MY_SCORE = (int)jObj.getDouble("myScore");
			if(jObj.has("myRank")) Intermediate.MY_RANK = jObj.getInt("myRank");
			
			JSONArray statusLevelArray = jObj.getJSONArray("status_level");
			
			setShortCommuteScores(shortCommute);
			setMediumCommuteScores(mediumCommute);
			setLongCommuteScores(longCommute);
			setAchievementBonusScores(achievementBonus);
			setStatuslevelScores(statusLevelArray);
			
			setScoresToNextLevel();
		}catch(Exception e){
			e.printStackTrace();
		}
 	}
	
	private void setScoresToNextLevel(){
		// Each gap is a level's threshold minus the one before it, starting from 0 for Tourist:
		// with Tourist at 100 and Security Patrol at 250, the gaps are 100 and 150.
		ScoreTableValues.TOURIST_SCORE_TO_NEXT_LEVEL = ScoreTableValues.STATUS_TOURIST - 0;
		ScoreTableValues.SECURITY_PATROL_SCORE_TO_NEXT_LEVEL = ScoreTableValues.STATUS_SECURITY_PATROL - ScoreTableValues.STATUS_TOURIST;
		ScoreTableValues.TOW_TRUCK_DRIVER_SCORE_TO_NEXT_LEVEL = ScoreTableValues.STATUS_TOW_TRUCK_DRIVER - ScoreTableValues.STATUS_SECURITY_PATROL;
		ScoreTableValues.NEWYORK_TAXI_DRIVER_SCORE_TO_NEXT_LEVEL = ScoreTableValues.STATUS_NEWYORK_TAXI_DRIVER - ScoreTableValues.STATUS_TOW_TRUCK_DRIVER;
		ScoreTableValues.TRAFFIC_COP_SCORE_TO_NEXT_LEVEL = ScoreTableValues.STATUS_TRAFFIC_COP - ScoreTableValues.STATUS_NEWYORK_TAXI_DRIVER;
		ScoreTableValues.EMERGENCY_DRIVER_911_SCORE_TO_NEXT_LEVEL = ScoreTableValues.STATUS_911_EMERGENCY_DRIVER - ScoreTableValues.STATUS_TRAFFIC_COP;
		ScoreTableValues.FEDERAL_AGENT_SCORE_TO_NEXT_LEVEL = ScoreTableValues.STATUS_FEDERAL_AGENT - ScoreTableValues.STATUS_911_EMERGENCY_DRIVER;
		// Commuter Hero is the last level in this chain, so its gap is fixed at 0.
		ScoreTableValues.COMMUTER_HERO_SCORE_TO_NEXT_LEVEL = 0;
	}
	
	/**
	 * Entries are matched by exact status text, ignoring case; unknown statuses are skipped, a
	 * repeated status keeps the last limit, and an exception at one entry stops the loop while
	 * earlier entries stay applied.
	 */
	private void setStatuslevelScores(JSONArray array){
		try{
			for(int i = 0; i<array.length(); i++){
				JSONObject statusLevel = array.getJSONObject(i);
				String status = ""+statusLevel.getString("status");
				// The limit is read as a double and truncated toward zero before being stored.
				int limit = (int)statusLevel.getDouble("limit");

				if(status.equalsIgnoreCase("Tourist")){
					ScoreTableValues.STATUS_TOURIST = limit;
				}else if(status.equalsIgnoreCase("Security Patrol")){
					ScoreTableValues.STATUS_SECURITY_PATROL = limit;
				}else if(status.equalsIgnoreCase("Tow Truck Driver")){
					ScoreTableValues.STATUS_TOW_TRUCK_DRIVER = limit;
				}else if(status.equalsIgnoreCase("NY Taxi Driver")){
					ScoreTableValues.STATUS_NEWYORK_TAXI_DRIVER = limit;
				}else if(status.equalsIgnoreCase("Traffic Cop")){
					ScoreTableValues.STATUS_TRAFFIC_COP = limit;
				}else if(status.equalsIgnoreCase("911 Emergency Driver")){
					ScoreTableValues.STATUS_911_EMERGENCY_DRIVER = limit;
				}else if(status.equalsIgnoreCase("Federal Agent")){
					ScoreTableValues.STATUS_FEDERAL_AGENT = limit;
				}else if(status.equalsIgnoreCase("Commuter Hero")){
					ScoreTableValues.STATUS_COMMUTER_HERO = limit;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * The same seven keys are read for short, medium and long commutes, each truncated to int; the
	 * first missing key skips the rest of this section.
	 */
	private void setShortCommuteScores(JSONObject jObj){
		try{
			//Average speed gain (10+ mph)
			ScoreTableValues.SHORT_AVG_SPEED_GAIN_MIN_INCREASE = (int)jObj.getDouble("average_speed_gain_10mph");
			
			//Average speed gain (15+ mph)
			ScoreTableValues.SHORT_AVG_SPEED_GAIN_MAX_INCREASE = (int)jObj.getDouble("average_speed_gain_15mph");
			
			//Driving duration (<5 min)
			ScoreTableValues.SHORT_DRIVE_DURATION_CATEGORY1 = (int)jObj.getDouble("time_spent_driving_under_5");
			
			//Driving duration (less than Google)
			ScoreTableValues.SHORT_DRIVE_DURATION_CATEGORY2 = (int)jObj.getDouble("time_spent_driving_less_goog");
			
			//Incidents Avoided/Grazed
			ScoreTableValues.SHORT_INCIDENT_AVOIDED_GRAZED = (int)jObj.getDouble("incidents_avoided_grazed");
			
			//Keeping commute open
			ScoreTableValues.SHORT_COMMUTE_IN_PROGRESS = (int)jObj.getDouble("commute_in_progress");
			
			//Completing commute
			ScoreTableValues.SHORT_TRIP_COMPLETION = (int)jObj.getDouble("complete_commute");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Same key layout as the short commute section, written to the MEDIUM fields.
	 */
	private void setMediumCommuteScores(JSONObject jObj){
		try{
			//Average speed gain (10+ mph)
			ScoreTableValues.MEDIUM_AVG_SPEED_GAIN_MIN_INCREASE = (int)jObj.getDouble("average_speed_gain_10mph");
			
			//Average speed gain (15+ mph)
			ScoreTableValues.MEDIUM_AVG_SPEED_GAIN_MAX_INCREASE = (int)jObj.getDouble("average_speed_gain_15mph");
			
			//Driving duration (<5 min)
			ScoreTableValues.MEDIUM_DRIVE_DURATION_CATEGORY1 = (int)jObj.getDouble("time_spent_driving_under_5");
			
			//Driving duration (less than Google)
			ScoreTableValues.MEDIUM_DRIVE_DURATION_CATEGORY2 = (int)jObj.getDouble("time_spent_driving_less_goog");
			
			//Incidents Avoided/Grazed
			ScoreTableValues.MEDIUM_INCIDENT_AVOIDED_GRAZED = (int)jObj.getDouble("incidents_avoided_grazed");
			
			//Keeping commute open
			ScoreTableValues.MEDIUM_COMMUTE_IN_PROGRESS = (int)jObj.getDouble("commute_in_progress");
			
			//Completing commute
			ScoreTableValues.MEDIUM_TRIP_COMPLETION = (int)jObj.getDouble("complete_commute");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Same key layout as the short commute section, written to the LONG fields.
	 */
	private void setLongCommuteScores(JSONObject jObj){
		try{
			//Average speed gain (10+ mph)
			ScoreTableValues.LONG_AVG_SPEED_GAIN_MIN_INCREASE = (int)jObj.getDouble("average_speed_gain_10mph");
			
			//Average speed gain (15+ mph)
			ScoreTableValues.LONG_AVG_SPEED_GAIN_MAX_INCREASE = (int)jObj.getDouble("average_speed_gain_15mph");
			
			//Driving duration (<5 min)
			ScoreTableValues.LONG_DRIVE_DURATION_CATEGORY1 = (int)jObj.getDouble("time_spent_driving_under_5");
			
			//Driving duration (less than Google)
			ScoreTableValues.LONG_DRIVE_DURATION_CATEGORY2 = (int)jObj.getDouble("time_spent_driving_less_goog");
			
			//Incidents Avoided/Grazed
			ScoreTableValues.LONG_INCIDENT_AVOIDED_GRAZED = (int)jObj.getDouble("incidents_avoided_grazed");
			
			//Keeping commute open
			ScoreTableValues.LONG_COMMUTE_IN_PROGRESS = (int)jObj.getDouble("commute_in_progress");
			
			//Completing commute
			ScoreTableValues.LONG_TRIP_COMPLETION = (int)jObj.getDouble("complete_commute");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void setAchievementBonusScores(JSONObject jObj){
		try{
			// All four nested objects are fetched before any field is assigned, so if one is
			// missing no bonus value in this section changes.
			JSONObject smoothOperator = jObj.getJSONObject("more_than_3_average_speed_gain");
			JSONObject crazyTaxi = jObj.getJSONObject("time_saved_grater_20_percent");
			JSONObject dodgeBall = jObj.getJSONObject("avoided_3_incidents");
			JSONObject unstoppable = jObj.getJSONObject("earned_bonus");
			
			//Smooth Operator (more than 3 average speed)
			ScoreTableValues.ACHIEVEMENT_SMOOTH_OPERATOR_BONUS = (int)smoothOperator.getDouble("points");
			
			//Crazy Taxi (time saved grater 20%)
			ScoreTableValues.ACHIEVEMENT_CRAZY_TAXI_BONUS = (int)crazyTaxi.getDouble("points");
			
			//Dodgeball (Avoided 3 incidents)
			ScoreTableValues.ACHIEVEMENT_DODGE_BALL_BONUS = (int)dodgeBall.getDouble("points");
			// Dodgeball carries both a flat bonus and a separate per-incident amount.
			ScoreTableValues.ACHIEVEMENT_DODGE_BALL_ADDITIONAL = (int)dodgeBall.getDouble("additional_points_per_incident");
			
			//Unstoppable (Earned bonus above cutoff)
			ScoreTableValues.ACHIEVEMENT_UNSTOPPABLE_CUTOFF = (int)unstoppable.getDouble("cutoff");
			// Unstoppable stores a cutoff alongside its points, both truncated to int.
			ScoreTableValues.ACHIEVEMENT_UNSTOPPABLE_BONUS = (int)unstoppable.getDouble("points");

		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	//Read the whole stream into a string
    public static String slurp (final InputStream is) throws IOException { 
        // Copies the stream in 4096-byte chunks until read returns -1, then decodes the bytes with
        // the platform default charset; the stream is left open for the caller.
        final ByteArrayOutputStream sb = new ByteArrayOutputStream();
        final byte[] b = new byte[4096];
        for (int n; (n = is.read(b)) != -1;) {
            sb.write(b, 0, n);
        }
        return sb.toString();
    } 
    
	public static String get(String url) throws ClientProtocolException, IOException { 
	    // Only spaces are percent-encoded; every other character is passed through unchanged.
	    url = url.replaceAll(" ", "%20");
	    String output = "";
	    
        try 
        {
        	// openConnection returns an HttpsURLConnection only for https URLs; an http URL fails
        	// this cast, the general catch absorbs it, and an empty string is returned.
        	HttpsURLConnection conn = (HttpsURLConnection) new URL(url).openConnection();
        	conn.getRequestProperty("GET");
        	//Make sure to close the connection after use
            conn.setRequestProperty("connection", "close");
            //Set read timeout to 5 seconds
            conn.setReadTimeout(5000);
        	// getInputStream sends the request, and reads that stall longer than the 5000 ms set
        	// above throw an exception.
        	InputStream inpStream = conn.getInputStream();
        	
        	output = slurp(inpStream);
        	
        	inpStream.close();
        	conn.disconnect();
        }catch (ClientProtocolException cpe){
        	cpe.printStackTrace();
 		}catch(IOException ie){
 			ie.printStackTrace();
		} catch (Exception e){
			e.printStackTrace(); 
		}
    	// Any failure returns an empty string, so callers cannot tell an empty body from an error.
    	return output;
	}
}
