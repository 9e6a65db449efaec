/*
 * Declares ten constants with no fields, bodies or methods of their own.
 */
package com.melririx.android.babosangjatv;

enum ChannelCategory {

	bu,
	kolsu,
	kolsd,
	somasu,
	somass,
	fpu,
	eohu,
	ep,
	er,
	eua

}
