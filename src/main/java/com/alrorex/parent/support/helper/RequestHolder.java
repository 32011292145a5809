/*
 * Tracks in-flight network request handles and AsyncTasks, plus a count of running threads. Each
 * list is guarded by its own lock. The getters return snapshot copies, so callers can walk them,
 * for example to cancel each one, while other threads add or remove entries. The counter methods
 * are synchronized on the holder itself.
 */
package com.alrorex.parent.support.helper;

import android.os.AsyncTask;

import com.alrorex.parent.support.libs.http.RequestHandle;

import java.util.ArrayList;
import java.util.List;

public class RequestHolder {
    private List<RequestHandle> requestHandleList = new ArrayList<>();
    private List<AsyncTask> asyncTaskList = new ArrayList<>();
    private int runningThreadCount = 0;

    /**
     * Objects of any other type, and null, are ignored without notice. The same object can be
     * added more than once.
     */
    public void addRequest(Object object) {
        if (object == null) {
            return;
        }
        if (object instanceof RequestHandle) {
            synchronized (requestHandleList) {
                requestHandleList.add((RequestHandle) object);
            }
        } else if (object instanceof AsyncTask) {
            synchronized (asyncTaskList) {
                asyncTaskList.add((AsyncTask) object);
            }
        }
    }

    /**
     * List.remove drops only the first equal entry, so an object added twice needs two removals.
     */
    public void removeRequest(Object object) {
        if (object == null) {
            return;
        }
        if (object instanceof RequestHandle) {
            synchronized (requestHandleList) {
                requestHandleList.remove((RequestHandle) object);
            }
        } else if (object instanceof AsyncTask) {
            synchronized (asyncTaskList) {
                asyncTaskList.remove((AsyncTask) object);
            }
        }
    }

    /**
     * The copy is filled under the lock, and later changes to the holder do not show up in it.
     */
    public List<RequestHandle> getRequestHandleList() {
        List<RequestHandle> tempRequestHandles = new ArrayList<>();
        synchronized (requestHandleList) {
            tempRequestHandles.addAll(requestHandleList);
            return tempRequestHandles;
        }
    }

    public List<AsyncTask> getAsyncTaskList() {
        List<AsyncTask> tempAsyncTasks = new ArrayList<>();
        synchronized (asyncTaskList) {
            tempAsyncTasks.addAll(asyncTaskList);
            return tempAsyncTasks;
        }
    }

    public synchronized void plusThreadCount() {
        this.runningThreadCount++;
    }

    public synchronized void reduceThreadCount() {
        this.runningThreadCount--;
    }

    /**
     * Sets the count back to zero no matter how many threads were counted.
     */
    public synchronized void reserThreadCount() {
        this.runningThreadCount = 0;
    }

    public synchronized int getRunningThreadCount() {
        return runningThreadCount;
    }

    /**
     * A negative count also counts as complete: three plus calls followed by four reduce calls
     * leave -1, and this still returns true.
     */
    public boolean isAllThreadComplete(){
        return runningThreadCount <= 0;
    }

    public synchronized void setRunningThreadCount(int runningThreadCount) {
        this.runningThreadCount = runningThreadCount;
    }
}
