/*
 * Runs the request described by a DDRequestConfig inside a DDNetTask, parses the response, and
 * reports it to the callback as a WEB source. doInBackground picks a multipart upload when files
 * are set, otherwise GET or POST by httpType. It returns a map of raw json and parsed object,
 * which DDNetTask.onPostExecute turns into onSuccess or onFailure. On success with error code 0
 * and caching enabled, the raw json is also saved, so the next file read under the same url finds
 * it.
 */
package com.gartefen.DDWebCache;

import com.gartefen.entry.Result;
import com.gartefen.http.HttpBot;
import com.gartefen.http.HttpParseUtils;
import com.gartefen.pdframework.util.HttpConnectionUtils;
import com.gartefen.utils.MLog;

import java.util.HashMap;

/**
 * 
 * http请求数据基本方法
 * 目前是在web请求获取
 * 
 * Note:基本方法是异步的，所以里面的回调是在主线程里提取的
 * 
 * @param <T>
 */
public class DDBaseWebFetcher <T> implements DDFetcherCallBack<T>
{

	public DDBaseWebFetcher()
	{
		
	}
	
	@Override
	public void fetch(final String url, final DDRequestConfig requestConfig,final Class<?> classOfT, final DDWebCacheCallback<T> webCacheCallback)
	{
		DDNetTask ddNetTask = new DDNetTask(new DDNetCallBack()
		{
			
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(String json,Object ob,Result r)
			{

				MLog.i("DDDD onSuccess r="+r+",json="+json);

				webCacheCallback.onFinish(json,(T)ob,r,DDWebCacheCallback.Source.WEB);

				//success可能是状态是错误码的
				//只保存错误码为0的数据
				if(requestConfig.isNeedCache()&&json!=null&&r.getErrorCode()==0)
				{
					
					// The cache key is the fetch url, which is the key DDBaseFileFetcher reads.
					// Only code 0 is saved because DDNetTask also passes positive codes to
					// onSuccess.
					DDWebCacheConfig.getFileSaver().save(url, json,requestConfig);
				}
			}
			
			@Override
			public void onFailure(Throwable t,Result r)
			{
				webCacheCallback.onFinish(null,null,r,DDWebCacheCallback.Source.WEB);
			}
		})
		{
			@Override
			protected Object doInBackground(Object... params)
			{
				try
				{
					String json = null;
					if(requestConfig.getFiles()!=null)
					{
						json = HttpBot.getInstance().postFile(requestConfig.getUrl(),requestConfig.getParams(),requestConfig.getFiles());
					}
					else
					{
						// With an httpType other than GET or POST, no request is sent, json stays
						// null, and the null return is reported as a failure.
						if(DDRequestConfig.GET.equals(requestConfig.getHttpType()))
						{
							// The address comes from requestConfig.getUrl(), with params appended
							// as a query string; the url argument of fetch serves only as the
							// cache key.
							String getUrl = HttpConnectionUtils.setUrlParameter(requestConfig.getUrl(), requestConfig.getParams());
							json = HttpBot.getInstance().get(getUrl);
						}
						else if(DDRequestConfig.POST.equals(requestConfig.getHttpType()))
						{
							json = HttpBot.getInstance().post(requestConfig.getUrl(),requestConfig.getParams());
						}

					}

					if(json!=null)
					{
						MLog.i("DDDD json="+json);

						//注意data的类型
						Object mData =null;
						// A custom parser replaces Gson. Either way the result must be a
						// BaseResult, because onPostExecute casts the "data" entry to one.
						if(requestConfig.getJsonParser()!=null)
						{
							mData = requestConfig.getJsonParser().getObject(json);
						}
						else
						{
							mData =   HttpParseUtils.getGsonInstance().fromJson(json, classOfT);
						}
						
						// The keys "json" and "data" must match the ones DDNetTask.onPostExecute
						// reads.
						HashMap<String, Object> result = new HashMap<String, Object>();
						result.put("json", json);
						result.put("data", mData);
						
						return result;
					}

				}
				catch(Exception e)
				{
					e.printStackTrace();
					try
					{
						return null;
					}
					catch(Exception e1)
					{
						e1.printStackTrace();
					}
				}

				return null;
			}

		};

		ddNetTask.execute();
	}

}
