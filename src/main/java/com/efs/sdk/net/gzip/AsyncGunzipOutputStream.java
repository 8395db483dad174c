/*
 * Accepts gzip-compressed bytes through an OutputStream and writes their decompressed form to
 * another stream on a background thread. wrap connects a pipe: bytes written to the returned
 * stream go into a PipedOutputStream, and a DecompressTask submitted to a shared thread pool reads
 * the paired PipedInputStream through a GZIPInputStream and copies the result to the destination.
 * close shuts the pipe's writing end, which lets the task reach end of input, then blocks on the
 * task's Future so decompression errors reach the caller.
 */
package com.efs.sdk.net.gzip;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.zip.GZIPInputStream;

public final class AsyncGunzipOutputStream extends FilterOutputStream {
    /**
     * Shared by every instance; a cached pool starts a new thread when none is idle, so each
     * wrapped stream gets its own reader running beside the writer.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private final Future<Void> writeFuture;

    public static AsyncGunzipOutputStream wrap(OutputStream dest) throws IOException {
        final PipedInputStream source = new PipedInputStream();
        final PipedOutputStream buffer = new PipedOutputStream(source);
        // The reader must run on another thread, because a piped writer blocks once the pipe
        // buffer is full until someone drains it.
        Future<Void> future = executor.submit(new DecompressTask(source, dest));
        return new AsyncGunzipOutputStream(buffer, future);
    }

    private AsyncGunzipOutputStream(OutputStream decompressingSink, Future<Void> writeFuture) {
        super(decompressingSink);
        this.writeFuture = writeFuture;
    }

    @Override
    public final void close() throws IOException {
        // closed records whether the pipe shut cleanly; if super.close throws, its exception still
        // propagates after the task is awaited, and any IOException from the task is dropped so it
        // does not replace the first one.
        boolean closed = false;
        try {
            super.close();
            closed = true;
        } finally {
            try {
                await(writeFuture);
            } catch (IOException e) {
                // Only surfaced when closing the pipe itself succeeded.
                if (closed) {
                    throw e;
                }
            }
        }
    }

    private static <T> T await(Future<T> future) throws IOException {
        while (true) {
            try {
                // An interrupt does not end the wait; the loop calls get again until the task
                // finishes.
                return future.get();
            } catch (InterruptedException e) {
            } catch (ExecutionException e) {
                // The cause is passed to ExceptionUtils.propagateIfInstanceOf for IOException,
                // Error and RuntimeException in turn, and a cause of any other type is wrapped in
                // a RuntimeException.
                Throwable cause = e.getCause();
                ExceptionUtils.propagateIfInstanceOf(cause, IOException.class);
                ExceptionUtils.propagateIfInstanceOf(cause, Error.class);
                ExceptionUtils.propagateIfInstanceOf(cause, RuntimeException.class);
                throw new RuntimeException(cause);
            }
        }
    }

    @NBSInstrumented
    static final class DecompressTask implements Callable {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();


        @Override
        public final Object call() throws IOException {
            NBSRunnableInstrumentation.preRunMethod(this);
            Void call=decompress();
            NBSRunnableInstrumentation.sufRunMethod(this);
            return call;

        }

        private final InputStream source;
        private final OutputStream sink;

        public DecompressTask(InputStream source, OutputStream sink) {
            this.source = source;
            this.sink = sink;
        }

        private Void decompress() throws IOException {
            // Constructing a GZIPInputStream reads the gzip header, so this blocks until the
            // writer has sent it and throws IOException if the bytes are not gzip.
            InputStream zipSource = new GZIPInputStream(source);
            try {
                StreamUtils.copy(zipSource, sink, new byte[1024]);
            } finally {
                // Closing in finally runs on success and on failure, so the destination given to
                // wrap is closed either way.
                zipSource.close();
                sink.close();
            }
            return null;
        }
    }
}
