/*
 * Decorates an OkHttp ResponseBody so its bytes are read through a TrackedSource built from the
 * transaction state, tracking flag and content length. Content type, length and close are passed
 * straight to the wrapped body.
 */
package com.networkbench.agent.impl.okhttp3;

import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.logging.ModuleContextFactory;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

public class TrackedResponseBody extends ResponseBody {

	private static final AgentLogger logger = ModuleContextFactory.getLogger();

	private final ResponseBody responseBody;
	private NBSTransactionState transactionState;
	private boolean trackingEnabled;

	private BufferedSource bufferedSource;

	public TrackedResponseBody(ResponseBody responseBody, NBSTransactionState transactionState, boolean trackingEnabled) {
		this.responseBody = responseBody;
		this.transactionState = transactionState;
		this.trackingEnabled = trackingEnabled;
	}

	@Override
	public MediaType contentType() {
		return responseBody.contentType();
	}

	@Override
	public long contentLength() {
		// When the wrapped body is null, the reported length is 0.
		if (responseBody != null) {
			return responseBody.contentLength();
		} else {
			return 0;
		}
	}

	@Override
	public BufferedSource source() {
		// Built lazily and cached, so every source() call returns the same buffered TrackedSource
		// and the wrapped source is read only once.
		if (bufferedSource == null) {
			bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
		}

		return bufferedSource;
	}

	private Source wrapSource(BufferedSource source) {
		// Content length is taken from the wrapped body at wrap time and handed to TrackedSource
		// with the state and flag.
		return new TrackedSource(transactionState, source, trackingEnabled, responseBody.contentLength());
	}

	@Override
	public void close() {
		// Delegates to the wrapped body; the cached buffered source is left as it is.
		responseBody.close();
	}
}
