/*
 * Static native entry points; OrientationPerceive calls nativePlayMovieEnd when the intro video
 * ends.
 */
package com.ixleria.tv;

public class AndroidToolsForNative {

	public static native void nativePlayMovieEnd();
	public static native void nativeCloseApp();
	public static native void nativeCancleCloseApp();
   
	

}
