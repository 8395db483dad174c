/*
 * Pairs an int error type with a message, both public and set in the constructor.
 */
package com.gartefen.activity.bean;

public class ErroBean {

	//错误类型
	public int erroType;
	public String erroMsg;

	public ErroBean(int erroType, String erroMsg) {
		this.erroType = erroType;
		this.erroMsg = erroMsg;
	}
}
