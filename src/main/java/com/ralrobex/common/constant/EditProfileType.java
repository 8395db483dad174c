package com.ralrobex.common.constant;

/**
 * description:修改用户资料类型
 */
public class EditProfileType {

    /**
     * 修改头像
     */
    public static final int EDIT_HEAD = 1;

    /**
     * 修改昵称
     */
    public static final int EDIT_NICK_NAME = 2;

    /**
     * 修改个人简介
     */
    public static final int EDIT_INTRODUCTION = 3;

    /**
     * 修改地区
     */
    public static final int EDIT_AREA = 4;

    /**
     * 修改生日
     */
    public static final int EDIT_BIRTHDAY = 5;

    /**
     * 修改性别
     */
    public static final int EDIT_SEX = 6;
}
