/*
 * Declares five constants with no fields, bodies or methods of their own.
 */
package com.melririx.android.babosangjatv;

enum ResourceKind {
	lp,
	res,
	str,
	chs,
	ch
}
