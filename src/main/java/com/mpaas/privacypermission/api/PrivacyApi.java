/*
 * Declares an empty final class with no members.
 */
package com.mpaas.privacypermission.api;

public final class PrivacyApi {
}
