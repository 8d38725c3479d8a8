package jp.qualevel.procguide.confit;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.qualevel.procguide.util.CrashReport;
import jp.qualevel.procguide.util.Logger;

import org.json.JSONException;

public class ConfitSubjectManager {

    private final Context context;

    public ConfitSubjectManager(final Context context) {
        this.context = context;
    }

    /** Sends the user's schedule flag of every subject. */
    public void sendSubjectSchedule() throws JSONException {
        ConfitSyncManager.send(context, "subject", "schedule");
    }

    /** Sends the user's bookmark flag of every subject. */
    public void sendSubjectBookmark() throws JSONException {
        ConfitSyncManager.send(context, "subject", "bookmark");
    }

    /**
     * The subject's material file from the app's cache, where it was downloaded before, else from
     * the event server into the cache; null when it can be had from neither.
     */
    public File getMaterialsFromCacheFirst(final String subjectCode) {
        final File file = new File(context.getCacheDir(), subjectCode + ".pdf");
        if (!file.exists()) {
            final byte[] bytes = ConfitSyncManager.fetch("/materials/" + file.getName(), null);
            if (bytes == null) {
                return null;
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            } catch (final IOException e) {
                file.delete();
                CrashReport.notify(e);
                Logger.error("ERROR: " + e);
                return null;
            }
        }
        return file;
    }
}
