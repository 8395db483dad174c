/*
 * Holds a user's display name and avatar address as two public fields.
 */
package com.gartefen.model;

import java.io.Serializable;

/**
 * The signed-in Weibo user: name and avatar.
 */
public class UserInfo implements Serializable {

	public String name;
	public String avatarUrl;
}
