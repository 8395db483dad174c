/*
 * Callback pair for a permission request; PermissionsUtils calls one of the two when it settles
 * that request.
 */
package zenmero.premission;

/**
 * What to do once asked permissions are answered: onGranted when all were granted, onDenied with
 * the first one refused.
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
