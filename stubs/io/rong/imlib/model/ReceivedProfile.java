/*
 * Stand-in for RongCloud IM's receive details (io.rong, not served): carries nothing here.
 */
package io.rong.imlib.model;

public class ReceivedProfile {
}
