/*
 * Carries the fields of a music act as a serializable value object: song identity, search terms,
 * playback counts and a manual flag. It is built from a string-keyed map and then accessed through
 * getters and setters. The constructor hands TYPE and the map to the parent constructor and copies
 * each recognised key into its field, leaving absent keys at null, or at false for isManual. Only
 * the two count fields are cast inside try blocks; every other value must already have its exact
 * type. The genres field has no map key and is set only through setGenres, and toString lists all
 * thirteen fields declared here.
 */
package com.vellavio.mobile.android.model.outbound.actaux;

import java.io.Serializable;
import java.util.HashMap;

public class MusicActAuxiliary extends ActAuxiliary implements Serializable{

	public static final String TYPE = "music";

    /**
     * Map keys read by the constructor, matched case-sensitively; none of them feeds the genres
     * field.
     */
    public static final String KEY_SONGNAME = "songName";
	public static final String KEY_SONGACTION = "songAction";
	public static final String KEY_SONGID = "songId";
    public static final String KEY_PUBLISHER = "publisher";
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_KEYWORD = "keyword";
    public static final String KEY_ISMANUAL = "isManual";
    public static final String KEY_ARTIST = "artist";
    public static final String KEY_ALBUM = "album";
    public static final String KEY_DURATION = "duration";
    public static final String KEY_NUMBEROFRESULTS = "numberOfResults";
    public static final String KEY_NUMBERTIMESPLAYED = "numberTimesPlayed";
    
	/**
	 * Values expected under KEY_SONGACTION; the constructor stores the incoming string without
	 * comparing it to these.
	 */
	public static final String VALUE_SONGACTION_ADDTOLIBRARY = "addtolibrary";
	public static final String VALUE_SONGACTION_DELETE = "delete";
	public static final String VALUE_SONGACTION_INFO = "info";
	public static final String VALUE_SONGACTION_PAUSE = "pause";
	public static final String VALUE_SONGACTION_PLAY = "play";
	public static final String VALUE_SONGACTION_SEARCH = "search";
	public static final String VALUE_SONGACTION_SELECT = "select";
	public static final String VALUE_SONGACTION_STOP = "stop";

	public static final String ACTION_MUSICACT_SEARCHFORSONG = "SearchForSong";
	public static final String ACTION_MUSICACT_SONGACTION = "SongAction";
	public static final String ACTION_MUSICACT_VIEWCATEGORY = "ViewCategory";

	private static final long serialVersionUID = 1L;

	private String songName;
	private String songAction;
	private String songId;
    private String publisher;
    private String category;
    private String keyword;
    /**
     * A primitive, so it starts as false and the constructor can only turn it true, when the map
     * holds the exact string "true".
     */
    private boolean isManual;
    private String artist;
    private String genres;
    private String album;
    /**
     * Boxed so duration and the two counts can stay null when their key is absent. Their setters
     * take primitives, so a value set that way is never null.
     */
    private Long duration;
    private Integer numberTimesPlayed;
    private Integer numberOfResults;
    
	/**
	 * The map must not be null. Because duration is cast without a guard, an Integer value such as
	 * 180 throws ClassCastException from the constructor. A count that arrives as a Long instead
	 * of an Integer is caught, and only that count stays null.
	 */
	public MusicActAuxiliary(HashMap<String, Object> defaultFields) {
		super(TYPE, defaultFields);		
		if (defaultFields.containsKey(KEY_SONGNAME)) {
			songName = (String) defaultFields.get(KEY_SONGNAME);
		}
		if (defaultFields.containsKey(KEY_SONGID)) {
			songId = (String) defaultFields.get(KEY_SONGID);
		}
		if (defaultFields.containsKey(KEY_ARTIST)) {
			artist = (String) defaultFields.get(KEY_ARTIST);
		}
		if (defaultFields.containsKey(KEY_PUBLISHER)) {
			publisher = (String) defaultFields.get(KEY_PUBLISHER);
		}
		if (defaultFields.containsKey(KEY_CATEGORY)) {
			category = (String) defaultFields.get(KEY_CATEGORY);
		}
		if (defaultFields.containsKey(KEY_KEYWORD)) {
			keyword = (String) defaultFields.get(KEY_KEYWORD);
		}
		if (defaultFields.containsKey(KEY_DURATION)) {
			// A key present with a null value casts to null without error and leaves duration
			// null.
			duration = (Long) defaultFields.get(KEY_DURATION);
		}
        if (defaultFields.containsKey(KEY_ALBUM)) {
            album = (String) defaultFields.get(KEY_ALBUM);
        }
        if (defaultFields.containsKey(KEY_NUMBEROFRESULTS)) {
            try {
                numberOfResults = (Integer) defaultFields.get(KEY_NUMBEROFRESULTS);                
            } catch (Exception e) {
            }
        }
        if (defaultFields.containsKey(KEY_NUMBERTIMESPLAYED)) {
            try {
                numberTimesPlayed = (Integer) defaultFields.get(KEY_NUMBERTIMESPLAYED);
            } catch (Exception e) {
            }
        }
        // The value is cast to String, so a Boolean true stored under this key throws
        // ClassCastException. Only "true" in that exact case sets the flag; "TRUE", "false" or
        // null leave it false.
        if (defaultFields.containsKey(KEY_ISMANUAL)) {
            String man = (String) defaultFields.get(KEY_ISMANUAL);
            if (man != null && man.equals("true")) {
               isManual = true; 
            }
        }		
		if (defaultFields.containsKey(KEY_SONGACTION)) {
			songAction = (String) defaultFields.get(KEY_SONGACTION);
		}
	}

	public String getSongName() {
		return songName;
	}

	public void setSongName(String songName) {
		this.songName = songName;
	}

	
	public String getSongAction() {
		return songAction;
	}

	public void setSongAction(String songAction) {
		this.songAction = songAction;
	}

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }
    
    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }
    
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
    
    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
    
    public Integer getNumberTimesPlayed() {
        return numberTimesPlayed;
    }

    /**
     * Takes a primitive int that is autoboxed into the Integer field. Passing a null Integer here
     * would throw NullPointerException while unboxing at the call.
     */
    public void setNumberTimesPlayed(int numberTimesPlayed) {
        this.numberTimesPlayed = numberTimesPlayed;
    }
    
    public Integer getNumberOfResults() {
        return numberOfResults;
    }

    /**
     * Same primitive-to-boxed pattern as setNumberTimesPlayed, so this count cannot be reset to
     * null through the setter.
     */
    public void setNumberOfResults(int numberOfResults) {
        this.numberOfResults = numberOfResults;
    }
    
    public boolean isManual() {
        return isManual;
    }

    public void setManual(boolean isManual) {
        this.isManual = isManual;
    }    
    
    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }  
   
    public String getGenres() {
        return genres;
    }

    public void setGenres(String genres) {
        this.genres = genres;
    } 
    
    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }
    
    public Long getDuration() {
        return duration;
    }

    /**
     * Takes a primitive long, so duration set here is never null, unlike a missing key in the
     * constructor.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }    

    /**
     * Builds a one-line dump of every field declared here in a fixed order; null fields print as
     * the text null and isManual prints as true or false.
     */
    @Override
    public String toString() {
        return "MusicActAuxiliary [songName=" + songName + ", songAction="
                + songAction + ", songId=" + songId + ", publisher="
                + publisher + ", category=" + category + ", keyword=" + keyword
                + ", artist=" + artist + ", genres=" + genres + ", album="
                + album + ", duration=" + duration + ", numberTimesPlayed="
                + numberTimesPlayed + ", numberOfResults=" + numberOfResults
                + ", isManual=" + isManual + "]";
    }
}
