/*
 * Runs one create, read, count, update and delete cycle against three content providers through
 * the app's ContentResolver. insert, read and count are small helpers. count queries the base URI
 * with "COUNT" appended and reads a single "count" column. Each provider pairs with the column at
 * the same index in the columns array.
 */
package com.norlavio.contentproviders;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	private Uri insert(Uri base, String column, String value) {
		ContentValues values = new ContentValues();
		values.put(column, value);
		return resolver.insert(base, values);
	}

	private String read(Uri row, String column) {
		// Reads the only requested column of the first row, so the row URI must name an existing
		// row.
		Cursor c = resolver.query(row, new String[] {column}, null, null, null);
		c.moveToFirst();
		String value = c.getString(0);
		c.close();
		return value;
	}

	private int count(Uri base) {
		// A "COUNT" path segment on the base URI asks the provider for a row count in a "count"
		// column.
		Cursor c = resolver.query(Uri.withAppendedPath(base, "COUNT"), new String[] {"count"}, null, null, null);
		c.moveToFirst();
		int count = c.getInt(0);
		c.close();
		return count;
	}

	@Test
	public void eachProviderInsertsQueriesCountsUpdatesAndDeletes() {
		Uri[] bases = {EventLogProvider.CONTENT_URI, ApiTransProvider.CONTENT_URI, AppConfigProvider.CONTENT_URI};
		String[] columns = {"eventdata", "comments", "comments"};
		// Per provider: two inserts give a count of 2, an update and a delete by the first row's
		// URI each affect 1 row, and 1 row is left.
		for (int i = 0; i < bases.length; i++) {
			Uri first = insert(bases[i], columns[i], "first");
			insert(bases[i], columns[i], "second");
			assertEquals("first", read(first, columns[i]));
			assertEquals(2, count(bases[i]));

			ContentValues values = new ContentValues();
			values.put(columns[i], "changed");
			// The update goes through the single-row URI with no selection, so only the first row
			// may change.
			assertEquals(1, resolver.update(first, values, null, null));
			assertEquals("changed", read(first, columns[i]));

			assertEquals(1, resolver.delete(first, null, null));
			assertEquals(1, count(bases[i]));
		}
	}
}
