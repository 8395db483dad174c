/*
 * Fieldless type: only its class carries meaning when an instance is passed around.
 */
package com.gartefen.activity.bean.eventbus;

public class SkinChangeBean {
}
