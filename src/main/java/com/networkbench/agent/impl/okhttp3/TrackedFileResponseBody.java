/*
 * Wraps an OkHttp ResponseBody in an RNFetchBlobFileResp subtype so reads pass through a
 * TrackedSource. Type, length and close go straight to the wrapped body. The transaction state and
 * tracking flag from the constructor are only handed on to the TrackedSource.
 */
package com.networkbench.agent.impl.okhttp3;

import com.RNFetchBlob.Response.RNFetchBlobFileResp;
import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.logging.ModuleContextFactory;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

public class TrackedFileResponseBody extends RNFetchBlobFileResp {

	private static final AgentLogger logger = ModuleContextFactory.getLogger();

	private final ResponseBody responseBody;
	private NBSTransactionState transactionState;
	private boolean trackingEnabled;

	private BufferedSource bufferedSource;

	public TrackedFileResponseBody(ResponseBody responseBody, NBSTransactionState transactionState, boolean trackingEnabled) {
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
		// A null wrapped body reports a length of 0 instead of throwing.
		if (responseBody != null) {
			return responseBody.contentLength();
		} else {
			return 0;
		}
	}

	@Override
	public BufferedSource source() {
		// The tracked, buffered source is built on the first call and cached, so later calls
		// return the same buffer and the body is wrapped only once.
		if (bufferedSource == null) {
			bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
		}

		return bufferedSource;
	}

	private Source wrapSource(BufferedSource source) {
		// The content length is read from the wrapped body when the source is wrapped and passed
		// to TrackedSource with the state and flag.
		return new TrackedSource(transactionState, source, trackingEnabled, responseBody.contentLength());
	}

	@Override
	public void close() {
		// Closes the wrapped body directly; the cached buffered source is not closed here.
		responseBody.close();
	}


}
