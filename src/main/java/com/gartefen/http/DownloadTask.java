/*
 * Streams one HTTP download on a background thread into a temporary file, then renames that file
 * to the target and reports to the listener on the UI thread. The constructor already registers
 * the task in DownloadManager's shared static lists and makes it currentDownloadTask, so creating
 * a task without executing it leaves it registered. pause() and continued() use the task's monitor
 * to stop and resume the read loop between chunks. onPostExecute and onCancelled both end in
 * finish(), which removes the registrations before anything else runs.
 */
package com.gartefen.http;

import android.os.AsyncTask;

import com.gartefen.manager.DownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one audio (alone, or as part of a group's or a subject's list) into its file, first
 * as "<file>.tmp", renamed when complete. It can be paused and continued; while it runs it is in
 * its DownloadManager list.
 */
public class DownloadTask extends AsyncTask<String, Integer, Boolean> {

    private final String url;
    private final String path;
    private final File file;
    private final int downloadType;
    private final DownloadManager.IDownloadFinishListener listener;
    /**
     * Volatile so the worker sees a pause() from another thread without taking the lock.
     * continued() still takes the lock so that it can wake a waiting worker.
     */
    private volatile boolean paused;

    public DownloadTask(String url, String path, String downloadAudio8, File file, int downloadType,
                        DownloadManager.IDownloadFinishListener listener) {
        this.url = url;
        this.path = path;
        this.file = file;
        this.downloadType = downloadType;
        this.listener = listener;
        // Tasks of other types enter neither list. Every new task still takes over
        // currentDownloadTask, even while an older one runs.
        if (downloadType == DownloadManager.DOWNLOADAUDIO_TYPE_GROUPLIST) {
            DownloadManager.groupDownloadList.add(this);
        } else if (downloadType == DownloadManager.DOWNLOADAUDIO_TYPE_SUBJECTLIST) {
            DownloadManager.subjectDownloadList.add(this);
        }
        DownloadManager.currentDownloadTask = this;
    }

    public void pause() {
        paused = true;
    }

    /**
     * Clearing the flag under the monitor and calling notifyAll wakes the worker at once instead
     * of after its next 500 ms timeout.
     */
    public void continued() {
        synchronized (this) {
            paused = false;
            notifyAll();
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // The temporary name comes from path, while the finished file is the file argument. Until
        // the rename, no partial data sits under the final name.
        File temp = new File(path + ".tmp");
        HttpURLConnection connection = null;
        try {
            // route sends the download to the same configured server as the other requests.
            connection = (HttpURLConnection) new URL(HttpBot.route(url)).openConnection();
            // Asking for an uncompressed body makes Content-Length count the same bytes that the
            // loop reads, so the percentage can reach 100.
            connection.setRequestProperty("Accept-Encoding", "identity");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buf = new byte[8192];
                int n;
                long done = 0;
                // getContentLength gives -1 when the length is unknown, and in that case no
                // progress is published.
                long total = connection.getContentLength();
                while ((n = in.read(buf)) > 0) {
                    synchronized (this) {
                        // While paused, the worker wakes every 500 ms to check again, so a
                        // cancel(false) also ends the pause without continued(). An interrupting
                        // cancel throws out of wait and ends in the catch with false.
                        while (paused && !isCancelled()) {
                            wait(500);
                        }
                    }
                    // Returning here leaves the partial .tmp file on disk and never creates the
                    // target.
                    if (isCancelled()) {
                        return false;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    if (total > 0) {
                        // Example: 4096 bytes of 16384 gives 4096*100/16384 = 25. Computing with
                        // long keeps done*100 from overflowing on large files.
                        publishProgress((int) (done * 100 / total));
                    }
                }
            }
            // renameTo reports failure by returning false instead of throwing, so a failed move
            // also reaches onFail.
            return temp.renameTo(file);
        } catch (Exception e) {
            // Any I/O, URL or interrupt failure becomes false, which reaches the listener as
            // onFail.
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        // Unregistering first means the listener already sees the lists without this task.
        finish();
        if (listener != null) {
            // A null result also counts as failure here.
            if (Boolean.TRUE.equals(ok)) {
                listener.onSuccess(url, path);
            } else {
                listener.onFail();
            }
        }
    }

    @Override
    protected void onCancelled() {
        finish();
    }

    private void finish() {
        DownloadManager.groupDownloadList.remove(this);
        DownloadManager.subjectDownloadList.remove(this);
        // Cleared only when no newer task has taken the slot since this one was created.
        if (DownloadManager.currentDownloadTask == this) {
            DownloadManager.currentDownloadTask = null;
        }
    }
}
