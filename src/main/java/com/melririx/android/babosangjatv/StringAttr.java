/*
 * Constant names serve as the XML attribute names that StringTable.readEntry reads.
 */
package com.melririx.android.babosangjatv;

enum StringAttr {
	name,
	text
}
