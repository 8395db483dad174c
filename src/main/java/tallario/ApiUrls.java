/*
 * Holds the endpoint URLs of the remote service. Each one is the shared base URL plus a fixed
 * path, built once when the class initializes.
 */
package tallario;

public class ApiUrls {
    public static String baseUrl = "https://idaas-auth.aliyuncs.com";
    /**
     * Built from baseUrl when the class initializes, so assigning baseUrl later leaves this URL
     * and the ones below unchanged.
     */
    public static String obtainServiceCodeUrl = baseUrl+ "/api/doraemon/v1/service/obtain_app_service_code";
    public static String obtainServiceKeyUrl = baseUrl + "/api/doraemon/v1/service/new/obtain_app_service_key";
    public static String invokeUrl = baseUrl + "/api/doraemon/v1/service/invoke";
    public static String registerInitUrl = baseUrl + "/api/doraemon/v1/authenticator/register/init";
    public static String registerVerifyUrl = baseUrl + "/api/doraemon/v1/authenticator/register/verify";
    public static String verifyUserAuthenticationUrl = baseUrl + "/api/doraemon/v1/userauthenticate/verifyUserAuthentication";
    public static String createUserAuthenticateOptionsUrl = baseUrl + "/api/doraemon/v1/userauthenticate/createUserAuthenticateOptions";
    public static String deregisterUrl = baseUrl + "/api/doraemon/v1/authenticator/deregister";
}
