/*
 * Activity callbacks for SubChannelFragment taps and long presses on a channel.
 */
package com.melririx.android.babosangjatv;

interface SubChannelClickListener {
	public void onSubChannelClick(Channel ch);
	public void onSubChannelLongClick(Channel ch);
}
