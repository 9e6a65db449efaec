/*
 * Declares a final class with no members, holding no state and defining no behavior.
 */
package com.melririx.android.base;

public final class EmptyHolder {
}
