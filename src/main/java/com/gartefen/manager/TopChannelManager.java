/*
 * Loads the default channel list from the bundled assets file topchannel.json through
 * TopChannelJsonParser, and finds channel positions by category_type. Each search runs either over
 * a list the caller passes in or over the current list from ChannelDataUtils.
 */
package com.gartefen.manager;

import com.gartefen.base.App;
import com.gartefen.entry.TopChannel;
import com.gartefen.manager.channel.ChannelDataUtils;
import com.gartefen.manager.parser.json.TopChannelJsonParser;
import com.gartefen.pdframework.util.StringUtils;

import java.util.List;

/**
 * 栏目管理
 * 
 */
public class TopChannelManager extends BaseManager {
	public static final String ISSELECTLOCAL="isselectlocal";
	private static TopChannelManager manager = null;

	public static synchronized TopChannelManager getInstance() {
		if (manager == null) {
			manager = new TopChannelManager();
		}
		return manager;
	}

	/**
	 * 获取assest文件夹根目录本地栏目数据
	 * 
	 * @throws Exception
	 */
	public List<TopChannel> getTopChannelByAssest()
			throws Exception {
		// Reading the asset happens outside the try block; the try only rethrows parse failures
		// unchanged.
		String defaultJson = StringUtils.readFromAssets(
				App.getInstance(), "topchannel.json");
		try {
			TopChannelJsonParser parser = new TopChannelJsonParser();
			// Unchecked cast of getData; elements of another type fail only later, when they are
			// read as TopChannel.
			List<TopChannel> newsList = (List<TopChannel>) parser.parserChannels(defaultJson)
					.getData();
			return newsList;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 获取地方栏目的位置，没有则返回0
	 */
	public int getLocalPos(List<TopChannel> topChannels) {
		// Returns the first index whose category_type is "local"; the fallback of 0 cannot be told
		// apart from a real match at index 0. Example: types [news, local, classify] give 1.
		int i = 0;
		for (i = 0; i < topChannels.size(); i++) {
			String name = topChannels.get(i).getCategory_type();
			if ("local".equals(name)) {
				return i;
			}
		}
		return 0;
	}
	
	public int getLocalPos() {
		List<TopChannel> channels = ChannelDataUtils.getInstance().getChannels();
		int i = getLocalPos(channels);
		return i;
	}
	/***
	 * 获取分类栏目的位置，没有则返回0
	 * @param topChannels
	 */
	public int getClassPos(List<TopChannel> topChannels) {
		int i = 0;
		for (i = 0; i < topChannels.size(); i++) {
			String name = topChannels.get(i).getCategory_type();
			// Same scan as getLocalPos, but matching "classify"; the list [news, local, classify]
			// gives 2.
			if ("classify".equals(name)) {
				return i;
			}
		}
		return 0;
	}
	
	/**
	 * 获取分类栏目的位置
	 */
	public int getClassPos() {
		List<TopChannel> channels = ChannelDataUtils.getInstance().getChannels();
		int i = getClassPos(channels);
		return i;
	}

	public TopChannel getLocalTopChannel() {
		List<TopChannel> topChannels = ChannelDataUtils.getInstance().getChannels();
		// With no local channel this returns the channel at index 0; an empty list throws
		// IndexOutOfBoundsException.
		return topChannels.get(getLocalPos());
	}
}
