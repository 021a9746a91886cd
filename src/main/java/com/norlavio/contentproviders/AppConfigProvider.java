/*
 * Exposes the appconfig table of TripDb through a content provider. A static UriMatcher sorts each
 * URI into the whole table, a single row by numeric id, or a row count; delete, insert, query and
 * update switch on that code and pass clauses to TripDb. Changes are announced through the content
 * resolver, and query attaches its cursor to the requested URI so it hears them. Those four
 * methods are synchronized, so calls on one instance run one at a time.
 */
package com.norlavio.contentproviders;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.norlavio.contentproviders.constants.ProviderConstants;
import com.norlavio.database.TripDb;

import java.util.HashMap;

public class AppConfigProvider extends ContentProvider {
	public static final String AUTHORITY = "com.norlavio.contentproviders.AppConfig";
	public static final String PATH = "appconfig";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + PATH);
	public static final String CONTENT_TYPE_LIST = "vnd.android.cursor.dir/vnd.norlavio.appconfig";
	public static final String CONTENT_TYPE_ONE = "vnd.android.cursor.item/vnd.norlavio.appconfig";
	private static final String DEFAULT_SORT_ORDER = "_id ASC";

	 /**
	  * These are the only names a query projection may use, since the static block builds the
	  * projection map from them and the query builder refuses others.
	  */
	 public static final String [] FIELDLIST = new String [] {
		   		 "_id",
		   		 "appid",
		   		 "appversion",
		   		 "appname",
		   		 "expiretime",
		   		 "appdescription",
		   		 "configstartdate",
		   		 "configenddate",
		   		 "configdata",
		   		 "configurl",
		   		 "configrefreshrate",
		   		 "lastrefreshtime",
		   		 "createtime",
		   		 "deviceid",
		   		 "comments"
		   		 } ;

	 /**
	  * Both are built once in the static block and shared by all instances.
	  */
	 private static final UriMatcher sUriMatcher;
	 private static final HashMap<String, String> sDataProjectionMap;

	 private final String TABLENAME = "appconfig";
	 /**
	  * Created in onCreate, and every data method relies on it.
	  */
	 private TripDb mDBHelper;
	 
	   


	 @Override
	 public boolean onCreate() {
		 boolean bresult = false ;

		 mDBHelper = new TripDb(this.getContext());

		 return bresult ;
	 }


	 @Override
	 public synchronized int delete(Uri uri, String where, String[] whereArgs) {
		 int count = 0 ;

		 // The table URI deletes whatever the caller's filter selects. The id URI deletes only the
		 // row named in path segment 1, so .../appconfig/3 gives "_id = 3", and the caller's where
		 // and whereArgs are ignored.
		 switch (sUriMatcher.match(uri)) {
		 case ProviderConstants.CP_TYPE_LIST : /* delete all */
			 count = mDBHelper.deleteFromTable(TABLENAME, where, whereArgs);
			 break;

		 case ProviderConstants.CP_TYPE_ITEM : /* delete */
			 String id = uri.getPathSegments().get(1);
			 count = mDBHelper.deleteFromTable(TABLENAME, "_id = " + id , null);
			 break;

		 // The count URI reaches this default, so counting URIs cannot delete.
		 default : throw new IllegalArgumentException("Unknown URI: " + uri);
		 }

		 // The request URI is notified even when count is 0.
		 this.getContext().getContentResolver().notifyChange(uri, null);

		 return count;
	 }



	 @Override
	 public synchronized Uri insert(Uri uri, ContentValues initialValues) {
		 long rowId;
		 Uri createUri = null ;

		 // Inserts go only to the table URI, and the id and count URIs throw.
		 if (sUriMatcher.match(uri) != ProviderConstants.CP_TYPE_LIST) {
			 throw new IllegalArgumentException("[Insert](01)Unknown URI: " + uri);
		 }

		 rowId = mDBHelper.createRecord(TABLENAME, initialValues);

		 // A row id of 5 yields .../appconfig/5, which is notified and returned. An id of 0 or
		 // below is reported as IllegalArgumentException rather than a null URI.
		 if (rowId > 0) {
			 createUri = ContentUris.withAppendedId(CONTENT_URI, rowId);
			 this.getContext().getContentResolver().notifyChange(createUri, null);

		 } else {
			 throw new IllegalArgumentException("[Insert](02)Unknown URI: " + uri);
		 }

		 return createUri;
	 }


	 @Override
	 public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			 String sortOrder) {
		 Cursor cursor = null ;

		 // If no sort order is specified, sort by id
		 if (sortOrder == null) {
			 sortOrder = DEFAULT_SORT_ORDER;
		 }

		 SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

		 switch (sUriMatcher.match(uri)) {
		 case ProviderConstants.CP_TYPE_LIST : /* Query all records */
			 qb.setTables(TABLENAME);
			 qb.setProjectionMap(sDataProjectionMap);
			 break;

		 case ProviderConstants.CP_TYPE_ITEM : /* Query one record */
			 qb.setTables(TABLENAME);
			 qb.setProjectionMap(sDataProjectionMap);
			 // SQLiteQueryBuilder ANDs this id term with any selection the caller passes.
			 qb.appendWhere("_id = " + uri.getPathSegments().get(1));
			 break;

		 // Only the alias count, standing for count(*), is mapped, so the caller must ask for
		 // projection {"count"} and reads back a single row.
		 case ProviderConstants.CP_TYPE_COUNT : /* Count only */
			 qb.setTables(TABLENAME);
			 HashMap<String, String> cMap = new HashMap<String, String>();
			 cMap.put("count", "count(*)");
			 qb.setProjectionMap(cMap);

			 break;
		 default:
			 throw new IllegalArgumentException("Unknown URI: " + uri);
		 }

		 cursor = mDBHelper.runQueryBuilder(qb, projection, selection, selectionArgs, null, null, sortOrder);

		 // Registering on the request URI lets the notifyChange calls in the write methods reach
		 // this cursor.
		 cursor.setNotificationUri(this.getContext().getContentResolver(), uri);

		 return cursor;
	 }


	 @Override
	 public synchronized int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
		 int count = 0 ;

		 switch (sUriMatcher.match(uri)) {
		 case ProviderConstants.CP_TYPE_LIST : /* update all */
			 count = mDBHelper.updateRecords(TABLENAME, values, where, whereArgs);
			 break;

		 case ProviderConstants.CP_TYPE_ITEM : /* update one */
			 String id = uri.getPathSegments().get(1);

			 // The caller's filter is appended in parentheses after the inlined id. A where of
			 // "appid = ?" becomes "_id = 3 AND (appid = ?)", and whereArgs fill only the caller's
			 // placeholders.
			 count = mDBHelper.updateRecords(TABLENAME,
					 values,
					 "_id = " + id +
					 (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""),
							 whereArgs);
			 break;

		 default: throw new IllegalArgumentException("Unknown URI: " + uri);
		 }

		 this.getContext().getContentResolver().notifyChange(uri, null);

		 return count;
	 }

	 @Override
	 public String getType(Uri uri) {
		 String sInfoType = "";
		 // Only the table and id URIs have MIME types, so the count URI throws here.
		 switch (sUriMatcher.match(uri)){
		 case ProviderConstants.CP_TYPE_LIST : sInfoType = CONTENT_TYPE_LIST; break;
		 case ProviderConstants.CP_TYPE_ITEM : sInfoType = CONTENT_TYPE_ONE; break;
		 default : throw new IllegalArgumentException("Unknown URI: " + uri);
		 }
		 return sInfoType ;
	 }



	 static {
		 sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		 // All records
		 sUriMatcher.addURI(AUTHORITY, PATH, ProviderConstants.CP_TYPE_LIST);
		 // One record by id
		 sUriMatcher.addURI(AUTHORITY, PATH + "/#", ProviderConstants.CP_TYPE_ITEM);

		 /* return count only */
		 sUriMatcher.addURI(AUTHORITY, PATH + "/"+"COUNT", ProviderConstants.CP_TYPE_COUNT);


		 // Projection map used to select columns from the database
		 sDataProjectionMap = new HashMap<String, String>();
		 // Add all columns to the projection
		 int sSize = FIELDLIST.length ;

		 // Each exposed name maps to the identical column name.
		 for (int i = 0 ; i < sSize ; i++) sDataProjectionMap.put(FIELDLIST[i], FIELDLIST[i]);

	 }
}
