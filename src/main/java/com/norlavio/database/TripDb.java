/*
 * Creates four tables on first open. It offers generic insert, delete, update and query calls by
 * table name, and trip calls that map TripInfo to and from the trip table through toValues and
 * getTrackDetails. Of the trip calls only updateTrack notifies observers. getInstance hands out
 * one shared object built lazily on the application context, while the public constructor makes
 * separate objects, each with its own observer list.
 */
package com.norlavio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.location.Location;

import com.norlavio.contentproviders.constants.DatabaseConstants;
import com.norlavio.model.IObservable;
import com.norlavio.model.IObserver;
import com.norlavio.model.TripInfo;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's database: the trip table, and the eventlog, apitrans and appconfig tables that the
 * content providers serve. Observers are told each time a trip row is updated.
 */
public class TripDb extends SQLiteOpenHelper implements IObservable {

	private static final String DATABASE_NAME = "norlavio.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade, not onCreate, on databases that
	 * already exist.
	 */
	private static final int DATABASE_VERSION = 1;

	private static final String TABLE_TRIP = "trip";
	private static final String F_TITLE = "title";
	private static final String F_STARTTIME = "starttime";
	private static final String F_DISTANCE = "distance";

	/**
	 * Set once by getInstance, which is synchronized so two threads cannot build two instances.
	 */
	private static TripDb sInstance;

	/**
	 * Copy-on-write lets notifyObservers iterate while another thread adds or removes an observer,
	 * at the cost of a copy on each change.
	 */
	private final CopyOnWriteArrayList<IObserver> mObservers = new CopyOnWriteArrayList<IObserver>();

	public TripDb(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * The one instance whose observers hear of trip updates.
	 */
	public static synchronized TripDb getInstance(Context context) {
		if (sInstance == null) {
			// Keeps the application context rather than the caller's, so the static instance does
			// not hold an activity alive.
			sInstance = new TripDb(context.getApplicationContext());
		}
		return sInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The trip's position uses the latitude, longitude and whentime columns, which stay null
		// until a location is stored.
		db.execSQL("CREATE TABLE " + TABLE_TRIP + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ F_TITLE + " TEXT, " + F_STARTTIME + " INTEGER, " + F_DISTANCE + " REAL DEFAULT 0, "
				+ DatabaseConstants.F_LATITUDE + " REAL, " + DatabaseConstants.F_LONGITUDE + " REAL, "
				+ DatabaseConstants.F_WHENTIME + " INTEGER)");
		db.execSQL("CREATE TABLE eventlog (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ DatabaseConstants.F_APPID + " TEXT, " + DatabaseConstants.F_USERID + " INTEGER, "
				+ DatabaseConstants.F_DEVICEID + " TEXT, " + DatabaseConstants.F_SENT + " INTEGER DEFAULT 0, "
				+ DatabaseConstants.F_EVENTDATA + " TEXT, " + DatabaseConstants.F_LASTMODIFIED + " INTEGER, "
				+ DatabaseConstants.F_CREATETIME + " INTEGER, " + DatabaseConstants.F_APIDATA + " TEXT, "
				+ DatabaseConstants.F_EVENTTYPE + " TEXT)");
		db.execSQL("CREATE TABLE apitrans (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ DatabaseConstants.F_APPID + " TEXT, " + DatabaseConstants.F_APIID + " TEXT, "
				+ DatabaseConstants.F_USERID + " INTEGER, " + DatabaseConstants.F_STATUS + " INTEGER, "
				+ DatabaseConstants.F_ERRORCODE + " INTEGER, " + DatabaseConstants.F_ERRORMESSAGE + " TEXT, "
				+ DatabaseConstants.F_ENDTIME + " INTEGER, " + DatabaseConstants.F_CREATETIME + " INTEGER, "
				+ DatabaseConstants.F_DEVICEID + " TEXT, " + DatabaseConstants.F_URLCALLED + " TEXT, "
				+ DatabaseConstants.F_COMMENTS + " TEXT)");
		db.execSQL("CREATE TABLE appconfig (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ DatabaseConstants.F_APPID + " TEXT, " + DatabaseConstants.F_APPVERSION + " TEXT, "
				+ DatabaseConstants.F_APPNAME + " TEXT, " + DatabaseConstants.F_EXPIRETIME + " INTEGER, "
				+ DatabaseConstants.F_APPDESCRIPTION + " TEXT, " + DatabaseConstants.F_CONFIGSTARTDATE + " INTEGER, "
				+ DatabaseConstants.F_CONFIGENDDATE + " INTEGER, " + DatabaseConstants.F_CONFIGDATA + " TEXT, "
				+ DatabaseConstants.F_CONFIGURL + " TEXT, " + DatabaseConstants.F_CONFIGREFRESHRATE + " INTEGER, "
				+ DatabaseConstants.F_LASTREFRESHTIME + " INTEGER, " + DatabaseConstants.F_CREATETIME + " INTEGER, "
				+ DatabaseConstants.F_DEVICEID + " TEXT, " + DatabaseConstants.F_COMMENTS + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * insert returns the new row id or -1 on failure, while delete and update return the number of
	 * rows they changed.
	 */
	public long createRecord(String table, ContentValues values) {
		return getWritableDatabase().insert(table, null, values);
	}

	public int deleteFromTable(String table, String where, String[] whereArgs) {
		return getWritableDatabase().delete(table, where, whereArgs);
	}

	public int updateRecords(String table, ContentValues values, String where, String[] whereArgs) {
		return getWritableDatabase().update(table, values, where, whereArgs);
	}

	public Cursor runQueryBuilder(SQLiteQueryBuilder qb, String[] projection, String selection,
			String[] selectionArgs, String groupBy, String having, String sortOrder) {
		// The caller owns the returned cursor and must close it.
		return qb.query(getReadableDatabase(), projection, selection, selectionArgs, groupBy, having, sortOrder);
	}

	/**
	 * Stores a new trip and returns its id, one above the previous trip's.
	 */
	public long insertTrack(TripInfo trip) {
		return getWritableDatabase().insert(TABLE_TRIP, null, toValues(trip));
	}

	/**
	 * Stores the trip's distance and current location in its row, then tells the observers.
	 */
	public void updateTrack(long trackId, TripInfo trip) {
		// Title, start time and distance are all rewritten from trip, not only the distance.
		getWritableDatabase().update(TABLE_TRIP, toValues(trip), "_id=?", new String[] { String.valueOf(trackId) });
		notifyObservers(trip);
	}

	public void deleteTrack(long trackId) {
		getWritableDatabase().delete(TABLE_TRIP, "_id=?", new String[] { String.valueOf(trackId) });
	}

	/**
	 * Reads a trip. An unknown id gives an empty trip, never null.
	 */
	public TripInfo getTrackDetails(long trackId) {
		// Starts from a blank TripInfo, so an unknown id gives a null title, a start of 0 and a
		// distance of 0.
		TripInfo trip = new TripInfo();
		Cursor c = getReadableDatabase().query(TABLE_TRIP, null, "_id=?",
				new String[] { String.valueOf(trackId) }, null, null, null);
		if (c.moveToFirst()) {
			trip.setTitle(c.getString(c.getColumnIndexOrThrow(F_TITLE)));
			trip.setStarttime(c.getLong(c.getColumnIndexOrThrow(F_STARTTIME)));
			trip.setDistance(c.getDouble(c.getColumnIndexOrThrow(F_DISTANCE)));
			int lat = c.getColumnIndexOrThrow(DatabaseConstants.F_LATITUDE);
			// A null latitude means no position was stored, and currentLocation then stays null.
			if (!c.isNull(lat)) {
				Location location = new Location("trip");
				location.setLatitude(c.getDouble(lat));
				location.setLongitude(c.getDouble(c.getColumnIndexOrThrow(DatabaseConstants.F_LONGITUDE)));
				location.setTime(c.getLong(c.getColumnIndexOrThrow(DatabaseConstants.F_WHENTIME)));
				trip.setCurrentLocation(location);
			}
		}
		c.close();
		return trip;
	}

	private ContentValues toValues(TripInfo trip) {
		ContentValues values = new ContentValues();
		values.put(F_TITLE, trip.getTitle());
		values.put(F_STARTTIME, trip.getStarttime());
		values.put(F_DISTANCE, trip.getDistance());
		Location location = trip.getCurrentLocation();
		// Without a location the three columns are left out, so an insert leaves them null and an
		// update leaves them as they were.
		if (location != null) {
			values.put(DatabaseConstants.F_LATITUDE, location.getLatitude());
			values.put(DatabaseConstants.F_LONGITUDE, location.getLongitude());
			values.put(DatabaseConstants.F_WHENTIME, location.getTime());
		}
		return values;
	}

	@Override
	public void addObserver(IObserver o) {
		// addIfAbsent stops an observer from being registered twice and so being updated twice per
		// change.
		mObservers.addIfAbsent(o);
	}

	@Override
	public void removeObserver(IObserver o) {
		mObservers.remove(o);
	}

	@Override
	public void removeObservers() {
		mObservers.clear();
	}

	@Override
	public void notifyObservers(TripInfo obj) {
		// Iterates a snapshot, so an observer may remove itself inside update.
		for (IObserver o : mObservers) {
			o.update(obj);
		}
	}
}
