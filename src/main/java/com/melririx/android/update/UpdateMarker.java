package com.melririx.android.update;

/**
 * Marker interface
 */
public interface UpdateMarker {
	
}
