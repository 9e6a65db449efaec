/*
 * Stand-in for the ad service's listener; the stand-in ads call none of it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
}
