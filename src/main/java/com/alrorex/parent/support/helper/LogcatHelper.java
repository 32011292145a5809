/*
 * Runs logcat as a child process on a daemon thread and appends each line it prints to a file.
 * getInstance keeps a single shared helper: the first call fixes the directory (the external files
 * dir, or the internal files dir when there is none), and later calls only swap the file name.
 * start launches a LogDumper unless one is still running. The file name is read at that moment, so
 * a new name takes effect only at the first start after the previous capture has ended.
 */
package com.alrorex.parent.support.helper;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Copies this process's logcat output, filtered, into a file (one file per day: the caller names
 * it by date) under the app's own storage. When logcat cannot be started the capture just ends.
 */
public class LogcatHelper {
    private static final String TAG = "LogcatHelper";
    /**
     * One helper shared by every caller; it is created under the class lock in getInstance.
     */
    private static LogcatHelper instance;

    private final String logDir;
    private String fileName;
    private LogDumper dumper;

    private LogcatHelper(Context context, String dirName, String fileName) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        this.logDir = dir.getAbsolutePath();
        this.fileName = fileName;
    }

    public static synchronized LogcatHelper getInstance(Context context, String dirName, String fileName) {
        if (instance == null) {
            // Only the application context is passed on, and the constructor uses it once without
            // keeping it.
            instance = new LogcatHelper(context.getApplicationContext(), dirName, fileName);
        } else {
            // A later call's context and dirName are ignored; a second call with the next day's
            // name changes only where the next start writes.
            instance.fileName = fileName;
        }
        return instance;
    }

    public String getLogDir() {
        return logDir;
    }

    /**
     * Starts the capture once; filter is a logcat filter spec such as "X_Mer:v *:S".
     */
    public synchronized void start(String filter) {
        // A running capture is left alone, so a second start with another filter or file name does
        // nothing until the thread ends.
        if (dumper != null && dumper.isAlive()) {
            return;
        }
        dumper = new LogDumper(new File(logDir, fileName), filter);
        dumper.start();
    }

    private static class LogDumper extends Thread {
        private final File out;
        private final String filter;

        LogDumper(File out, String filter) {
            super("LogcatHelper");
            // Daemon thread, so a capture that never ends does not keep the JVM alive.
            setDaemon(true);
            this.out = out;
            this.filter = filter;
        }

        @Override
        public void run() {
            // --pid limits the output to this process, and -v time puts a timestamp before each
            // line.
            List<String> cmd = new ArrayList<>(Arrays.asList("logcat", "-v", "time", "--pid=" + android.os.Process.myPid()));
            if (filter != null && !filter.trim().isEmpty()) {
                // The spec is split on whitespace into separate arguments: "X_Mer:v *:S" becomes
                // "X_Mer:v" and "*:S".
                cmd.addAll(Arrays.asList(filter.trim().split("\\s+")));
            }
            Process process = null;
            // The file opens in append mode, so restarting with the same name adds to that file;
            // if the file cannot be opened, the IOException ends the capture before logcat starts.
            try (FileOutputStream fos = new FileOutputStream(out, true)) {
                // stderr is merged into stdout, so logcat's own error messages also go into the
                // file.
                process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                // readLine blocks while logcat is quiet; the loop ends only when logcat's output
                // closes or a read fails.
                while ((line = reader.readLine()) != null) {
                    fos.write((line + "\n").getBytes());
                }
            } catch (IOException e) {
                Log.w(TAG, "logcat capture not available: " + e.getMessage());
            } finally {
                if (process != null) {
                    // Stops the child process whether the loop ended normally or by an error.
                    process.destroy();
                }
            }
        }
    }
}
