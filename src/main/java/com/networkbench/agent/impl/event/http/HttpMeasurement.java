/*
 * Wraps a TransactionData record as a Network measurement and reads and writes its status code,
 * URL path and query through that record. On construction, the given record's app data is merged
 * into its JSON parameter string, and then the stored record is swapped for the one that record
 * returns from getTransactionData. URL and parameter strings set through setUrlAndParams live in
 * their own fields and play no part in getFullUrl.
 */
package com.networkbench.agent.impl.event.http;

import com.networkbench.agent.impl.transaction.data.TransactionData;
import com.networkbench.agent.impl.event.BaseMeasurement;
import com.networkbench.agent.impl.event.EventType;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.RandomHolder;

import org.json.JSONObject;

public class HttpMeasurement extends BaseMeasurement {
    public long transactionData;
    private TransactionData transactionData2;
    private String url;
    private String params;
    public String url2;

    public TransactionData getTransactionData() {
        return transactionData2;
    }

    public void setTransactionData(TransactionData transactionData) {
        this.transactionData2 = transactionData;
    }

    public HttpMeasurement(TransactionData data) {
        super(EventType.Network);
        this.transactionData2 = data;

        // Runs while transactionData2 is still the record passed in, so the JSON parameters land
        // on that record before the next line replaces it.
        putJsonParam(transactionData2.getAppData());
        setTransactionData(data.getTransactionData());
        url = "";
        this.params = "";
    }

    public void setUrlAndParams(String url, String params) {
        // Null url or params are stored as empty strings, so getUrl and getParams never return
        // null.
        if (url == null) {
            url = "";
        }

        this.url = url;
        if (params == null) {
            params = "";
        }

        this.params = params;
    }

    public String getUrl() {
        return this.url;
    }

    public String getParams() {
        return this.params;
    }

    public String getFullUrl() {
        String full = transactionData2.getUrlPath();

        if (!RandomHolder.isEmpty(transactionData2.getQueryString())) {
            full += "?" + transactionData2.getQueryString();
        }
        // The joined path and query are cut to their first 1024 characters; for example, a
        // 1000-character path with a 30-character query gives 1031 characters, trimmed to 1024.
        if (!RandomHolder.isEmpty(full) && full.length() > 1024) {
            full = full.substring(0, 1024);
        }

        if (full == null) {
            full = "";
        }
        return full;
    }

    public void putJsonParam(String appData) {
        if (RandomHolder.isEmpty(appData)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            // Existing JSON parameters are parsed first, so appData is added beside them and
            // replaces any earlier value under the same key; if parsing or writing throws,
            // jsonParams keeps its old value.
            if (!RandomHolder.isEmpty(transactionData2.jsonParams)) {
                jsonObject = new JSONObject(transactionData2.jsonParams);
            }

            // 将 appData 添加到 JSONObject
            jsonObject.put(AgentConfig.getInstance().jsonParamKey, appData);
            transactionData2.jsonParams = jsonObject.toString();
        } catch (Throwable t) {
        }
    }

    public void setStatusCode(int statusCode) {
        transactionData2.setStatusCode(statusCode);
    }

    public int getStatusCode() {
        return transactionData2.getStatusCode();
    }

    @Override
    public String toString() {
        return "HttpActionMeasurement{" + transactionData2.toString() + '}';
    }

}
