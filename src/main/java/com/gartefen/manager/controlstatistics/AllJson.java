/*
 * Holds the upload payload that ControlDb.getjson fills in and serializes with Gson. It carries
 * device and client descriptors, the send timestamp, the signature, and a Data object with the
 * stored event lists. Every field except data is a String, and each has a plain getter and setter.
 */
package com.gartefen.manager.controlstatistics;

import com.gartefen.manager.controlstatistics.dbbeen.Data;

/**
 * The JSON keys come from these field names unless the Gson instance sets a naming policy.
 * Renaming a field such as app_key or posttimestamp would therefore change the key in the payload,
 * even if its getter keeps the old name.
 */
public class AllJson {

	/**平台标识*/
	private String app_key;
	/**表示用户在手机终端注册的唯一标识码*/
	private String udid;
	/**表示客户端安装的方式，如果由App Store, Anzhi, 360, Andoid, iOS等*/
	private String channel_num;
	/**表示当前客户端的内部版本号*/
	private String client_ver;
	/**客户端编码*/
	private String client_code;
	/**表示当前使用网络的网络设备类型，如IOS，IPHONE，ANDROID-PHONE，ANDROID-PAD等*/
	private String platform;
	/**表示用户使用手机终端的操作系统的名字+版本号*/
	private String device_os;
	/**表示当前手机终端设备使用者对设备的命名，如iPhone*/
	private String device_model;
	/**表示当前手机终端产品信息*/
	private String device_product;
	/**发送数据的时间*/
	private String posttimestamp;
	/**屏幕大小*/
	private String device_size;
	/**签名参数*/
	private String signature;
	/**数据源*/
	private Data data;


	public String getApp_key() {
		return app_key;
	}

	public void setApp_key(String app_key) {
		this.app_key = app_key;
	}

	public String getUdid() {
		return udid;
	}

	public void setUdid(String udid) {
		this.udid = udid;
	}

	public String getChannel_num() {
		return channel_num;
	}

	public void setChannel_num(String channel_num) {
		this.channel_num = channel_num;
	}

	public String getClient_ver() {
		return client_ver;
	}

	public void setClient_ver(String client_ver) {
		this.client_ver = client_ver;
	}

	public String getClient_code() {
		return client_code;
	}

	public void setClient_code(String client_code) {
		this.client_code = client_code;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getDevice_os() {
		return device_os;
	}

	public void setDevice_os(String device_os) {
		this.device_os = device_os;
	}

	public String getDevice_model() {
		return device_model;
	}

	public void setDevice_model(String device_model) {
		this.device_model = device_model;
	}

	public String getDevice_product() {
		return device_product;
	}

	public void setDevice_product(String device_product) {
		this.device_product = device_product;
	}

	public String getPosttimestamp() {
		return posttimestamp;
	}

	public void setPosttimestamp(String posttimestamp) {
		this.posttimestamp = posttimestamp;
	}

	public String getDevice_size() {
		return device_size;
	}

	public void setDevice_size(String device_size) {
		this.device_size = device_size;
	}

	/**
	 * The only nested object: getjson sets it to a Data holding every stored event list. It stays
	 * null if no one calls setData.
	 */
	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public String getSignature() {
		return signature;
	}

	/**
	 * getjson fills this with the MD5 string computed once, when the ControlDb singleton is built,
	 * so every payload from that instance carries the same value.
	 */
	public void setSignature(String signature) {
		this.signature = signature;
	}

}
