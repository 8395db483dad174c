/*
 * Process-wide static registry of the fetchers and saver that DDWebCache and DDBaseWebFetcher look
 * up on each request. Each starts as the base implementation and can be replaced through its
 * setter. A replacement affects all later requests, so set replacements before any request is
 * issued.
 */
package com.gartefen.DDWebCache;

/**
 * DDWebCache配置表
 */
public class DDWebCacheConfig
{
	private static DDBaseWebFetcher webFetcher = new DDBaseWebFetcher();
	private static DDBaseFileFetcher fileFetcher = new DDBaseFileFetcher();
	private static DDBaseAssertFetcher assertFetcher = new DDBaseAssertFetcher();
	
	private static DDBaseFileSaver fileSaver = new DDBaseFileSaver();
	
	
	
	public DDWebCacheConfig()
	{
		
	}

	public static DDBaseFileFetcher getFileFetcher()
	{
		return fileFetcher;
	}

	public static void setFileFetcher(DDBaseFileFetcher fileFetcher)
	{
		DDWebCacheConfig.fileFetcher = fileFetcher;
	}

	public static DDBaseWebFetcher getWebFetcher()
	{
		return webFetcher;
	}

	public static void setWebFetcher(DDBaseWebFetcher webFetcher)
	{
		DDWebCacheConfig.webFetcher = webFetcher;
	}

	public static DDBaseAssertFetcher getAssertFetcher()
	{
		return assertFetcher;
	}

	public static void setAssertFetcher(DDBaseAssertFetcher assertFetcher)
	{
		DDWebCacheConfig.assertFetcher = assertFetcher;
	}

	public static DDBaseFileSaver getFileSaver()
	{
		return fileSaver;
	}

	public static void setFileSaver(DDBaseFileSaver fileSaver)
	{
		DDWebCacheConfig.fileSaver = fileSaver;
	}
	
	
	
	
}
