/*
 * Runs a process-wide update check: it loads a notice list from the configured URL, filters it
 * against stored preferences and versions, and shows dialogs for it. startCheck stores the
 * context, sets checkInProgress and hands noticeUrl to NoticeLoader. setUpdateList swaps in a
 * list, and refreshUpdates enables its items one by one. onFetchFinished either walks the notices
 * or completes at once. processPendingUpdates tries types 2, 1, 3, 4, 5 and 6 in turn and stops at
 * the first that ends the walk, so button listeners continue it by calling it again. Types 2, 5
 * and 6 are saved through PrefsStore for the start, pause and resume dialogs.
 */
package com.melririx.android.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.format.DateUtils;
import android.text.TextUtils;

import com.melririx.android.base.StringIds;
import com.melririx.android.configuration.AppPrefs;
import com.melririx.android.util.IntParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import junit.framework.Assert;

public class UpdateManager {
    /**
     * Configuration sits in static fields, so calling configure() on any instance changes it for
     * all of them, and it outlives a replaced instance.
     */
    static int channelId = 0;
    static String appName;

    static String apiKey;
    static String appSecret;

    /**
     * UpdateNowListener sets this to true when a mandatory type 6 item is accepted.
     * showResumeDialog acts only while it is true and clears it once it builds a dialog.
     */
    static boolean resumeDialogPending;

    /**
     * showStartDialog acts only while this is true and clears it once it builds a dialog.
     */
    static boolean startDialogPendingFlag;
    static String noticeUrl;
    /**
     * Gates showPauseDialog in the same way and is cleared there once a type 5 dialog is built.
     */
    static boolean mandatoryUpdate;
    protected Context context;
    /**
     * Holds SequenceItem objects; onFetchFinished sets it to null when it completes a check with
     * finishWhenDone.
     */
    protected List updateList;

    private static long lastCheckTime;

    /**
     * Every message posted to this handler calls processPendingUpdates on the handler's thread.
     */
    private final Handler handler = new UpdateHandler(this);

    private static UpdateManager instance;
    /**
     * Keeps startCheck from starting a second load while notices from the previous one may still
     * be showing.
     */
    private boolean checkInProgress = false;

    private boolean dialogShown = false;
    protected boolean finishWhenDone = false;

    private SimpleCallback callback;

    public UpdateMarker notifier = null;

    public ConfigMarker settings = null;

    /**
     * When set and it claims a notice type, handleTypedUpdate passes it the whole list instead of
     * showing dialogs for that type.
     */
    public NoticeRepository filter = null;

    private NoticeMarker eventSink = null;

    DownloadResultListener processor = null;
    DownloadCallback listener = null;
    SimpleDownloadCallback tracker = null;


    public static UpdateManager getInstance() {
        return (instance == null) ? createInstance() : instance;
    }

    /**
     * Removes only the first item whose getSeq equals id; a null list or no match leaves the list
     * unchanged.
     */
    private void removeUpdateById(int id) {
        if (updateList != null) {
            Iterator iterator = updateList.iterator();
            SequenceItem item;
            do {
                if (!iterator.hasNext()) break;
                item = (SequenceItem) iterator.next();

                if (item.getSeq() == id) {
                    // The loop breaks right after removing, because advancing this iterator after
                    // a direct remove on an ArrayList or LinkedList would throw
                    // ConcurrentModificationException.
                    updateList.remove(item);
                    break;
                }
            } while (true);
        }
    }

    /**
     * Later goes on the positive button and the install choice on the neutral one, so both can sit
     * in the same dialog.
     */
    private void addLaterButton(AlertDialog.Builder builder, SequenceItem item) {
        builder.setPositiveButton(StringIds.later,
                new RemindLaterUpdateListener(this, item));
    }

    /**
     * The label and listener mode depend on getImage being exactly "Y": "Y" gives download_now
     * with useDownloader true, while null, "y" or any other value gives update_now with false.
     */
    private void addDownloadButton(AlertDialog.Builder builder, SequenceItem item) {
        String download = item.getImage();

        boolean useDownloader = ( (download != null) && ("Y".equals(download)) );

        int labelId = useDownloader ? StringIds.download_now : StringIds.update_now;

        builder.setNeutralButton(labelId,
                new UpdateInstallListener(this, item, useDownloader));
    }

    /**
     * Disabling the item keeps handleTypedUpdate from showing it again in this check. The stored
     * shown flag makes refreshUpdates skip it in later checks unless its type's interval is due.
     */
    void markUpdateDismissed(SequenceItem item) {
        item.setEnabled(false);
        PrefsStore.setNoticeShown(context, item.getSeq(), true);
    }

    /**
     * Returns true when this type ends the current walk, either by showing a dialog or by meeting
     * an enabled type 4 item; otherwise processPendingUpdates moves on to the next type.
     */
    private boolean handleTypedUpdate(int noticeType) {
        if (updateList != null) {
            // When the filter claims the type it gets the whole list, and the method still returns
            // false, so the walk continues with the next type.
            if (filter != null && filter.handlesType(noticeType)) {
                filter.handleNotices(updateList);
            }
            else {
                for (int i = 0; i < updateList.size(); i++) {
                    SequenceItem item = (SequenceItem) updateList.get(i);

                    if (item.isEnabled()) {
                        int noticePage = item.getPage();
                        if (noticePage == noticeType) {

                            // Type 4 ends the walk at its first enabled item without showing
                            // anything here and without clearing checkInProgress.
                            if (noticeType == 4) {
                                return true;
                            }

                            // An item with no message text shows no dialog. Types 2, 5 and 6 are
                            // only saved for the later start, pause and resume dialogs, other
                            // types are skipped, and the loop continues.
                            if (TextUtils.isEmpty(item.getUrl())) {
                                if (noticeType == 2) {
                                    PrefsStore.saveUpdate(context, item);
                                }
                                else if (noticeType == 5) {
                                    PrefsStore.saveDataUpdate(context, item);
                                }
                                else if (noticeType == 6) {
                                    PrefsStore.saveConfigUpdate(context, item);
                                }
                            }
                            else {
                                // Returning true keeps a single dialog from this walk open; the
                                // walk resumes only when something calls processPendingUpdates
                                // again.
                                showUpdateDialog(item);
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Type 6 pairs RemindLaterConfigListener with UpdateNowListener, as type 5 pairs
     * RemindLaterDataListener with UpdateConfirmListener.
     */
    private void addLaterButtonType6(AlertDialog.Builder builder, SequenceItem item) {
        builder.setPositiveButton(StringIds.later,
                new RemindLaterConfigListener(this, item));
    }

    /**
     * True only when the installed versionCode is strictly lower than the item's getTotal:
     * installed 41 against 42 gives true, and 42 against 42 gives false. A null context or any
     * exception gives false.
     */
    private boolean isAppVersionOutdated(SequenceItem item) {
        boolean result = false;
        try {
            if (context != null) {
                Assert.assertNotNull(context);
                PackageManager manager = context.getPackageManager();
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                int activeVer = info.versionCode;
                int updateVer = item.getTotal();
                result = activeVer < updateVer;
            }
        }
        catch (Exception ex) {
            //silent
        }
        return result;

    }

    private void addUpdateNowButtonType6(AlertDialog.Builder builder, SequenceItem item) {
        builder.setNeutralButton(StringIds.update_now,
                new UpdateNowListener(this, item));
    }

    /**
     * Builds a dialog that cannot be cancelled, titled with getSummary and showing getUrl as its
     * message; its buttons depend on getThumbnail and the notice type.
     */
    private void showUpdateDialog(SequenceItem item) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setIcon(android.R.drawable.ic_dialog_info);
            builder.setTitle(item.getSummary());
            builder.setMessage(item.getUrl());
            builder.setCancelable(false);

            String link = item.getThumbnail();
            // Without a link every type, including 2, 5 and 6, gets only an OK button, and nothing
            // is saved to PrefsStore on this path.
            if (TextUtils.isEmpty(link)) {
                builder.setPositiveButton(android.R.string.ok,
                        new NoticeOkListener(this, item));
            }
            else {
                int noticePage = item.getPage();
                // Types 1 and 3 offer to open the link with ACTION_VIEW, plus a cancel button;
                // they differ only in label and listeners.
                if (noticePage == 1) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(link));
                    builder.setPositiveButton(StringIds.shortcut,
                            new NoticeGoListener(this, item, intent));
                    builder.setNeutralButton(android.R.string.cancel,
                            new NoticeCancelListener(this, item));
                }
                else if (noticePage == 3) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(link));
                    builder.setPositiveButton(StringIds.event_shortcut,
                            new EventGoListener(this, item, intent));
                    builder.setNeutralButton(android.R.string.cancel,
                            new EventCancelListener(this, item));
                }
                else if (noticePage == 2) {
                    // The item is saved before the buttons are added, so showStartDialog can find
                    // it later. Here getDescription must be exactly "Y" to drop the later button,
                    // whereas types 5 and 6 trim it first: " Y" gives a later button here but none
                    // for types 5 and 6.
                    PrefsStore.saveUpdate(context, item);
                    if (item.getDescription() != null) {
                        if ("Y".equals(item.getDescription())) {
                            addDownloadButton(builder, item);
                        }
                        else {
                            addLaterButton(builder, item);
                            addDownloadButton(builder, item);
                        }
                    }
                    else {
                        addLaterButton(builder, item);
                        addDownloadButton(builder, item);
                    }
                }
                else if (noticePage == 5) {
                    PrefsStore.saveDataUpdate(context, item);
                    if (item.getDescription() != null) {
                        if ("Y".equals(item.getDescription().trim())) {
                            addUpdateNowButtonType5(builder, item);
                        }
                        else {
                            addLaterButtonType5(builder, item);
                            addUpdateNowButtonType5(builder, item);
                        }
                    }
                    else {
                        addLaterButtonType5(builder, item);
                        addUpdateNowButtonType5(builder, item);
                    }
                }
                else if (noticePage == 6) {
                    PrefsStore.saveConfigUpdate(context, item);
                    if (item.getDescription() != null) {
                        if ("Y".equals(item.getDescription().trim())) {
                            addUpdateNowButtonType6(builder, item);
                        }
                        else {
                            addLaterButtonType6(builder, item);
                            addUpdateNowButtonType6(builder, item);
                        }
                    }
                    else {
                        addLaterButtonType6(builder, item);
                        addUpdateNowButtonType6(builder, item);
                    }
                }
                else {
                    // unknown page with a link: no dialog
                    return;
                }
            }
            // The caller returns true either way: processing resumes only when a button listener
            // calls processPendingUpdates again, so a dialog that cannot be shown ends the check.
            builder.show();

        }
        catch (Exception ex) {
            // Only checkInProgress is reset here; updateList and the callback are kept, and the
            // callback does not fire for this check.
            ex.printStackTrace();
            checkInProgress = false;
        }
    }

    private void addLaterButtonType5(AlertDialog.Builder builder, SequenceItem item) {
        builder.setPositiveButton(StringIds.later,
                new RemindLaterDataListener(this, item));
    }

    /**
     * Compares the stored config version, 0 when none is stored, with getTotal, so with nothing
     * stored any item with getTotal of 1 or more counts as newer. A null context or an exception
     * gives false.
     */
    private boolean isConfigOutdated(SequenceItem item) {
        boolean result = false;
        try {
            if (context != null) {
                Assert.assertNotNull(context);
                int activeVer = AppPrefs.INSTANCE.getInt(
                        "current_config_version_code", 0);
                int updateVer = item.getTotal();
                result = activeVer < updateVer;
            }
        }
        catch (Exception ex) {
            //silent
        }
        return result;

    }

    private void addUpdateNowButtonType5(AlertDialog.Builder builder, SequenceItem item) {
        builder.setNeutralButton(StringIds.update_now,
                new UpdateConfirmListener(this, item));
    }


    /**
     * Splits getSource on commas and matches when a token is "ALL" in any case or parses to the
     * installed versionCode; "40,41" matches on 41, and an empty string has no tokens and gives
     * false.
     */
    private boolean isVersionTargeted(SequenceItem item) {
        // versionCode stays 100 when the package lookup throws, and the tokens are compared with
        // that value.
        int versionCode = 100;
        boolean targeted = false;
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String targetVersions = item.getSource();

        StringTokenizer st = new StringTokenizer(targetVersions, ",");
        while (st.hasMoreTokens()) {
            String targetToken = st.nextToken();
            if ( (targetToken.equalsIgnoreCase("ALL"))
                    || (versionCode == IntParser.parseInt(targetToken)) )
            {
                targeted = true;
                break;
            }
        }
        return targeted;
    }

    /**
     * Same rule as isConfigOutdated, using the stored data version instead: stored 3 with getTotal
     * 4 gives true, and stored 4 gives false.
     */
    private boolean isDataOutdated(SequenceItem item) {
        boolean result = false;
        try {
            if (context != null) {
                Assert.assertNotNull(context);
                int updateVer = item.getTotal();

                int activeVer;
                activeVer = AppPrefs.INSTANCE.getInt(
                        "current_data_version_code", 0);

                result = activeVer < updateVer;
            }
        }
        catch (Exception ex) {
            //silent
        }
        return result;

    }

    /**
     * Prunes older type 2 items, then disables every item and enables only those that pass the
     * checks below.
     */
    private void refreshUpdates() {
        pruneSupersededUpdates();
        if ( (updateList != null) && (updateList.size() > 0) ) {
            if (context != null) {
                for (int i = 0; i < updateList.size(); i++) {
                    SequenceItem item = (SequenceItem) updateList.get(i);

                    //initially all items are dismissed.
                    item.setEnabled(false);

                    int page = item.getPage();

                    // Type 4 items have their stored notice cleared first; then the notice time is
                    // read back, using the item's seq as a string key.
                    if (page == 4) {
                        PrefsStore.clearNotice(context, item.getSeq());

                        long noticeTime = PrefsStore.getNoticeTime(context, String.valueOf(item.getSeq()));
                        if (noticeTime != -1) {
                            // A positive time later than now, such as a stored now + 60000, gives
                            // a negative difference and keeps the item disabled. A time of -1
                            // passes this check but leads to the item being disabled below.
                            if ( (noticeTime > 0)
                                    && (System.currentTimeMillis() - noticeTime) < 0L
                                    )
                            {
                                //time has not elapsed yet.
                                continue;
                            }
                        }
                    }
                    else {
                        //shown before: skip unless its check interval has passed
                        if (PrefsStore.isNoticeShown(context, item.getSeq())) {
                            // Shown items of types 2, 5 and 6 come back once their saved time is
                            // zero or more than a day old; shown items of types 1 and 3 stay
                            // skipped.
                            if ( (page == 2) && isStartCheckDue() ) {
                                // due again
                            }
                            else if ( (page == 5) && isPauseCheckDue() ) {
                                // due again
                            }
                            else if ( (page == 6) && isResumeCheckDue() ) {
                                // due again
                            }
                            else {
                                continue;
                            }
                        }
                    }

                    //skip the item if its target SDK does not match; types
                    //2, 5 and 6 also need a newer version than the current one.
                    if (! isSdkTargeted(item)) continue;

                    // Type 2 needs only a newer app version, while types 5 and 6 also need the
                    // installed versionCode to be listed in getSource. Types 1, 3 and 4 face no
                    // version check.
                    if (page == 2) {
                        if (! isAppVersionOutdated(item)) {
                            continue;
                        }
                    }
                    else if (page == 5) {
                        if ( !(isVersionTargeted(item)
                                && isDataOutdated(item)) )  {
                            continue;
                        }
                    }
                    else if (page == 6) {
                        if ( !(isVersionTargeted(item)
                                && isConfigOutdated(item)) )  {
                            continue;
                        }
                    }

                    // A type 4 item is enabled unless its notice time is -1; if reading the time
                    // throws, the shown flag decides instead.
                    if (page == 4) {
                        try {
                            long noticeTime = PrefsStore.getNoticeTime(context, String.valueOf(item.getSeq()));
                            if (noticeTime == -1) {
                                item.setEnabled(false);
                            }
                            else {
                                item.setEnabled(true);
                            }
                        }
                        catch (Exception ex) {
                            if (PrefsStore.isNoticeShown(context, item.getSeq())) {
                                item.setEnabled(false);
                            }
                            else {
                                item.setEnabled(true);
                            }
                        }
                    }
                    else {
                        item.setEnabled(true);
                    }

                }
            }
        }
    }

    /**
     * Keeps the type 2 item with the highest getTotal and removes the other type 2 items, with the
     * earlier one kept on a tie. Totals 40, 42, 42 remove the 40 and the second 42.
     */
    private void pruneSupersededUpdates() {
        if ( (updateList != null) && (updateList.size() > 0) ) {
            SequenceItem latest = null;
            int version;

            ArrayList supersededSeqs = new ArrayList();

            // keep only the type 2 update with the highest version
            for (int i = 0; i < updateList.size(); i++) {
                SequenceItem item = (SequenceItem) updateList.get(i);
                int page = item.getPage();
                if (page == 2) {
                    version = item.getTotal();
                    if (latest != null) {
                        if (latest.getTotal() < version) {
                            supersededSeqs.add(Integer.valueOf(latest.getSeq()));
                            latest = item;
                        }
                        else {
                            supersededSeqs.add(Integer.valueOf(item.getSeq()));
                        }
                    }
                    else {
                        latest = item;
                    }
                }
            }

            // Seqs are collected first and removed afterwards, because removing inside the index
            // loop above would shift the items and skip the one after each removal.
            for (int i = 0; i < supersededSeqs.size(); i++) {
                int seq = ((Integer) supersededSeqs.get(i)).intValue();
                removeUpdateById(seq);
            }
        }
    }

    /**
     * Besides building the instance, sets the SAX driver property for the whole process; SAX
     * XMLReaderFactory reads it when asked for a reader without a class name.
     */
    private static UpdateManager createInstance() {
        instance = new UpdateManager();
        instance.setFinishWhenDone(false);
        System.setProperty("org.xml.sax.driver","org.xmlpull.v1.sax2.Driver");
        return instance;
    }

    /**
     * Due when no time is saved (0) or when more than DateUtils.DAY_IN_MILLIS, 86400000 ms, has
     * passed since the saved type 2 time. Saved at 10:00 yesterday with now at 10:30 gives
     * 88200000 ms, so it is due.
     */
    private boolean isStartCheckDue() {
        boolean due = false;
        long savedTime = PrefsStore.getSavedUpdateTime(context);
        if (savedTime != 0) {
            long now = Calendar.getInstance().getTime().getTime();
            long delta = now - savedTime;
            // more than one day (in ms) since the saved time
            if ( delta > DateUtils.DAY_IN_MILLIS ) {
                due = true;
            }
        }
        else {
            due = true;
        }
        return due;
    }

    /**
     * Same one-day rule, read from the saved config time used for type 6; UpdateNowListener sets
     * that time to 0, which makes this due at once.
     */
    private boolean isResumeCheckDue() {
        boolean due = false;
        long savedTime = PrefsStore.getSavedConfigTime(context);
        if (savedTime != 0) {
            long now = Calendar.getInstance().getTime().getTime();
            long delta = now - savedTime;
            // more than one day (in ms) since the saved time
            if ( delta > DateUtils.DAY_IN_MILLIS ) {
                due = true;
            }
        }
        else {
            due = true;
        }
        return due;
    }

    /**
     * Same one-day rule, read from the saved data time used for type 5.
     */
    private boolean isPauseCheckDue() {
        boolean due = false;
        long savedTime = PrefsStore.getSavedDataTime(context);
        if (savedTime != 0) {
            long now = Calendar.getInstance().getTime().getTime();
            long delta = now - savedTime;
            // more than one day (in ms) since the saved time
            if ( delta > DateUtils.DAY_IN_MILLIS ) {
                due = true;
            }
        }
        else {
            due = true;
        }
        return due;
    }

    /**
     * startCheck refuses to load until appName is non-null and noticeUrl is non-empty.
     */
    public void configure(int channelId, String appName, String apiKey, String appSecret, String noticeUrl) {
        // Only the static configuration changes; checkInProgress, updateList and any load already
        // started are left alone.
        UpdateManager.channelId = channelId;
        UpdateManager.appName = appName;

        UpdateManager.apiKey = apiKey;
        UpdateManager.appSecret = appSecret;

        lastCheckTime = 0;

        UpdateManager.noticeUrl = noticeUrl;
    }

    /**
     * Acts only while startDialogPendingFlag is set. The saved type 2 update gets a dialog only if
     * it is still newer than the installed app and getDescription is exactly "Y", and the dialog
     * offers only the download button.
     */
    public void showStartDialog(Context context) {
        if (startDialogPendingFlag) {
            this.context = context;
            SequenceItem item = getStartUpdate();
            if (item != null && "Y".equals(item.getDescription())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setIcon(android.R.drawable.ic_dialog_info);
                builder.setTitle(item.getSummary());
                builder.setMessage(item.getUrl());
                builder.setCancelable(false);

                // Cleared before show(), so a show() that throws is not retried by a later call.
                startDialogPendingFlag = false;

                addDownloadButton(builder, item);

                try {
                    builder.show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            else {
                // Otherwise the context is dropped, so getStartUpdate and the other getters return
                // null until a context is stored again, while the flag stays set.
                this.context = null;
            }
        }
    }

    public void setCallback(SimpleCallback callback) {
        this.callback = callback;
    }

    public void setProcessor(DownloadResultListener callback) {
        this.processor = callback;
    }

    public void setListener(DownloadCallback cb) {
        this.listener = cb;

    }

    public void setTracker(SimpleDownloadCallback cb) {
        this.tracker = cb;

    }

    /**
     * The list is stored by reference, so pruning removes superseded type 2 items from the
     * caller's own list; a null or empty list is stored and nothing is refreshed.
     */
    public void setUpdateList(List list) {
        updateList = list;
        refreshUpdates();
    }

    public void setFinishWhenDone(boolean finishWhenDone) {
        this.finishWhenDone = finishWhenDone;
    }

    /**
     * Returns false and loads nothing while unconfigured or while a check is running, and the
     * context is stored either way. checkInProgress is cleared only when processPendingUpdates
     * finds nothing left, a dialog cannot be shown, or onFetchFinished runs with finishWhenDone.
     */
    public boolean startCheck(Context context, boolean zipped) {
        this.context = context;
        // noticeUrl must be neither null nor empty, but appName only needs to be non-null, so an
        // empty appName still passes.
        boolean canStart = appName != null
                && !checkInProgress
                && !TextUtils.isEmpty(noticeUrl);
        boolean started = true;
        if (canStart) {
            // indicate check in progress
            checkInProgress = true;

            NoticeLoader loader = new NoticeLoader(zipped);
            loader.load(noticeUrl, context, this);

        } else {
            started = false;
        }
        return started;
    }

    /**
     * Same token rule as isVersionTargeted, but checked against getPreview and
     * Build.VERSION.SDK_INT: "ALL", or "28,29" on SDK 29, matches, while an empty string does not.
     */
    protected boolean isSdkTargeted(SequenceItem item) {
        boolean targetted = false;
        int currentVersion = Build.VERSION.SDK_INT;

        String targetString = item.getPreview();
        StringTokenizer st = new StringTokenizer(targetString, ",");
        while (st.hasMoreTokens()) {
            String targetToken = st.nextToken();
            if (	    (targetToken.equalsIgnoreCase("ALL"))
                    || (currentVersion == IntParser.parseInt(targetToken)) )
            {
                targetted = true;
                break;
            }
        }

        return targetted;
    }

    /**
     * Returns the saved type 2 item only while the installed versionCode is lower than its
     * getTotal: saved 42 with 42 installed gives null. Without a stored context it also gives
     * null.
     */
    public SequenceItem getStartUpdate() {
        SequenceItem update = null;
        if (context != null) {
            Assert.assertNotNull(context);
            update = PrefsStore.loadSavedUpdate(context);
            if (update != null) {
                Assert.assertNotNull(update);
                if (!isAppVersionOutdated(update)) {
                    update = null;
                }
            }
        }
        return update;
    }

    /**
     * Type 6 counterpart of showStartDialog, driven by resumeDialogPending and getResumeUpdate,
     * with only the update-now button from addUpdateNowButtonType6.
     */
    public void showResumeDialog(Context context) {
        if (resumeDialogPending) {
            this.context = context;
            SequenceItem item = getResumeUpdate();
            if (item != null && "Y".equals(item.getDescription())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setIcon(android.R.drawable.ic_dialog_info);
                builder.setTitle(item.getSummary());
                builder.setMessage(item.getUrl());
                builder.setCancelable(false);

                resumeDialogPending = false;

                addUpdateNowButtonType6(builder, item);

                try {
                    builder.show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            else {
                this.context = null;
            }
        }
    }

    /**
     * With finishWhenDone the check ends here without any dialog: the callback fires once and is
     * dropped, and the list and the in-progress flag are reset so startCheck can run again.
     */
    void onFetchFinished() {
        if (!finishWhenDone) {
            processPendingUpdates();
        }
        else {
            if (callback != null) {
                callback.onComplete();
                callback = null;
            }
            updateList = null;
            checkInProgress = false;
        }
    }

    /**
     * Type 5 counterpart of showStartDialog, driven by mandatoryUpdate and getPauseUpdate, with
     * only the update-now button from addUpdateNowButtonType5.
     */
    public void showPauseDialog(Context context) {
        if (mandatoryUpdate) {
            this.context = context;
            SequenceItem item = getPauseUpdate();
            if (item != null && "Y".equals(item.getDescription())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setIcon(android.R.drawable.ic_dialog_info);
                builder.setTitle(item.getSummary());
                builder.setMessage(item.getUrl());
                builder.setCancelable(false);

                mandatoryUpdate = false;

                addUpdateNowButtonType5(builder, item);

                try {
                    builder.show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            else {
                this.context = null;
            }
        }
    }

    /**
     * The fixed order 2, 1, 3, 4, 5, 6 offers a pending app update before any other notice. Only
     * when no type ends the walk does the callback fire, once, and checkInProgress clear.
     */
    protected void processPendingUpdates() {

        if (handleTypedUpdate(2)) return;
        if (handleTypedUpdate(1)) return;
        if (handleTypedUpdate(3)) return;
        if (handleTypedUpdate(4)) return;
        if (handleTypedUpdate(5)) return;
        if (handleTypedUpdate(6)) return;

        // nothing left to show
        if (callback != null) {
            callback.onComplete();
            callback = null;
        }

        checkInProgress = false;
    }

    /**
     * Returns the saved type 6 item only while the stored config version is lower than its
     * getTotal; it gives null without a context.
     */
    public SequenceItem getResumeUpdate() {
        SequenceItem update = null;
        if (context != null) {
            Assert.assertNotNull(context);
            update = PrefsStore.loadSavedConfigUpdate(context);
            if (update != null) {
                Assert.assertNotNull(update);
                if (!isConfigOutdated(update)) {
                    update = null;
                }
            }
        }
        return update;
    }

    /**
     * Returns the saved type 5 item only while the stored data version is lower than its getTotal;
     * it gives null without a context.
     */
    public SequenceItem getPauseUpdate() {
        SequenceItem update = null;
        if (context != null) {
            Assert.assertNotNull(context);
            update = PrefsStore.loadSavedDataUpdate(context);
            if (update != null) {
                Assert.assertNotNull(update);
                if (!isDataOutdated(update)) {
                    update = null;
                }
            }
        }
        return update;
    }

}
