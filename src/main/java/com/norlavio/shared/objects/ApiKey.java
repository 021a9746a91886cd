/*
 * Accumulates strings into a single SHA-1 digest in the order they are added, through the varargs
 * constructor or addKeyValue, and getHash renders the result as hexadecimal text.
 */
package com.norlavio.shared.objects;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ApiKey
{

	MessageDigest crypt;
	
	public ApiKey()
	{
		super();
		try
		{
			crypt=MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		crypt.reset();
	}
	
	public ApiKey(String...pairs)
	{
		this();
		for(int i=0;i<pairs.length;i++)
		{
			crypt.update(pairs[i].getBytes());
		}
	}
	
	public void addKeyValue(String key, String value)
	{

		// Key and value bytes go in back to back with no separator, in the platform's default
		// charset.
		crypt.update(key.getBytes());
		crypt.update(value.getBytes());
	}

	public String getHash()
	{
		StringBuffer hexString=new StringBuffer();
		// digest() also resets the digest, so a later call covers only strings added after this
		// one.
		byte[] apiHash=crypt.digest();
		for(int i=0;i<apiHash.length;i++)
		{
			hexString.append(Integer.toHexString(0xFF & apiHash[i]));
		}
		return hexString.toString();
	}
	
	public static void main(String[] args)
	{
	    ApiKey ak=new ApiKey();
	    
	    ak.addKeyValue("format","json");
	    ak.addKeyValue("limit","15");
	    String url="https://dev.api.example/rest/v.a/apiZones/?format=json&limit=15";
	    
	    System.out.println("The request to make for "+url+" is "+url+"&APIKEY="+ak.getHash());
		
	}
}
