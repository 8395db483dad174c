/*
 * Sends a single HTTP POST described by an IfaaRequestBaseInfo and reports the outcome through an
 * IfaaHttpCallback. execute stores the request and callback in fields and runs the post
 * synchronously on the calling thread, so one instance should not serve overlapping requests.
 * openConnection sets timeouts and flags. performPost then writes the body, reads a 200 reply line
 * by line and invokes the callback from its finally block.
 */
package com.valmeza.etas.utils;

import com.valmeza.etas.IfaaRequestBaseInfo;
import com.valmeza.etas.callback.IfaaHttpCallback;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

@NBSInstrumented
public class HttpPostClient implements IfaaClient {
    private final int connectTimeout = 60000;
    private final int readTimeout = 60000;
    private final boolean useCaches = false;
    private final boolean doInput = true;
    private final boolean doOutput = true;
    private IfaaRequestBaseInfo requestInfo = null;
    private IfaaHttpCallback callback;

    @Override
    public void execute(IfaaRequestBaseInfo requestBaseInfo, IfaaHttpCallback callback) {
        this.requestInfo = requestBaseInfo;
        this.callback = callback;
        performPost();
    }

    /**
     * Returns null if the URL is malformed or setup fails, and performPost then fails on the null
     * and reports 404. For https it installs a TLS socket factory, built with the default key and
     * trust managers, as the process-wide default.
     */
    private HttpURLConnection openConnection(String urlStr) {
        HttpURLConnection connection = null;
        URL url;
        SdkLogger.logDebug("------- url = " + urlStr);
        try {
            url = new URL(urlStr);
            connection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setUseCaches(useCaches);
            connection.setDoInput(doInput);
            connection.setDoOutput(doOutput);
            if ("https".equalsIgnoreCase(url.getProtocol())) {
                SSLContext sc = SSLContext.getInstance("TLS");
                sc.init(null, null,
                        new SecureRandom());
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            }
        } catch (IOException | KeyManagementException | NoSuchAlgorithmException e) {
            SdkLogger.logError("IfaaClientImpl openConnection error:" + e.getMessage());
        }
        return connection;
    }

    private void performPost() {
        HttpURLConnection conn;
        // Starts at 404 so that a failure before any response arrives still reports that code.
        int responseCode = 404;
        InputStream inStream;
        StringBuilder recString = new StringBuilder();
        try {
            conn = openConnection(requestInfo.getUrl());
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Length", String.valueOf(requestInfo.getSentData().length()));
            conn.setRequestProperty("content-type", "application/xml");
            conn.setRequestProperty("Charset", "UTF-8");
            OutputStreamWriter outWriter = new OutputStreamWriter(conn.getOutputStream());
            outWriter.write(requestInfo.getSentData());
            outWriter.flush();
            outWriter.close();
            responseCode = conn.getResponseCode();
            // Any other status reaches the callback with an empty body; the reply lines are joined
            // with their line breaks removed.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                inStream = conn.getInputStream();
                BufferedReader bufStream = new BufferedReader(new InputStreamReader(inStream));
                String oneLine = "";
                while ((oneLine = bufStream.readLine()) != null) {
                    recString.append(oneLine);
                }
                bufStream.close();
            }
        } catch (Exception e) {
            SdkLogger.logError("IfaaClientImpl post error" + e);
            // 任何异常都按 404 回调
            responseCode = 404;
            recString.append(e.getMessage());
        } finally {
            // Runs on success and failure alike, so the callback fires once per execute; after an
            // exception the body holds any lines already read, followed by the exception message.
            callback.onCompeleted(responseCode, recString.toString(), requestInfo.getIfaaProcess());
        }
    }
}
