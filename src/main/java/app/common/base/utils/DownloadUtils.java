/*
 * Streams a URL into a file under the utoo/files folder of external storage through the shared
 * HTTP client. The response handler's start, progress, success and failure events are relayed to a
 * caller-supplied DownloadCallback, and a failed download's partial file is deleted before the
 * callback is told of the error.
 */
package app.common.base.utils;

import android.os.Environment;

import com.cydelor.youtushop.http.HttpUtils;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

/**
 * 下载文件到 SD 卡的 utoo/files 目录（文件名取地址的后 20 位）
 */
public class DownloadUtils {

    /** 下载的开始、进度、完成和出错 */
    public interface DownloadCallback {
        void onStart();

        void onProgress(long bytesWritten, long totalSize);

        void onComplete(File file);

        void onError(Throwable throwable);
    }

    /**
     * The url must be at least 20 characters long, because the target name is cut from its end.
     * Two URLs that share their last 20 characters write to the same file.
     */
    public static void download(String url, final DownloadCallback callback) {
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "utoo" + File.separator + "files");
        dir.mkdirs();
        HttpUtils.getClient().get(url, new FileAsyncHttpResponseHandler(new File(dir, url.substring(url.length() - 20))) {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                callback.onProgress(bytesWritten, totalSize);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                callback.onComplete(file);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                file.delete(); // 不留下载了一半的文件
                callback.onError(throwable);
            }
        });
    }
}
