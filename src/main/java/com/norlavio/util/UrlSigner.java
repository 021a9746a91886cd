package com.norlavio.util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Utility class used for signing MapsAPI request urls with an HMAC-SHA1 key.
 */
public class UrlSigner {

  /**
   * Static, so each new UrlSigner replaces the key that every instance signs with.
   */
  private static byte[] key;

  /**
   * Constructs a UrlSigner instance.
   *
   * @param keyString The web-safe base64 url signing key.
   * @throws IOException
   */
  public UrlSigner(final String keyString) throws IOException {
    // Maps the web-safe characters '-' and '_' back to '+' and '/' before standard decoding.
    key = Base64.decode(keyString.replace('-', '+').replace('_', '/'));
  }

  /**
   * Returns an url with a valid signature for the specified path and query.
   *
   * @param base
   *          The url path without signature.
   * @param query
   *          The query string without signature.
   * @return The signed url.
   * @throws InvalidKeyException
   * @throws NoSuchAlgorithmException
   * @throws UnsupportedEncodingException
   * @throws URISyntaxException
   */
  public String signRequest(String base, String query) 
	      throws NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException, 
	      URISyntaxException {

	    // The signature covers this exact string, so base and query must be final and already
	    // encoded.
	    String resource = base + '?' + query;

	    // Get an HMAC-SHA1 signing key from the raw key bytes.
	    SecretKeySpec sha1Key = new SecretKeySpec(key, "HmacSHA1");

	    // Get an HMAC-SHA1 Mac instance and initialize with the signing key.
	    Mac mac = Mac.getInstance("HmacSHA1");
	    mac.init(sha1Key);

	    // Compute the HMAC on the resource and encode back to bytes in base64.
	    byte[] sigBytes = mac.doFinal(resource.getBytes());
	    String signature = Base64.encodeBytes(sigBytes);

	    // convert the signature to 'web safe' base 64
	    signature = signature.replace('+', '-')
	                         .replace('/', '_');
	    String signedRequest = resource + "&signature=" + signature;

	    return signedRequest;
	  }
}
