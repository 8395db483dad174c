/*
 * Two constants that tell phone verification apart from IFAA authentication.
 */
package tallario;

public enum AuthType {
    PHONE_VERIFICATION,
    IFAA,
}
