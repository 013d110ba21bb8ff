/*
 * Catches uncaught exceptions for the whole process, keeps the ones whose stack trace mentions
 * com.yd.saas as one-line JSON files in the app cache folder, and later uploads and deletes those
 * files. init installs this singleton as the default handler and keeps the handler that was there
 * before. uncaughtException builds the JSON through translateJsonStr, writes it with
 * dumpExceptionToSDCard, then passes the crash on. uploadCrashLog reads each stored file on a pool
 * thread and sends it through requestUploadCrash, which deletes the file when the request ends.
 * init must run before the dump or the upload, since both build their folder path from the context
 * it stores.
 */
package com.yd.saas.common.crash;

import android.content.Context;

import com.yd.saas.config.http.HttpCallbackStringListener;
import com.yd.saas.config.utils.AesUtils;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.net.ThreadPoolManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * 单例模式
     */
    private static volatile CrashHandler sInstance;

    /**
     * Set only by init, and only with a non-null context; getPath(mContext) in the dump and the
     * upload depends on it.
     */
    private Context mContext;
    //Thread类中的一个接口  用来处理这种非法事件
    private Thread.UncaughtExceptionHandler mDefaultCrashHandler;
    /**
     * Each flag lets its method do its work at most once per instance, which means once per
     * process because the instance is a singleton.
     */
    private boolean isInit = false;
    private boolean isUpload = false;
    private boolean isRemoveLog = false;

    private CrashHandler() {
    }

    /**
     * 采用单例模式获取CrashHandler实例
     */
    public static CrashHandler getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two racing
        // threads from both constructing one.
        if (sInstance == null) {
            synchronized (CrashHandler.class) {
                if (sInstance == null) {
                    sInstance = new CrashHandler();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化Crash处理类
     *
     * @param context
     */
    public void init(Context context) {
        // A second init returns here; otherwise getDefaultUncaughtExceptionHandler would return
        // this object, and chaining to it would recurse forever.
        if (isInit) {
            return;
        }
        // A null context leaves isInit false, so a later call with a real context can still
        // install the handler.
        if (context != null) {
            mContext = context;
            mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();//获取默认处理类
            Thread.setDefaultUncaughtExceptionHandler(this);//将我们的处理类设置为默认
            isInit = true;
        }
    }//init end

    /**
     * Writing, uploading and removing all use this one folder, so they all see the same files.
     */
    String getPath(Context context) {
        return context.getCacheDir().getPath() + "/ydsaas/crash/log/";
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Any failure while building or writing the JSON is caught here, so the crash still
        // reaches the previous handler below.
        try {
            JSONObject jsonObject = translateJsonStr(ex);
            dumpExceptionToSDCard(jsonObject);//写入缓存目录
        } catch (Exception e) {
            e.printStackTrace();
        }
        ex.printStackTrace();
        //如果系统提供了默认的异常处理器，则交给系统去结束我们的程序，否则就自己结束自己
        //将异常交给系统去处理
        if (mDefaultCrashHandler != null) {
            mDefaultCrashHandler.uncaughtException(thread, ex);
        } else {
            // The process is killed here only when no handler was installed before init.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }


    /**
     * Prints the full stack trace, causes included, into memory and pairs it with a
     * second-precision time, giving {"crashTime": time, "crashMsg": trace text}.
     */
    private JSONObject translateJsonStr(Throwable ex) throws IOException, JSONException {
        JSONObject object = new JSONObject();
        String currentTime = getCurrentTimeBySecond();
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        PrintStream stream = new PrintStream(byteStream);
        try {
            ex.printStackTrace(stream);
        } finally {
            byteStream.close();
        }
        String crashInfo = byteStream.toString();
        object.put("crashTime", currentTime);
        object.putOpt("crashMsg", crashInfo);
        return object;

    }

    /**
     * dump exception to the cache directory of the app
     */
    private void dumpExceptionToSDCard(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            String logInfoStr = jsonObject.toString();
            // Only crashes whose JSON text contains the package prefix com.yd.saas are kept; a
            // crash that lies entirely in host code writes no file.
            if (!logInfoStr.contains("com.yd.saas")) {
                return;
            }
            File dir = new File(getPath(mContext));
            if (!dir.exists()) {
                dir.mkdirs();
            }
            //以当前时间创建log文件
            String currentTime = getCurrentTimeBySecond();
            // The name is "crash", then the time to the second, then ".txt"; two dumps in the same
            // second share a name, and FileWriter overwrites the earlier file.
            String fullPath = FILE_NAME + currentTime + FILE_NAME_SUFFIX;
            File file = new File(dir.getPath() + File.separator + fullPath);
            PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file)));
            // JSONObject.toString escapes the newlines in the trace, so each file holds a single
            // line, and the upload can join lines without separators.
            pw.println(jsonObject.toString());
            pw.close();
            LogcatUtil.i("save crash logs");//save crash logs
        } catch (Exception e) {
            LogcatUtil.e("dump crash info failed: " + e.getMessage());
        }
    }

    /**
     * 返回当前时间精确到秒
     *
     * @return
     */
    public String getCurrentTimeBySecond() {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe; it
        // uses the default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        return str;
    }

    public static final String FILE_NAME = "crash";
    public static final String FILE_NAME_SUFFIX = ".txt";


    public void uploadCrashLog() {
        // The flag is set before the task is queued, so later calls do nothing even if this upload
        // fails.
        if (isUpload) {
            return;
        }
        isUpload = true;

        try {
            // The file work runs on the pool rather than the caller's thread; the catch below
            // covers only the submit.
            ThreadPoolManager.getInstance().addTask(() -> {
                File logDirPath = new File(getPath(mContext));
                if (!logDirPath.exists()) {
                    return;
                }

                // 遍历文件，发送到服务端
                File[] files = logDirPath.listFiles();
                if (files == null) {
                    return;
                }
                // Each file is handled on its own; a file that fails to read or send is logged and
                // the loop moves on.
                for (File file : files) {
                    try (InputStream fis = new FileInputStream(file);
                         InputStreamReader isr = new InputStreamReader(fis);
                         BufferedReader bufferedReader = new BufferedReader(isr)) {
                        StringBuilder builder = new StringBuilder();

                        String line;
                        while ((line = bufferedReader.readLine()) != null) {
                            builder.append(line);
                        }

                        // Empty files are not sent, and they stay on disk.
                        if (builder.length() > 0) {
                            requestUploadCrash(builder, file);
                        }
                        fis.close();
                    } catch (Exception e) {
                        LogcatUtil.e("request upload crash failed: " + e.getMessage());
                    }
                }
            });
        } catch (Throwable e) {
            LogcatUtil.e(e.getMessage());
        }
    }

    /**
     * Takes its own context, so it works without init; it deletes only the entries directly inside
     * the crash folder.
     */
    public void removeCrashLog(Context context) {
        if (context == null) {
            return;
        }

        if (isRemoveLog) {
            return;
        }
        isRemoveLog = true;

        // 删除崩溃日志
        try {
            File logDirPath = new File(getPath(context));
            if (!logDirPath.exists()) {
                return;
            }

            // 遍历文件，删除日志
            File[] files = logDirPath.listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                if (file != null && file.exists()) {
                    file.delete();
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Copies the stored crashTime and crashMsg into snake_case fields, adds package, version
     * name_code, SDK version, app id and device info, encrypts the whole JSON with AesUtils and
     * posts it. If the text does not parse, no request is sent and the file is kept.
     */
    private void requestUploadCrash(StringBuilder builder, File file) throws JSONException {
        JSONObject jsonObject = strToJson(builder.toString());
        if (jsonObject != null) {
            String crashTime = jsonObject.optString("crashTime");
            String crashMsg = jsonObject.optString("crashMsg");

            JSONObject reqObject = new JSONObject();
            reqObject.put("crash_time", crashTime);
            reqObject.put("crash_msg", crashMsg);
            reqObject.put("bundle", DeviceUtil.getMyPackageName());
            reqObject.put("app_version", DeviceUtil.getVersionName() + "_" + DeviceUtil.getVersionCode());
            reqObject.put("sdk_version", "2.7.1");
            reqObject.put("app_id", DeviceUtil.appId);
            reqObject.put("device_info", DeviceUtil.getDeviceInfo());


            // The system property yd.server.url overrides the base address; the path is appended
            // directly, so an override must end with "/".
            CrashHttpUtils.getInstance().doPost(System.getProperty("yd.server.url", "http://crashlog.example/") + "log/crash_log", AesUtils.encrypt(reqObject.toString()), new HttpCallbackStringListener() {
                @Override
                public void onError(Exception e) {
                    // The file is deleted on error as well as on success, so each file is sent at
                    // most once and a failed send is not retried.
                    if (file != null) {
                        file.delete();
                    }
                }

                @Override
                public void onSuccess(String data) {
                    if (file != null) {
                        file.delete();
                    }
                }

                @Override
                public void onJump(String url) {

                }
            });
        }
    }

    /**
     * Returns null instead of throwing on malformed text; requestUploadCrash checks for that null.
     */
    private JSONObject strToJson(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            return jsonObject;
        } catch (JSONException e) {
        }
        return null;
    }
}
