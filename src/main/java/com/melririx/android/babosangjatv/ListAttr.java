/*
 * Constant names bs and genre serve as XML attribute names in ChannelIndex.readHeader.
 */
package com.melririx.android.babosangjatv;

enum ListAttr {
	bs,
	genre
}
