/*
 * Downloads a URL to a local path in the background and reports progress to an
 * IDownloadFinishListener. The three-argument form runs its own AsyncTask. That task continues an
 * existing file from its current length when the server answers 206, and rewrites it from zero on
 * 200. The "audio" forms hand the work to DownloadTask with a download type. currentDownloadTask
 * and the two static lists are declared here but not used by the code shown.
 */
package com.gartefen.manager;

import android.os.AsyncTask;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.gartefen.http.DownloadTask;
import com.gartefen.utils.MLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class DownloadManager {
    public static DownloadTask currentDownloadTask;
    public static ArrayList<DownloadTask> groupDownloadList = new ArrayList<DownloadTask>();
    public static ArrayList<DownloadTask> subjectDownloadList = new ArrayList<DownloadTask>();
    public static final int DOWNLOADAUDIO_TYPE_SINGLE = 0;
    public static final int DOWNLOADAUDIO_TYPE_GROUPLIST = 1;
    public static final int DOWNLOADAUDIO_TYPE_SUBJECTLIST = 2;
    /**
     * A null path reports onFail at once, without calling onStart.
     */
    public static void download(final String httpurl, final String path, final IDownloadFinishListener listener) {
        if (path == null) {
            if (listener != null) {
                listener.onFail();
            }
            return;
        }
        final File file = new File(path);
        // Creates an empty file first so that its length can serve as the resume offset.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
                if (listener != null) {
                    listener.onFail();
                }
            }
        }
        if (listener != null) {
            listener.onStart();
        }


        AsyncTask task = new AsyncTask<String, Integer, String>() {
            @Override
            protected String doInBackground(String... params) {
                try {
                    MLog.i("pdchina dda 11");
                    URL url = new URL(httpurl);
                    HttpURLConnection hpCon = (HttpURLConnection) url.openConnection();
                    // Asks for the body without content encoding, so the bytes written match the
                    // resource and the file length stays a valid offset.
                    hpCon.setRequestProperty("Accept-Encoding", "identity");
                    // This file is only checked for existence here; its presence marks the
                    // download as unfinished.
                    File tempFile = new File(path + ".tmp");

                    // A complete file is assumed when a non-empty file exists without a ".tmp"
                    // companion, so it returns at once without connecting.
                    if (file.exists() && file.length() > 0 && !tempFile.exists()) {
                        return path;
                    } else {
                        // Resume offset: the bytes already on disk.
                        long seek = file.length();

                        hpCon.connect();

                        boolean isSuccess = false;
                        int code = hpCon.getResponseCode();
                        // Only 200 and 206 lead to writing. Any other code writes nothing yet
                        // still returns path, so onPostExecute then fails on an empty file.
                        if (code == HttpURLConnection.HTTP_OK) {
                            isSuccess = true;
                        } else if (code == HttpURLConnection.HTTP_PARTIAL) {
                            isSuccess = true;
                        }

                        if (isSuccess) {
                            if (code == HttpURLConnection.HTTP_OK) {
                                file.delete();
                                seek = 0;
                            }
                            RandomAccessFile raf = new RandomAccessFile(file, "rw");
                            // After a delete on 200, seek is reset, so writing starts at zero.
                            if (seek > 0) {
                                raf.seek(seek);
                            }

                            InputStream in = hpCon.getInputStream();
                            int b = 0;
                            // The body is copied in chunks of up to 1024 bytes.
                            byte[] buffer = new byte[1024];
                            while ((b = in.read(buffer)) != -1) {
                                raf.write(buffer, 0, b);
                            }
                            raf.close();
                            raf = null;
                        }
                    }
                    return path;
                } catch (Exception e) {
                    MLog.i("pdchina dda mv=" + e.getMessage());
                    // A partial file would pass the completeness check next time.
                    file.delete();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Success needs a non-null result and a non-empty file.
                if (result != null && file.exists() && file.length() > 0) {
                    if (listener != null) {
                        listener.onSuccess(httpurl,result);
                    }
                } else {
                    if (listener != null) {
                        listener.onFail();
                    }
                }

            }
        };
        // The "" parameter is passed but doInBackground does not read it.
        NBSAsyncTaskInstrumentation.execute(task, "");
    }

    /**
     * "audio" goes to DownloadTask as a single download; any other value uses the inline task
     * above.
     */
    public static void download(String httpurl, String path, String download_audio8, IDownloadFinishListener listener) {
        if("audio".equals(download_audio8)){
            download(httpurl, path, download_audio8, DOWNLOADAUDIO_TYPE_SINGLE, listener);
        }else {
            download(httpurl, path, listener);
        }
    }

    /**
     * Prepares the file the same way as the three-argument form, then lets DownloadTask do the
     * transfer and report back to the listener.
     */
    public static void download(String httpurl, String path, String download_audio8, int download_type, IDownloadFinishListener listener) {
        if (path == null) {
            if (listener != null) {
                listener.onFail();
            }
            return;
        }
        final File file = new File(path);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
                if (listener != null) {
                    listener.onFail();
                }
            }
        }
        if (listener != null) {
            listener.onStart();
        }
        DownloadTask task = new DownloadTask(httpurl, path,download_audio8, file, download_type, listener);
        NBSAsyncTaskInstrumentation.execute(task, "");
    }
    
    /**
     * onStart comes before the background work begins; onSuccess receives the source URL and the
     * saved path.
     */
    public interface IDownloadFinishListener {
        public void onSuccess(String url,String path);

        public void onStart();

        public void onFail();
    }
}
