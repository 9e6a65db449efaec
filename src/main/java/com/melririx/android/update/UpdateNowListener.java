/*
 * Handles the update-now button that addUpdateNowButtonType6 adds. It closes the dialog and zeroes
 * the saved config time, so isResumeCheckDue treats type 6 as due. It marks the item shown and
 * records whether a mandatory item needs showResumeDialog. It then resumes the manager's walk
 * before starting the config download from the item's link.
 */
package com.melririx.android.update;

import android.content.DialogInterface;

class UpdateNowListener implements DialogInterface.OnClickListener {

    final UpdateManager manager;
    private final SequenceItem item;

    UpdateNowListener(UpdateManager manager, SequenceItem item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
        PrefsStore.setSavedConfigTime(manager.context, 0L);

        manager.markUpdateDismissed(item);

        if (item.getDescription() != null) {
            if ("Y".equals(item.getDescription())) {
                UpdateManager.resumeDialogPending = true;
            }
            else {
                UpdateManager.resumeDialogPending = false;
            }
        }
        else {
            UpdateManager.resumeDialogPending = false;
        }

        manager.processPendingUpdates();
        UpdateDownloader.downloadConfig(manager.context, manager.listener, item.getThumbnail());

        if (UpdateManager.resumeDialogPending) {
            DebugLog.log("upd.mandatory");
        }
        else {
            DebugLog.log("upd.update");
        }
    }
}
