/*
 * Six constants naming authentication steps. The enum has no fields or behavior.
 */
package tallario;

public enum AuthStep {
    VerifyPhoneNumber,
    ObtainPhoneNumber,
    CheckStatus,
    SimpleAuth,
    SimpleAuthInit,
    Update,
}
