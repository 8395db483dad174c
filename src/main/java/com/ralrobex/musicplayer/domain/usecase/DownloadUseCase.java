/*
 * Downloads a file from a URL into the cover directory as a use case. executeUseCase opens the URL
 * stream, copies it in 1024-byte chunks into a file named by the request's path under
 * Configs.COVER_PATH, and reports the written File through the use-case callback. RequestValues
 * carries the source URL and target name in, and ResponseValue carries the File out. Any failure
 * is only printed, and no callback is made for it.
 */
package com.ralrobex.musicplayer.domain.usecase;

import com.ralrobex.basemusic.usecase.UseCase;
import com.ralrobex.musicplayer.data.config.Configs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载文件到封面目录
 */

public class DownloadUseCase extends UseCase<DownloadUseCase.RequestValues, DownloadUseCase.ResponseValue> {


    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // Both streams start as null so the finally block can tell which ones were actually opened
        // before a failure.
        InputStream inputStream = null;
        OutputStream output = null;
        File file = null;
        // A malformed URL or any I/O error below jumps straight to the catch, so onSuccess is
        // reached only when the whole copy finished without an exception.
        try {
            /*图片下载地址*/
            URL imageUrl = new URL(requestValues.getUrl());

            inputStream = imageUrl.openStream();
            /*图片存放的路径+名称*/
            file = new File(Configs.COVER_PATH, requestValues.getPath());
            output = new FileOutputStream(file);
            /*获取到的图片数据*/
            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at end of stream, which ends the loop; writing only read bytes keeps
            // a short final chunk from adding stale buffer data.
            while ((read = inputStream.read(buffer)) > 0) {
                output.write(buffer, 0, read);
            }

            getUseCaseCallback().onSuccess(new ResponseValue(file));

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Output is closed before input, each in its own try, so a failing close on one stream
            // still lets the other close; the null checks cover failures that happen before a
            // stream was opened.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 模块请求参数
     **/
    public final static class RequestValues implements UseCaseRequest {
        /**
         * path is a file name resolved against Configs.COVER_PATH, not an absolute location.
         */
        private String url;
        private String path;

        public RequestValues(String url, String path) {
            this.url = url;
            this.path = path;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }


    /**
     * 模块返回值
     **/
    public final static class ResponseValue implements UseCaseResponse {

        private File mFile;

        public ResponseValue(File file) {
            mFile = file;
        }

        public File getFile() {
            return mFile;
        }

        public void setFile(File file) {
            mFile = file;
        }
    }
}
