/*
 * Builds a single-choice dialog of screen sizes and reports the chosen width and height to a
 * ScreenSizeChangeListener. The sizes array and the item labels share one index. That way the
 * which value of a click points straight at the matching size pair, and the dialog dismisses
 * itself before reporting.
 */
package com.melririx.android.babosangjatv;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.melririx.android.configuration.DisplayInfo;

/**
 * Lists the 16:9 sizes, then the 4:3 ones, as "W X H" with the current size checked. A pick is
 * handed to the ScreenSizeChangeListener.
 */
class ScreenSizeDialog implements DialogInterface.OnClickListener {
	private final ScreenSizeChangeListener listener;
	private final int[][] sizes;
	private final AlertDialog dialog;

	ScreenSizeDialog(Context context, ScreenSizeChangeListener listener, int width, int height) {
		this.listener = listener;

		// The widescreen sizes are copied first and the standard sizes after them. For example,
		// with 3 wide and 2 standard entries, sizes has 5 rows, and row 3 is standardSizes[0].
		int wide = DisplayInfo.widescreenSizes.length;
		sizes = new int[wide + DisplayInfo.standardSizes.length][];
		System.arraycopy(DisplayInfo.widescreenSizes, 0, sizes, 0, wide);
		System.arraycopy(DisplayInfo.standardSizes, 0, sizes, wide, DisplayInfo.standardSizes.length);

		String[] items = new String[sizes.length];
		// If the current width and height are in neither list, checked stays -1 and no row is
		// pre-selected. If a size were listed twice, the later index would win.
		int checked = -1;
		for (int i = 0; i < sizes.length; i++) {
			items[i] = String.format("%d X %d", sizes[i][0], sizes[i][1]);
			if ((sizes[i][0] == width) && (sizes[i][1] == height)) {
				checked = i;
			}
		}

		dialog = new AlertDialog.Builder(context)
				.setTitle(R.string.tv_size)
				.setSingleChoiceItems(items, checked, this)
				.setNegativeButton(R.string.cancel, null)
				.create();
	}

	void show() {
		dialog.show();
	}

	/**
	 * which is the tapped row index, valid in sizes because items was built from sizes in the same
	 * order.
	 */
	public void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
		listener.onSizeSelected(sizes[which][0], sizes[which][1]);
	}
}
