/*
 * Copies a raw resource named by Constants.DB_NAME into the app's data directory once and records
 * its path in static fields that other classes read. The constructor fills DB_PATH and ResAPK, so
 * it must run before anything reads them. openDatabase then copies only when the target file is
 * missing.
 */
package com.valnoza.sdk.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DataManager {

    /**
     * Copy buffer size in bytes; each read fills at most this much.
     */
    private final int BUFFER_SIZE = 400000;
    private String dbdir;
    public static String DB_PATH;
    private Context context;
    public static String ResAPK = "";

    public DataManager(Context context) {
        // With the usual data directory "/data", this gives "/data/data/", so ResAPK becomes
        // "/data/data/<package>/jhpaylibs_1_42".
        dbdir = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/";
        this.context = context;
        DB_PATH = dbdir + context.getPackageName();
        ResAPK = DB_PATH + "/" + Constants.DB_NAME;

        L.D("ResAPK:" + ResAPK);
    }

    public void openDatabase() {
        // The boolean result of the private overload is discarded here, so callers learn of a
        // failure only from the log.
        this.openDatabase(ResAPK);
    }

    private boolean openDatabase(String dbfile) {
        boolean isSuccess = false;
        try {

            File ff = new File(dbfile);
            // An existing file is never replaced, so a newer raw resource is not copied over an
            // older file.
            if (!ff.exists()) {
                L.D("数据开始写入");
                // 先写到临时文件，写完整后再改名，中途失败不会留下不完整的资源包；两个流出错时也关闭
                try (InputStream is = context.getResources().openRawResource(
                        this.getID(Constants.DB_NAME, "raw"));
                        FileOutputStream fos = new FileOutputStream(dbfile + ".tmp")) {
                    byte[] buffer = new byte[BUFFER_SIZE];
                    int count = 0;
                    while ((count = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                }
                if (!new File(dbfile + ".tmp").renameTo(ff)) {
                    throw new IOException("rename failed");
                }
            } else {
                L.D("数据不再重复写入");
            }
            // Reached both after a successful copy and when the file already existed.
            isSuccess = true;
        } catch (FileNotFoundException e) {
            L.D("Database", "File not found");
            e.printStackTrace();

        } catch (IOException e) {
            L.D("Database", "IO exception");
            e.printStackTrace();

        }
        return isSuccess;

    }

    /**
     * Looks the name up in this app's own package and returns 0 when no resource of that name and
     * type exists.
     */
    private int getID(String KeyName, String type) {
        return context.getResources().getIdentifier(KeyName, type,
                context.getPackageName());
    }

}
