/*
 * Runs one register, authenticate or deregister request at a time against the trusted application
 * and reports the outcome through an AuthCallback. A caller first claims the shared singleton with
 * startOperation, which stores the operation code, the JSON request and the callback. The caller
 * then calls the matching handle method, which checks the stored code and passes the request to
 * dispatchToTa. Every path through dispatchToTa ends in finishOperation, which clears the stored
 * state before invoking the callback, so the manager is free again once a result arrives. Result
 * code 100 means success, failures use 101, and a rejected concurrent start uses 406.
 */
package com.zenletra.sdk.authenticatorservice.compat.auth;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;

import com.zenletra.sdk.authenticatorservice.ta.session.TaSessionInfo;
import com.zenletra.sdk.authenticatorservice.ta.session.TaSessionProvider;
import com.zenletra.sdk.authenticatorservice.core.result.DeviceIdResult;
import com.zenletra.sdk.authenticatorservice.api.command.CommandType;
import com.zenletra.sdk.authenticatorservice.core.command.DeviceIdFetcher;
import com.zenletra.sdk.authenticatorservice.core.response.ResponseBuilder;
import com.zenletra.sdk.c.AuthCallback;
import com.zenletra.sdk.log.Logger2;
import com.zenletra.sdk.c.a.AuthResult;

import org.ifaa.ifaf.message.IFAFMessage;

public class AuthManager {
    /**
     * Volatile so that the double-checked locking in getInstance(Context) never hands out a partly
     * built object.
     */
    private static volatile AuthManager instance;
    private String tag = "AuthManager";
    
    private Context context;
    /**
     * Fetched once at construction; it supplies the TA identifier for every command and the device
     * info for built responses.
     */
    private TaSessionInfo taClient;
    
    /**
     * A non-null callback is what marks the manager busy; reset and finishOperation clear it.
     */
    private AuthCallback callback;
    
    /**
     * Operation code: 2 register, 3 authenticate, 4 deregister, and 0 when idle.
     */
    private int operation;
    private String request;
    
    private AuthManager(Context context){
    	this.context = context;
        this.taClient = TaSessionProvider.getSession(context);
        this.callback = null;
        this.operation = 0;
        this.request = null;
    }
    
    /**
     * Only the first call's context is kept; later calls return the same instance whatever context
     * they pass.
     */
    public static AuthManager getInstance(Context context) {
    	if(instance == null){
    		synchronized(AuthManager.class){
    			if(instance == null){
    				instance = new AuthManager(context);
    			}
    		}
    	}
    	return instance;
    }
    
    /**
     * Returns null until getInstance(Context) has run once.
     */
    public static synchronized AuthManager getInstance() {
    	return instance;
    }
    
    /**
     * Returns false and reports 406 to the given callback if another callback is still stored.
     * That report goes through deliverResult, not finishOperation, so the operation already in
     * flight keeps its state. A null callback leaves nothing that marks the manager busy, so a
     * later start is not rejected.
     */
    public boolean startOperation(int operation, String request,
            AuthCallback callback) {
        if (this.callback != null) {
            // busy
            deliverResult(operation, 406,
                    "AuthManager is busy", null, callback);
            return false;
        }
        
        this.operation = operation;
        this.request = request;
        this.callback = callback;
        
        return true;
    }
    
    public void reset() {
        this.operation = 0;
        this.request = null;
        this.callback = null;
    }
    
    public void handleRegisterResponse() {
        int op = 2;
        // A mismatch ends the stored operation with 101, and the result carries the stored
        // operation code, not 2.
        if (op != this.operation) {
            String msg = "Internal error, operation does not match. expect operation is "
                    + this.operation + " current operation is" + op;
            finishOperation(this.operation, 101,
                    msg, null, this.callback);
            return;
        }
        
        dispatchToTa(context,
                op, this.request, this.callback);
    }
    
    public void handleAuthResponse() {
        int op = 3;
        // Same guard as handleRegisterResponse, for operation 3.
        if (op != this.operation) {
            String msg = "Internal error, operation does not match. expect operation is "
                    + this.operation + " current operation is" + op;
            finishOperation(this.operation, 101,
                    msg, null, this.callback);
            return;
        }
        
        dispatchToTa(context, op,
                this.request, this.callback);
    }
    
    public void handleDeregisterResponse() {
        int op = 4;
        // Same guard, for operation 4.
        if (op != this.operation) {
            String msg = "Internal error, operation does not match. expect operation is "
                    + this.operation + " current operation is" + op;
            finishOperation(this.operation, 101,
                    msg, null, this.callback);
            return;
        }
        
        dispatchToTa(context, op,
                this.request, this.callback);
    }
    
    /**
     * Ends whatever operation is stored, with the caller's code and message, clearing state before
     * the callback runs.
     */
    public void reportFailure(int resultCode, String msg) {
        finishOperation(this.operation, resultCode, msg, null, this.callback);
    }
    
    /**
     * Parses the stored JSON into an IFAFMessage, decodes its signed data's identifyData as
     * URL-safe Base64, and sends those bytes to the TA as the command chosen by the operation
     * code. The TA status must be 0. Deregistration then succeeds with no response body. Register
     * and authenticate replies are checked for size and leading tag before ResponseBuilder turns
     * them, with the device info and the request header, into the response string passed to the
     * callback.
     */
    private void dispatchToTa(Context context, int operation, String request,
            AuthCallback callback){
    	
    	IFAFMessage authRequest = new Gson().fromJson(request,
                IFAFMessage.class);
    	int command = 0;
    	byte[] inBuf = Base64.decode(authRequest.getSignedData()
                .getIdentifyData(), Base64.URL_SAFE);
    	
    	switch (operation) {
    	// For registration
        case 2:
            command = CommandType.REGISTER;
            break;
        // For authentication
        case 3:
            command = CommandType.AUTHENTICATE;
            break;
        // For de-registration
        case 4:
        	command = CommandType.DELETE_KEY;
            break;
        default:
        	String errMsg = "Unsupported command " + operation;
            Logger2.print(errMsg);
            // report error
            finishOperation(operation, 101, errMsg,
                    null, callback);
            return;
    	}
    	
    	// A null result means the command could not be delivered; a nonzero status is a TA-side
    	// failure whose text comes from statusToString.
    	DeviceIdResult result = DeviceIdFetcher.sendCommand(context,
                taClient.getTaIdentifier(), command, inBuf);
    	
    	if (result == null) {
    		Logger2.print("Failed to send command to TA ");
            // report error
            finishOperation(operation, 101,
                    "Failed to send command to TA ", null, callback);
            return;
    	}
    	if (result.getStatus() != 0) {
    		String errMsg = "TA result is "
    				+ DeviceIdResult.statusToString(result.getStatus());
            Logger2.print(errMsg);
            // report error
            finishOperation(operation, 101,
                    errMsg, null, callback);
            return;
        }
        
        // De-registration doesn't have a response
        // Report success
        if (command == CommandType.DELETE_KEY) {
            finishOperation(operation, 100, null,
                    null, callback);
        } else if (command == CommandType.REGISTER
                || command == CommandType.AUTHENTICATE) {
        	// For register and authenticate commands, process the data from TA
            byte[] ret = result.getData();
            if (ret == null) {
                Logger2.print("identifyData is null");
                // report error
                finishOperation(operation,
                        101, "identifyData is null",
                        null, callback);
                return;
            }
            
            // Replies are accepted only from 32 to 1024 bytes inclusive, which also guarantees
            // that bytes 0 and 1 exist for the tag read below.
            if (ret.length < 32 || ret.length > 1024) {
                String errMsg = "返回的数据长度不正确 : identifyData.length = " + ret.length;
                Logger2.print(errMsg);
                // report error
                finishOperation(operation,
                        101, errMsg, null, callback);
                return;
            }
            
            int temp_firstTag = 0;
            // The first tag is a 16-bit little-endian value: bytes 03 00 give 3, which a
            // registration reply must carry, while authentication replies must carry 7.
            temp_firstTag = ((ret[1] & 0xFF) << 8) + (ret[0] & 0xFF);
            
            String deviceInfo = taClient.getDeviceInfo();
            String authResponse = null;
            
            if (command == CommandType.REGISTER) {
                if (temp_firstTag != 3) {
                    Logger2.print("数据格式不正确, firstTag != TAG_REG_RESPONSE");
                    // report error
                    finishOperation(operation,
                            101,
                            "数据格式不正确, firstTag != TAG_REG_RESPONSE", null,
                            callback);
                    return;
                }
                authResponse = ResponseBuilder.build(deviceInfo,
                        authRequest.getHeader(), result);
            } else if (command == CommandType.AUTHENTICATE) {
                if (temp_firstTag != 7) {
                    String err_msg = "数据格式不正确, firstTag != TAG_AUTH_RESPONSE";
                    // report error
                    finishOperation(operation,
                            101, err_msg, null,
                            callback);
                    return;
                }
                authResponse = ResponseBuilder.build(deviceInfo,
                		authRequest.getHeader(), result);
            }

            // Reached for register and authenticate only after their tag check passed, so
            // authResponse is set here.
            finishOperation(operation, 100, null,
                    authResponse, callback);
        }
    }
    
    // Reset internal state
    // Deliver the callback to the caller
    private void finishOperation(int operation, int resultCode, String msg,
            String response, AuthCallback callback) {
        // One-shot call. Clear operation states.
        reset();
        
        // State is cleared before the callback runs, so the callback may call startOperation again
        // without being rejected as busy.
        deliverResult(operation, resultCode, msg, response, callback);
    }
    
    private void deliverResult(int operation, int resultCode, String msg,
            String response, AuthCallback callback) {
        AuthResult authResult = new AuthResult();
        authResult.setOperation(operation);
        authResult.setResultCode(resultCode);
        authResult.setMessage(msg);
        authResult.setResponse(response);
        
        // 100 is success
        if (resultCode != 100) {
            // Failures are logged with their message; on success the message is null and nothing
            // is logged.
            Logger2.log(tag, msg);
        }
        
        // With a null callback the state is still cleared, but the result is dropped.
        if (callback != null) {
            callback.onResult(authResult);
        }
    }
}
