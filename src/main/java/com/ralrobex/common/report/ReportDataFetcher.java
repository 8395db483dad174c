/*
 * Makes the report screen's network calls and forwards each outcome to the single IReportListener
 * given at construction. postReport sends the complaint, and getReportTypes maps the target type
 * to a category set. getSTSToken requests upload parameters and a storage token, storing the
 * matching endpoint, bucket and path in public fields. Special-code and error paths end in
 * onGetFailed, and every callback is skipped when the listener is null.
 */
package com.ralrobex.common.report;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.oss.OssTokenManager;
import com.ralrobex.common.oss.view.IOssTokenFetcherListener;
import com.ralrobex.entity.live.ReportTypeBean;
import com.ralrobex.entity.response.OssParamsBean;
import com.ralrobex.entity.response.OssTokenBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.toolset.AppConfigStore;

import java.util.HashMap;
import java.util.List;

public class ReportDataFetcher extends BaseDataFetcher {

	private static final String TAG = "ReportDataFetcher";
	private IReportListener mListener;
	public String endpoint;
	public String bucketName;
	public String objectKey;

	public ReportDataFetcher(IReportListener listener) {
		this.mListener = listener;
	}
	/**
	 * Builds the request body from the arguments plus the stored user name. commentId is added
	 * only when complaintTarget is 1, so live and share reports never send it.
	 */
	public void postReport(int complaintTarget, String targetId, String targetType,
	                       String types, String complaintContent, String targetTitle, String targetRelId, String targetRelType, String commentId) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("complaintTarget", complaintTarget);
		params.put("targetId", targetId);
		if(1==complaintTarget){
			params.put("commentId", commentId);
		}
		params.put("targetType", targetType);
		params.put("userName", AppConfigStore.getUserName());
		params.put("types", types);
		params.put("complaintContent", complaintContent);
		params.put("targetTitle", targetTitle);
		params.put("targetRelId", targetRelId);
		params.put("targetRelType", targetRelType);

		// Both dealSpecialCode and _onError report through onGetFailed, so the listener cannot
		// tell a server code from a transport error.
		request(getRetrofit().postReport(getBody(params)), new BaseObserver<Object>() {
			@Override
			protected void dealSpecialCode(int code, String msg) {
				if (mListener != null) {
					mListener.onGetFailed(msg);
				}
			}
			@Override
			public void onSuccess(Object conBeanList) {
				if (mListener != null) {
					mListener.onPostReportSuccess();
				}
			}

			@Override
			public void _onError(String msg) {
				if (mListener != null) {
					mListener.onGetFailed(msg);
				}
			}

		});
	}

	public void getReportTypes(String sourceType) {
		// Maps the caller's target type to a category set: "0" requests set 1, and anything else,
		// null included, requests set 2.
		String type = "1";
		if(!"0".equals(sourceType)){
			type="2";
		}
		request(getRetrofit().getReportTypes(type), new BaseObserver<List<ReportTypeBean>>() {
			@Override
			protected void dealSpecialCode(int code, String msg) {
				if (mListener != null) {
					mListener.onGetFailed(msg);
				}
			}
			@Override
			public void onSuccess(List<ReportTypeBean> conBeanList) {
				if (mListener != null) {
					mListener.onGetReportTypesSuccess(conBeanList);
				}
			}

			@Override
			public void _onError(String msg) {
				if (mListener != null) {
					mListener.onGetFailed(msg);
				}
			}

		});
	}
	public void getSTSToken(String contentSource) {
		// Starts the parameter lookup first, then asks the shared OssTokenManager for a token;
		// each result comes back through its own callback.
		getOssParams(contentSource);
		OssTokenManager.getInstance().getOssToken(new IOssTokenFetcherListener() {
			
			@Override
			public void onGetSTSTokenSuccess(OssTokenBean tokenBean) {
				if (mListener != null) {
					mListener.onGetSTSTokenSuccess(tokenBean);
				}
			}

			@Override
			public void onFailed(String errMsg) {
				if (mListener != null) {
					mListener.onGetFailed(errMsg);
				}
			}
		});
	}

	public void getOssParams(String contentSource) {
		request(getRetrofit().getOssParams(), new BaseObserver<List<OssParamsBean>>() {
			@Override
			protected void dealSpecialCode(int code, String msg) {
				if (mListener != null) {
					mListener.onGetFailed(msg);
				}
			}
			@Override
			public void onSuccess(List<OssParamsBean> ossParams) {
				// A null or empty list returns without notifying the listener and leaves the
				// storage fields unchanged.
				if (ossParams == null || ossParams.size() <= 0) {
					return;
				}
				String type = "";
				// Content source "4" selects the videoReport entry and "5" the liveReport entry.
				// Any other value keeps type empty, so only an entry whose type is empty can
				// match, and the loop stops at the first match.
				switch (contentSource) {
					case "4":
						type = "videoReport";
						break;
					case "5":
						type = "liveReport";
						break;
					default:
						break;
				}
				for (int i = 0; i < ossParams.size(); i++) {
					if (ossParams.get(i).type.equals(type)) {
						endpoint = ossParams.get(i).endPoint;
						bucketName = ossParams.get(i).bucketName;
						objectKey = ossParams.get(i).uploadPath;
						break;
					}
				}
			}

			@Override
			public void _onError(String msg) {
				if (mListener != null) {
					mListener.onGetFailed(msg);
				}
			}

		});
	}
}
