/*
 * Inserts a trip titled with the current GMT date and started at the current epoch second, then
 * deletes the record whose id is one below it.
 */
package com.norlavio.drivemode;

import android.content.Context;

import com.norlavio.database.TripDb;
import com.norlavio.model.TripInfo;

import java.util.Date;

/**
 * Adds a track to the storage
 *
 */
public class AddTrip 
{
    private TripDb mTrackDB;
    private TripInfo trackInfo;

    public AddTrip(Context mContext) {
        mTrackDB = TripDb.getInstance(mContext);
        trackInfo = new TripInfo();
    }

    public long addaNewTrip() {
        long nowTime = System.currentTimeMillis() / 1000;
        trackInfo.setTitle(new Date().toGMTString());
        trackInfo.setStarttime(nowTime);
        long trackID = mTrackDB.insertTrack(trackInfo);
        // An id of 5 deletes id 4; an id of 0 or less deletes nothing.
        if (trackID >= 1) {
            removeTrack(trackID - 1);
        }
        return trackID;
    }

    public void removeTrack(long trackId) {
        mTrackDB.deleteTrack(trackId);
    }
}
