/*
 * Declares the remote operations a client needs: listing devices, obtaining an access token,
 * signing a tag payload, and authenticating, registering, refreshing, verifying and listing
 * accounts for a device. All methods but buildAccessTokenRequest take a bizKey and declare
 * Exception, so callers must handle failure. buildAccessTokenRequest returns the request type that
 * fetchAccessToken accepts. The Async variants take a DoraemonCallback in addition to returning a
 * value.
 */
package tallario;

import com.alibaba.fastjson.JSONArray;
import com.meltera.tallario.callback.DoraemonCallback;
import com.meltera.tallario.dto.AccessTokenInfo;
import com.meltera.tallario.dto.FetchAccessTokenRequest;

import java.util.Map;

public interface DoraemonApi {
    public JSONArray fetchDeviceList(String appId, String bizKey) throws Exception;

    AccessTokenInfo fetchAccessToken(String bizKey, FetchAccessTokenRequest req)
            throws Exception ;

    FetchAccessTokenRequest buildAccessTokenRequest(String appId, String deviceId, String accountId, String accountName);

    /**
     * Takes the tag payload and a uuid under a bizKey and returns the signature as a string.
     */
    String requestSign(String bizKey, String tagPayload, String uuid) throws Exception;

    public String authenticate(String bizKey, String clientId, String deviceId, String accountId, String deviceName, String deviceModel) throws Exception;

    String authenticateAsync(String bizKey, String clientId, String deviceId, String accountId, String deviceName, String deviceModel, DoraemonCallback callback) throws Exception;

    public String authenticateWithParams(String bizKey, String clientId, String deviceId, String accountId, String userName, String displayName, String revokeType, String revokeReason) throws Exception;

    /**
     * Returns a raw Map, so callers must know the key and value types themselves.
     */
    public Map queryAuthResult(String bizKey, String clientId, String deviceId, String accountId, String deviceName, String deviceModel, String authId) throws Exception;

    public String[] listAccounts(String bizKey, String deviceId, String accountId, String userName, String displayName) throws Exception;

    public String register(String bizKey, String clientId, String deviceId, String accountId, String deviceName, String deviceModel) throws Exception;

    Map<String, String> registerAsync(String bizKey, String clientId, String deviceId, String accountId, String deviceName, String deviceModel, DoraemonCallback callback) throws Exception;

    public String refresh(String bizKey, String clientId, String deviceId, String accountId, String deviceName, String deviceModel) throws Exception;

    public Map verify(String bizKey, String clientId, String deviceId, String accountId, String deviceName, String deviceModel) throws Exception;
}
