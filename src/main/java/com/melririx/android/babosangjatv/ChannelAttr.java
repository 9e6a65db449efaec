/*
 * Declares nine constants with no fields, bodies or methods of their own.
 */
package com.melririx.android.babosangjatv;

enum ChannelAttr {
	bs,
	name,
	type,
	no,
	genre,
	scheme,
	pid,
	rtmp,
	src
}
