package com.gartefen.http.asynctask;

/**
 * The old version's background task: the platform's AsyncTask, whose execute runs the tasks of
 * the app one after another on a background thread and hands the result to onPostExecute on the
 * main thread.
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
