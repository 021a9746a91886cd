/*
 * Describes one place result with public fields and matching accessors, and supplies four
 * comparators that sort places by distance or by case-insensitive name, each in ascending or
 * descending order. compareTo returns 0 for every pair, so a stable sort by natural order leaves a
 * list in its input order.
 */
package com.norlavio.shared.objects;

import com.google.android.maps.GeoPoint;

import java.util.Comparator;

public class Place  implements Comparable<Place>
{
	public String name;
	public String vicinity;
	public GeoPoint geoPt;
	public String iconUrl;
	public Double distance;
	
	public Place()
	{
		
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) 
	{
		this.name = name;
	}

	public String getVicinity()
	{
		return vicinity;
	}

	public void setVicinity(String vicinity) 
	{
		this.vicinity = vicinity;
	}

	public GeoPoint getGeoPt() 
	{
		return geoPt;
	}

	public void setGeoPt(GeoPoint geoPt) 
	{
		this.geoPt = geoPt;
	}

	public String getIconUrl() 
	{
		return iconUrl;
	}

	public void setIconUrl(String iconUrl)
	{
		this.iconUrl = iconUrl;
	}


	public Double getDistance() 
	{
		return distance;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}

	@Override
	public int compareTo(Place arg0)
	{
		return 0;
	}
	
	public static final Comparator<Place> RANK_ASC = new Comparator<Place>() 
	{
		
		public int compare(Place e1, Place e2) 
    	{
    		int i = -1;
    		try
    		{
    			Double e1Distance = e1.getDistance();
      	      	Double e2Distance = e2.getDistance();
      	      	// A null distance on either side throws here and falls through to the catch, where
      	      	// e1 null and e2 set gives 1 - 0 = 1, so e1 goes after e2, and two nulls give 0.
      	      	i = e1Distance.compareTo(e2Distance);	
    		}
    		catch(Exception err)
    		{
    			// An unset distance sorts after every set one.
    			i = (e1.getDistance() == null ? 1 : 0) - (e2.getDistance() == null ? 1 : 0);
    		}
    		
      	    return i;
        }
    };
    
    public static final Comparator<Place> RANK_DESC = new Comparator<Place>() 
	{
        public int compare(Place e1, Place e2) 
        {
        	int i = -1;
        	
    		try
    		{
        	    Double e1Distance = e1.getDistance();
          	    Double e2Distance = e2.getDistance();
          	    // Swapping the operands puts the largest distance first, while the catch keeps the
          	    // same formula, so nulls still go last instead of first.
          	    i = e2Distance.compareTo(e1Distance);
    		}
    		catch(Exception err)
    		{
    			// An unset distance sorts after every set one.
    			i = (e1.getDistance() == null ? 1 : 0) - (e2.getDistance() == null ? 1 : 0);
    		}
    		
    		return i;
        }
    };
    
    
    
    public static final Comparator<Place> NAME_ASC = new Comparator<Place>() 
	{	
		public int compare(Place e1, Place e2) 
    	{
			int i = -1;
			
    		try
    		{
    			// Lowercasing with the default locale makes the order case-insensitive: "apple"
    			// sorts before "Banana", which plain compareTo would reverse because uppercase
    			// letters have lower char codes.
    			String e1Name = e1.getName().toLowerCase();
            	String e2Name = e2.getName().toLowerCase();
            	i = e1Name.compareTo(e2Name);	
    		}
    		catch(Exception err)
    		{
    			// An unset name sorts after every set one.
    			i = (e1.getName() == null ? 1 : 0) - (e2.getName() == null ? 1 : 0);
    		}
    		
      	    return i;
        }
    };
    
    public static final Comparator<Place> NAME_DESC = new Comparator<Place>() 
	{
        public int compare(Place e1, Place e2)
        {
        	int i = -1;
        	try
    		{
            	String e1Name = e1.getName().toLowerCase();
            	String e2Name = e2.getName().toLowerCase();
            	// Reversed operands give Z to A order, and a null name still sorts last.
            	i = e2Name.compareTo(e1Name);
    		}
    		catch(Exception err)
    		{
    			// An unset name sorts after every set one.
    			i = (e1.getName() == null ? 1 : 0) - (e2.getName() == null ? 1 : 0);
    		}
    		
    		return i;
        }
    };

	@Override
	public String toString() {
		return "Place [name=" + name + ", vicinity=" + vicinity + ", geoPt="
				+ geoPt + ", iconUrl=" + iconUrl + ", distance=" + distance
				+ "]";
	}
    
}
