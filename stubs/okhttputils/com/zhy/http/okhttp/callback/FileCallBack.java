// Stands in for the okhttputils library (com.zhy), which is not served: writes the reply body to destDir/fileName.
package com.zhy.http.okhttp.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, int id) throws Exception {
        File dir = new File(destFileDir);
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, destFileName);
        byte[] buf = new byte[2048];
        int len;
        // Copies without reporting progress, unlike the library, whose FileCallBack posts
        // inProgress as bytes arrive.
        try (InputStream is = response.body().byteStream(); OutputStream os = new FileOutputStream(file)) {
            while ((len = is.read(buf)) != -1) os.write(buf, 0, len);
        }
        return file;
    }
}
