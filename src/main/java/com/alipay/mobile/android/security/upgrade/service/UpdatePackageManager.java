/*
 * Keeps track of where upgrade APK packages are stored and removes stale ones. A lazily created
 * singleton holds a download path that is loaded from and saved to shared preferences.
 * getDownloadDir resolves the real directory on each call: it prefers that custom path, falls back
 * to a default directory chosen by a manifest flag, and creates the directory when it is absent.
 * Package file names carry their version, so the cleanup task can read the version back from each
 * name and compare it with the running product version and the saved upgrade version. Cleanup and
 * single-file deletion both run on the scheduler's urgent executor, so callers return before the
 * files are gone.
 */
package com.alipay.mobile.android.security.upgrade.service;

import android.text.TextUtils;

import com.alipay.android.phone.mobilesdk.storage.file.ZExternalFile;
import com.alipay.android.phone.mobilesdk.storage.file.ZFile;
import com.alipay.mobile.android.security.upgrade.util.SharePreferenceUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.util.MpaasPropertiesUtil;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.File;

public class UpdatePackageManager {
    private static final String TAG = "UpdatePackageManager";

    /**
     * Host-supplied directory; null or empty means the default directory is used. Checking and
     * creating it on disk happens in getDownloadDir, not here.
     */
    private String downloadPath;

    private static UpdatePackageManager mUpdatePackageManager;
    
    /**
     * Starts from the customized directory read from preferences, the same value setDownloadPath
     * writes.
     */
    private UpdatePackageManager(){
        downloadPath = SharePreferenceUtil.getCustomizedDownloadDir();
    }
    
    /**
     * Synchronized so concurrent first calls cannot create two instances with separate path state.
     */
    public static synchronized UpdatePackageManager getInstance(){
        if(mUpdatePackageManager == null){
            mUpdatePackageManager = new UpdatePackageManager();
        }
        return mUpdatePackageManager;
    }
    
    /**
     * The prefix and the .apk suffix are what manageUpgradeApkFile relies on to find packages and
     * extract their version, e.g. version 10.1.2 gives mPaaS_Upgrade_10.1.2.apk.
     */
    public String getUpgradeApkFileName(String version){
        return "mPaaS_Upgrade_" + version + ".apk";
    }
    
    public String getUpgradeApkFilePath(String version){
        String downloadFileName = UpdatePackageManager.getInstance().getUpgradeApkFileName(version);
        String downloadFilePath = null;
        if(!TextUtils.isEmpty(downloadFileName)){
            // Resolves the directory at call time, so a later setDownloadPath changes where the
            // file for the same version is looked for.
            downloadFilePath = getDownloadDir()+File.separator+downloadFileName;
        }
        return downloadFilePath;
    }
    
    public void manageUpgradeApkFile(){
        LoggerFactory.getTraceLogger().debug(TAG, "管理安装包");
        TaskScheduleService mTaskScheduleService = (TaskScheduleService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(TaskScheduleService.class.getName());
        mTaskScheduleService.acquireExecutor(TaskScheduleService.ScheduleType.URGENT).execute(new Runnable(){
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                String downloadDir = getDownloadDir();
                // Skips cleanup when no directory resolves and refuses the root path, so a bad
                // configured path never leads to scanning and deleting at the filesystem root.
                if(!TextUtils.isEmpty(downloadDir) && !"/".equals(downloadDir)){
                    try {
                        File downloadDirFile = new File(downloadDir);
                        if(downloadDirFile.isDirectory()){
                            String[] fileNameArray = downloadDirFile.list();
                            for (String fileName:fileNameArray) {
                                LoggerFactory.getTraceLogger().debug(TAG, "fileName:"+fileName);
                                if(fileName.startsWith("mPaaS_Upgrade_")){
                                    // Takes the text between the last underscore and the last dot
                                    // as the version: mPaaS_Upgrade_10.1.2.apk yields 10.1.2. A
                                    // matching name with no dot after its last underscore throws,
                                    // and the catch below then ends the scan of the remaining
                                    // files.
                                    String downloadPkgFileVersion = fileName.substring(fileName.lastIndexOf("_")+1,fileName.lastIndexOf("."));
                                    LoggerFactory.getTraceLogger().debug(TAG, "downloadPkgFileVersion is "+downloadPkgFileVersion);
                                    if(isConformDeleteStrategy(downloadPkgFileVersion)){
                                        // Each file is deleted on its own; the boolean result is
                                        // only logged, so a file that fails to delete is simply
                                        // considered again on the next cleanup run.
                                        boolean result = new File(downloadDir+File.separator+fileName).delete();
                                        LoggerFactory.getTraceLogger().debug(TAG, "deletefile:"+fileName+",result:"+result);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        LoggerFactory.getTraceLogger().error(TAG, "delete pkg error",e);
                    }
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
            
        });
        
    }

    /**
     * Decides whether a package of the given version is obsolete. Without a known product version
     * nothing is deleted. With no saved upgrade version, or when the product is already at or past
     * it, packages at or below the product version go. Otherwise packages strictly below the saved
     * upgrade version go, keeping the pending one: product 10.1.2 with saved 10.1.5 deletes a
     * 10.1.3 package but keeps 10.1.5. Any exception yields false.
     */
    private boolean isConformDeleteStrategy(String downloadPkgFileVersion) {
        try {
            String productVersion = LoggerFactory.getLogContext().getProductVersion();
            String savedUpgradeVersion = SharePreferenceUtil.getUpgradeVersion();
            LoggerFactory.getTraceLogger().debug(TAG, "currentProductVersion = "+productVersion+"--upgradeVersion = "+savedUpgradeVersion+"--fileVersion = "+downloadPkgFileVersion);
            if(TextUtils.isEmpty(productVersion)){ //不删除
                return false;
            }
            
            if(TextUtils.isEmpty(savedUpgradeVersion)){
                return (SharePreferenceUtil.compareVersionIgnoreLength(productVersion, downloadPkgFileVersion)>=0);
            }else{
                int result = SharePreferenceUtil.compareVersionIgnoreLength(productVersion, savedUpgradeVersion);
                if(result>=0){//当前版本已经升级到了最新版
                    LoggerFactory.getTraceLogger().debug(TAG, "current version is newest version");
                    return (SharePreferenceUtil.compareVersionIgnoreLength(productVersion, downloadPkgFileVersion)>=0); 
                }else{//当前版本未升级到最新版
                    LoggerFactory.getTraceLogger().debug(TAG, "current version is  not newest version");
                    return (SharePreferenceUtil.compareVersionIgnoreLength(savedUpgradeVersion, downloadPkgFileVersion)>0); 
                }
            }

        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(TAG, "isConformDeleteStrategy error",e);
        }
        return false;
    }

    /**
     * Deletes one file asynchronously on the urgent executor; nothing happens if the path is
     * missing or names a directory, and errors are only logged.
     */
    public void deletePackageFile(final String filePath){
        LoggerFactory.getTraceLogger().debug(TAG, "管理安装包");
        TaskScheduleService mTaskScheduleService = (TaskScheduleService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(TaskScheduleService.class.getName());
        mTaskScheduleService.acquireExecutor(TaskScheduleService.ScheduleType.URGENT).execute(new Runnable(){
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
            
            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                try {
                    File file = new File(filePath);
                    if(file.exists() && file.isFile()){
                        boolean result = file.delete();
                        LoggerFactory.getTraceLogger().debug(TAG, "deletefilePath:"+filePath+",result:"+result);
                    }
                } catch (Exception e) {
                    LoggerFactory.getTraceLogger().error(TAG, "delete pkg error",e);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
            
        });
    }
    
    public String getDownloadPath(){
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        // TextUtils.equals treats two nulls as equal, so repeating the same value, including null,
        // skips the preference write.
        if(TextUtils.equals(downloadPath,this.downloadPath)){
            LoggerFactory.getTraceLogger().info(TAG, "downloadPath is already set.");
            return;
        }
        this.downloadPath = downloadPath;
        SharePreferenceUtil.setCustomizedDownloadDir(this.downloadPath);
    }

    private String getDefaultDownloadDir(){
        String downloadDir = null;
        // The manifest key use_external set to yes selects external storage; any other value or a
        // missing key selects internal storage, both under the same group and downloads
        // sub-directory.
        if("yes".equals(MpaasPropertiesUtil.getKeyFromManifest(LauncherApplicationAgent.getInstance().getApplicationContext(),"use_external"))){
            ZExternalFile externalFile = new ZExternalFile(LauncherApplicationAgent.getInstance().getApplicationContext(),"com.alipay.android.phone.aliupgrade","downloads");
            LoggerFactory.getTraceLogger().print(TAG, "externalFile path:"+externalFile.getAbsolutePath());
            downloadDir = externalFile.getAbsolutePath();
            LoggerFactory.getTraceLogger().print(TAG, "downloadDir:"+downloadDir);
            // Returns null only when a plain file occupies the path; when mkdirs fails the path is
            // still returned after logging.
            if(externalFile.exists()){
                if(externalFile.isDirectory()){
                    return downloadDir;
                }else{
                    LoggerFactory.getTraceLogger().error(TAG, downloadDir + " dir exist,but not directory.");
                    return null;
                }
            }else{
                if(externalFile.mkdirs()){
                    return downloadDir;
                }else{
                    LoggerFactory.getTraceLogger().error(TAG, "path not exist but fail to create: " + downloadDir);
                    return downloadDir;
                }
            }
        }else{
            ZFile internalFile = new ZFile(LauncherApplicationAgent.getInstance().getApplicationContext(),"com.alipay.android.phone.aliupgrade","downloads");
            LoggerFactory.getTraceLogger().print(TAG, "internalFile path:"+internalFile.getAbsolutePath());
            downloadDir = internalFile.getAbsolutePath();
            LoggerFactory.getTraceLogger().print(TAG, "downloadDir:"+downloadDir);
            if(internalFile.exists()){
                if(internalFile.isDirectory()){
                    return downloadDir;
                }else{
                    LoggerFactory.getTraceLogger().error(TAG, downloadDir + " dir exist,but not directory.");
                    return null;
                }
            }else{
                if(internalFile.mkdirs()){
                    return downloadDir;
                }else{
                    LoggerFactory.getTraceLogger().error(TAG, "path not exist but fail to create: " + downloadDir);
                    return downloadDir;
                }
            }    
        }
    }

    /**
     * 获取宿主自定义的路径
     */
    private String getCustomizedDownloadDir(String path){
        // Follows the same rules as the default directory: an existing or newly created directory
        // is returned, a plain file at the path gives null, and a failed mkdirs still returns the
        // path.
        File file = new File(path);
        String downloadDir = file.getAbsolutePath();
        LoggerFactory.getTraceLogger().print(TAG, "downloadDir:"+downloadDir);
        if(file.exists()){
            if(file.isDirectory()){
                return downloadDir;
            }else{
                LoggerFactory.getTraceLogger().error(TAG, downloadDir + " dir exist,but not directory.");
                return null;
            }
        }else{
            if(file.mkdirs()){
                return downloadDir;
            }else{
                LoggerFactory.getTraceLogger().error(TAG, "path not exist but fail to create: " + downloadDir);
                return downloadDir;
            }
        }
    }
    
    /**
     * 获取apk下载目录
     * 1、优先读宿主自定义路径
     * 2、默认使用升级包目录(内部外部存储)
     * 如果获取不到 返回null
     */
    public String getDownloadDir(){
        // A null result from the custom path, such as when a plain file sits there, falls back to
        // the default directory, which may itself be null.
        String downloadDir = !TextUtils.isEmpty(downloadPath) ? getCustomizedDownloadDir(downloadPath) : null;
        if(TextUtils.isEmpty(downloadDir)){
            downloadDir = getDefaultDownloadDir();
        }
        return downloadDir;
    }
}
