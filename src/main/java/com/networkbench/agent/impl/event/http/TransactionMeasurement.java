/*
 * Turns a transaction state into a MixNetwork measurement that holds one HTTP measurement and,
 * when error data is present, one error measurement. The constructor gathers the transaction and
 * error data, replaces a zero status code on the state, and then builds both child measurements,
 * recording the HTTP one at once. setErrorMessage later changes only the error measurement.
 */
package com.networkbench.agent.impl.event.http;

import com.networkbench.agent.impl.transaction.data.ErrorData;
import com.networkbench.agent.impl.transaction.data.TransactionData;
import com.networkbench.agent.impl.event.BaseMeasurement;
import com.networkbench.agent.impl.event.EventType;
import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.CommonUtils;

public class TransactionMeasurement extends BaseMeasurement {
    NBSTransactionState transactionState;
    TransactionData transactionData;
    private ErrorData errorData;
    private HttpMeasurement httpMeasurement;
    private ErrorMeasurement errorMeasurement;

    public TransactionMeasurement(NBSTransactionState state) {
        super(EventType.MixNetwork);
        this.transactionState = state;
        this.transactionData = state.getTransactionData();
        // Error data is taken only when the state reports a network; otherwise errorData stays
        // null and no error measurement is built.
        if (state.isNetworkExist()) {
            this.errorData = state.getErrorData();
        }
        // The status code is replaced before initMeasurements runs, so the replacement happens
        // before any child measurement is created.
        if (state.getStatusCode() == 0) {
            state.setStatusCode(-1);
        }
        this.initMeasurements();
    }

    public boolean hasValidUrl() {
        String url = this.transactionData.getUrlPath();
        return CommonUtils.isValidUrl(url);
    }

    public HttpMeasurement getHttpMeasurement() {
        return this.httpMeasurement;
    }

    public ErrorMeasurement getErrorMeasurement() {
        return errorMeasurement;
    }

    private void initMeasurements() {
        String pData = this.transactionData.getAppData();
        // The processed form of the app data is stored on the transaction data before either child
        // measurement is built from it.
        this.transactionData.setProcessedData(AgentConfig.getInstance().processAppData(pData));
        if (this.errorData != null) {
            errorMeasurement = new ErrorMeasurement(this.transactionState, this.errorData.type, this.errorData.message, this.errorData.stack);
            errorMeasurement.setStatusCode(transactionData.getStatusCode());
        }
        this.httpMeasurement = new HttpMeasurement(this.transactionData);
        CommonUtils.recordMeasurement(httpMeasurement);
    }

    public void setErrorMessage(String errorMessage) {
        if (this.errorMeasurement != null) {
            if (errorMessage == null) {
                errorMessage = "";
            }

            this.errorMeasurement.setMessage(errorMessage);
        }
    }

}
