// Stand-in for the legacy Facebook Android SDK (com.facebook.android), a sign-in service.
package com.facebook.android;

/**
 * An error of the login dialog. The stand-in's login has no dialog, so it never raises one.
 */
public class DialogError extends Throwable {
}
