/*
 * Keeps in-process records of hot-patch results and turns them into logs. A general key/value map
 * and three string sets are static, each guarded by synchronizing on itself, and the getters hand
 * out copies. writeInstantRunRestartEffectLog compares the patch list stored in default shared
 * preferences against the fixed-patch set, reports which entries took effect as one behaviour
 * event, then clears those preferences. The two coverage writers add one entry to their set and
 * republish the whole set as a JSON array in the log context.
 */
package com.alipay.mobile.quinox.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotPatchDataProvider {
    /**
     * Guarded by its own monitor in putData and getData; a stored null reads back the same as an
     * absent key.
     */
    private static final Map<String, Object> sHotPatchDataMap = new HashMap<String,Object>();

    /**
     * Filled by putFixedPatch; writeInstantRunRestartEffectLog marks a listed patch effective only
     * if its name is in here.
     */
    private static final Set<String> fixedPatchSet = new HashSet<String>();
    /**
     * Being sets, repeated adds of the same id or name change neither the contents nor the logs
     * built from them.
     */
    private static final Set<String> fixedPatchIdSet = new HashSet<String>();
    private static final Set<String> fixedBundleNameSet = new HashSet<String>();

    public static void putFixedPatchId(String patchId){
        synchronized (fixedPatchIdSet){
            fixedPatchIdSet.add(patchId);
        }
    }

    public static void putFixedBundleName(String bundleName){
        synchronized (fixedBundleNameSet){
            fixedBundleNameSet.add(bundleName);
        }
    }

    /**
     * The copy is made under the lock, so the caller can iterate it while other threads keep
     * adding.
     */
    public static Set<String> getFixedPatchId(){
        synchronized (fixedPatchIdSet){
            return new HashSet<String>(fixedPatchIdSet);
        }
    }

    public static Set<String> getFixedBundleName(){
        synchronized (fixedBundleNameSet){
            return new HashSet<String>(fixedBundleNameSet);
        }
    }

    /**
     * NEW_IR_PATCH_VERSION, INSTANT_RUN_PATCHS_LIST, IR_PATCH_ISSUE_DESC and APP_VERSION_OF_PATCH
     * name default shared-preference entries read and cleared below; IR_FIXED_PATCHID and
     * IR_FIXED_BUNDLENAME name log-context parameters.
     */
    public static final String TIME_LOAD_NEW_PATCH = "timeFinishInstantRun";
    public static final String TIME_FINISH_INSTANTRUN = "timeFinishInstantRun";
    public static final String TIME_START_INSTANTRUN = "timeStartInstantRun";
    public static final String TIME_INSTANTRUN = "timeInstantRun";
    public static final String TIME_BEFORE_RPC_REQUEST = "timeBeforeRPCRequest";
    public static final String TIME_RPC_REQUEST_TO_INSTANTRUN = "timeRPCRequestToInstantRun";
    public static final String TIME_TRIG_TO_RPC_REQUEST = "timeTrigToRPCRequest";
    public static final String TIME_APP_START_TO_TRIG = "timeAPPStartToTrig";
    public static final String TIME_FINISH_RPC_REQUEST = "timeFinishRPCRequest";
    public static final String TIME_RPC_REQUEST = "timeRPCRequest";
    public static final String TIME_TRIGGERED_BY_GOBACKGROUND = "timeTriggeredByGoBackground";
    public static final String TIME_TRIGGERED_BY_COLDSTART = "timeTriggeredByColdStart";
    public static final String TIME_TRIGGERED_BY_RECOVERY = "timeTriggeredByRecovery";
    public static final String DYNAMIC_RELEASE = "DynamicRelease";
    public static final String COLD_STARTUP_TRIG = "ColdStartUp";
    public static final String GO_BACKGROUND_TRIG = "GoBackground";
    public static final String INSTANT_RUN_PATCHS_LIST = "InstantRunPatchsList";
    public static final String NEW_IR_PATCH_VERSION = "NewInstantRunPatchVersion";
    public static final String IR_FIXED_PATCHID = "InstantRunFixedPatchId";
    public static final String IR_FIXED_BUNDLENAME = "InstantRunFixedBundleName";
    public static final String IR_PATCH_ISSUE_DESC = "InstantRunPatchIssueDesc";
    public static final String ALL_FIXED_TIME = "AllFixedTime";
    public static final String RECOVERY_TRIG = "Recovery";
    public static final String RECOVERY_OUTTIME = "RecoveryOutTime";
    public static final String FIXED_TIME_EXCEPT_APPSTART = "FixedTimeExceptAppStart";
    public static final String APP_VERSION_OF_PATCH = "appVersionNameOfPatch";
    public static final int RES_STATE_INDEX = 2;
    private static final String TAG = "HotPatchDataProvider";

    public static void putData(String key,Object data){

        synchronized (sHotPatchDataMap) {
            sHotPatchDataMap.put(key,data);
        }

    }

    public static void putFixedPatch(String fixedBundleName){
        synchronized (fixedPatchSet){
            fixedPatchSet.add(fixedBundleName);
        }
    }

    public static Set<String> getFixedPatch(){
        synchronized (fixedPatchSet){
            return new HashSet<String>(fixedPatchSet);
        }
    }

    public static Object getData(String key){
        synchronized (sHotPatchDataMap) {
            Object value = sHotPatchDataMap.get(key);
            if(value != null){
                return value;
            }
        }
        return null;

    }

    /**
     * 写InstantRun补丁信息,
     * 但是上报版本问题. 所以当上报标准版本 与 写入标准版本 不一致时,将不上报
     * @param context 
     */
    public static void writeInstantRunRestartEffectLog(Context context) {
        // Taken as a snapshot first; patches recorded by other threads after this point are not
        // counted in this report.
        Set<String> fixedPatchs = HotPatchDataProvider.getFixedPatch();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String patchVersion = preferences.getString(HotPatchDataProvider.NEW_IR_PATCH_VERSION, "");
        String needFixedPatchs = preferences.getString(HotPatchDataProvider.INSTANT_RUN_PATCHS_LIST, "");
        String appVersionOfPatch = preferences.getString(HotPatchDataProvider.APP_VERSION_OF_PATCH, "");
        LoggerFactory.getTraceLogger().info(TAG, "all need fixed patch" + needFixedPatchs);
        LoggerFactory.getTraceLogger().info(TAG, "fixed patchs" + fixedPatchs.toString());
        // With no stored patch list, nothing is logged and the preferences are left as they are.
        if(!TextUtils.isEmpty(needFixedPatchs)){
            // Stays empty if the package info cannot be read, which then counts as a version
            // mismatch.
            String sysApp = "";
            try {
                PackageInfo packagInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),0);
                sysApp = packagInfo.versionName;
            }catch(Throwable ex){
                LoggerFactory.getTraceLogger().warn(TAG, "version not find when write restart effective log");
            }
            // The list is reported only when it was written for the installed app version name. If
            // either name is empty or they differ, the four entries are dropped without a report.
            if(TextUtils.isEmpty(sysApp) || TextUtils.isEmpty(appVersionOfPatch) || !sysApp.equals(appVersionOfPatch)) {
                preferences.edit().remove(HotPatchDataProvider.INSTANT_RUN_PATCHS_LIST)
                                  .remove(HotPatchDataProvider.NEW_IR_PATCH_VERSION)
                                  .remove(HotPatchDataProvider.IR_PATCH_ISSUE_DESC)
                                  .remove(APP_VERSION_OF_PATCH)
                                  .apply();
                return ;
            }
            else{
                // Example: a list "a>b>a" yields the set {a, b}. With only a in the fixed set, the
                // array holds a with Effective "true" and b with "false", in the set's iteration
                // order.
                Set<String> needfixesP = new HashSet<String>(Arrays.asList(needFixedPatchs.split(">")));
                JSONObject obj = new JSONObject();
                JSONArray patchArray = new JSONArray();
                try {
                    Iterator itt = needfixesP.iterator();
                    while(itt.hasNext()) {
                        JSONObject item = new JSONObject();
                        String s = (String)itt.next();
                        item.put("BundleName", s);
                        item.put("Effective", fixedPatchs.contains(s) ? "true" : "false");
                        patchArray.put(item);
                    }
                    obj.put("InstantRunRestartEffective", patchArray);
                } catch (JSONException ex) {
                    TraceLogger.w(TAG, "write InstatntRun restart effect log have jsonException!", ex);
                }
                // Carries the stored issue description, or empty if absent, and the JSON text; the
                // loop below copies both onto the event as extra parameters.
                Map<String,String> exParam = new HashMap<>();
                exParam.put(HotPatchDataProvider.IR_PATCH_ISSUE_DESC, preferences.getString(HotPatchDataProvider.IR_PATCH_ISSUE_DESC,""));
                exParam.put("InstantRunRestartEffective",obj.toString());
                Behavor behavor = new Behavor();
                behavor.setBehaviourPro("dynamicrelease");
                behavor.setSeedID("HOTPATCH");
                behavor.setUserCaseID("ReportEffectiveRestart");
                behavor.setParam1(patchVersion);
                behavor.setParam2(patchVersion);
                behavor.setParam3("2");
                behavor.setLoggerLevel(2);
                // sb only feeds the trace line below; the event gets its values from the setters
                // above.
                StringBuilder sb = new StringBuilder();
                sb.append("HOTPATCH,").append(patchVersion).append(",").append(patchVersion).append(",2").append(",ReportEffectiveRestart").append("，")
                        .append(exParam.toString());
                Iterator iter = exParam.keySet().iterator();
                while(iter.hasNext()) {
                    String key = (String)iter.next();
                    behavor.addExtParam(key, exParam.get(key));
                }
                String logStr = "writeLogInstantRunRestartEffctiveLog(" + sb.toString() + ")";
                LoggerFactory.getTraceLogger().info("DynamicRelease", logStr);
                LoggerFactory.getBehavorLogger().event(null, behavor);
                // Clearing only after the event is sent means each stored list is reported once;
                // apply writes asynchronously.
                preferences.edit().remove(HotPatchDataProvider.INSTANT_RUN_PATCHS_LIST)
                                  .remove(HotPatchDataProvider.NEW_IR_PATCH_VERSION)
                                  .remove(HotPatchDataProvider.IR_PATCH_ISSUE_DESC)
                                  .remove(APP_VERSION_OF_PATCH)
                                  .apply();
            }


        }
    }

    public static void writeCoverageLogOfPatchId(String patchId){
        // Null or empty ids are ignored, leaving the set and the log context untouched.
        if(patchId == null || patchId.isEmpty()){
            return ;
        }

        HotPatchDataProvider.putFixedPatchId(patchId);

        // The value is rebuilt from the whole accumulated set and replaces the previous one, e.g.
        // [{"PatchId":"p1"},{"PatchId":"p2"}].
        Set<String> fixedPatchIdSet = HotPatchDataProvider.getFixedPatchId();

        JSONArray patchIdArray = new JSONArray();
        try {
            Iterator itt = fixedPatchIdSet.iterator();
            while(itt.hasNext()) {
                JSONObject item = new JSONObject();
                String s = (String)itt.next();
                item.put("PatchId", s);
                patchIdArray.put(item);
            }
        } catch (JSONException ex) {
            TraceLogger.w(TAG, "write InstatntRun coverage log have jsonException!", ex);
        }
        LoggerFactory.getLogContext().putBizExternParams(HotPatchDataProvider.IR_FIXED_PATCHID, patchIdArray.toString());
    }

    public static void writeCoverageLogOfBundleName(String bundleName){
        // Null or empty names are ignored in the same way.
        if(bundleName == null || bundleName.isEmpty()){
            return ;
        }

        HotPatchDataProvider.putFixedBundleName(bundleName);

        // Builds the same shape keyed by BundleName, e.g. [{"BundleName":"x"}], and replaces the
        // previous log-context value.
        Set<String> fixedBundleNameSet = HotPatchDataProvider.getFixedBundleName();

        JSONArray bundleArray = new JSONArray();
        try {
            Iterator itt = fixedBundleNameSet.iterator();
            while(itt.hasNext()) {
                JSONObject item = new JSONObject();
                String s = (String)itt.next();
                item.put("BundleName", s);
                bundleArray.put(item);
            }
        } catch (JSONException ex) {
            TraceLogger.w(TAG, "write InstatntRun coverage log have jsonException!", ex);
        }

        LoggerFactory.getLogContext().putBizExternParams(HotPatchDataProvider.IR_FIXED_BUNDLENAME, bundleArray.toString());
    }
}
