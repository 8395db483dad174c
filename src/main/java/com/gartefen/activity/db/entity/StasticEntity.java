package com.gartefen.activity.db.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "StasticEntity")
public class StasticEntity
{
	/**
	 * Text fields start as empty strings, so a field that is never set is saved as "" rather than
	 * null.
	 */
	@Column(name = "event_type")
	private String event_type = "";//事件
	@Column(name = "user_id")
	private String user_id = "";//id

	@Column(name = "device")
	private String device="";//设备

	@Column(name = "device_type")
	private String device_type = "";//设备 型号

	@Column(name = "start_time")
	private String start_time = "";//开始时间

	@Column(name = "end_time")
	private String end_time = "";//结束时间

	@Column(name = "comment_length")
	private String comment_length = "";//留言时长

	@Column(name = "article_id")
	private String article_id = "";//文章id

	@Column(name = "second_id")
	private String second_id = "";//二级id


	@Column(name = "max_percent")
	private String max_percent = "";//最大滑动位置比例

	@Column(name = "max_arrive_time")
	private String max_arrive_time = "";//到达 最大滑动位置比例时间

	@Column(name = "start_play_percent")
	private String start_play_percent = "";//开始播放位置比例

	@Column(name = "status")
	private String status = "";//状态

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getEvent_type() {
		return event_type;
	}

	public void setEvent_type(String event_type)
	{
		this.event_type = event_type;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id)
	{
		this.user_id = user_id;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time)
	{
		this.start_time = start_time;
	}

	public String getDevice_type() {
		return device_type;
	}

	public void setDevice_type(String device_type)
	{
		this.device_type = device_type;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time)
	{
		this.end_time = end_time;
	}

	public String getComment_length() {
		return comment_length;
	}

	public void setComment_length(String comment_length)
	{
		this.comment_length = comment_length;
	}

	public String getArticle_id() {
		return article_id;
	}

	public void setArticle_id(String article_id)
	{
		this.article_id = article_id;
	}

	public String getSecond_id() {
		return second_id;
	}

	public void setSecond_id(String second_id)
	{
		this.second_id = second_id;
	}

	/**
	 * Longitude and latitude default to 0.0 when never set, which cannot be told apart from a real
	 * position at 0,0.
	 */
	@Column(name = "lon")
	private double lon;

	@Column(name = "lat")
	private double lat;

	/**
	 * autoGen lets the database assign the key on insert; before that, the Java field holds its
	 * default 0.
	 */
	@Column(name = "id", isId = true, autoGen = true)
	private int id;

	public String getDevice() {
		return device;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setDevice(String device)
	{
		this.device = device;
	}

	public String getMax_percent() {
		return max_percent;
	}

	public void setMax_percent(String max_percent) {
		this.max_percent = max_percent;
	}

	public String getMax_arrive_time() {
		return max_arrive_time;
	}

	public void setMax_arrive_time(String max_arrive_time) {
		this.max_arrive_time = max_arrive_time;
	}

	public String getStart_play_percent() {
		return start_play_percent;
	}

	public void setStart_play_percent(String start_play_percent) {
		this.start_play_percent = start_play_percent;
	}

	/**
	 * Lists every column, including id and both coordinates, for logging.
	 */
	@Override
	public String toString()
	{
		return "StasticEntity{" +
				"id='" + id + '\'' +
				", event_type='" + event_type + '\'' +
				", user_id='" + user_id + '\'' +
				", device='" + device + '\'' +
				", device_type='" + device_type + '\'' +
				", start_time='" + start_time + '\'' +
				", end_time='" + end_time + '\'' +
				", comment_length='" + comment_length + '\'' +
				", article_id='" + article_id + '\'' +
				", second_id='" + second_id + '\'' +
				", lon=" + lon +
				", lat=" + lat +
				", max_percent='" + max_percent + '\'' +
				", max_arrive_time='" + max_arrive_time + '\'' +
				", start_play_percent='" + start_play_percent + '\'' +
				", status='" + status + '\'' +
				'}';
	}
}
