/*
 * Counts down each entity's last_time once per second on a background thread and posts the expired
 * ones to the LiveDataBus key TIME_COUNT_KEY. start flags any earlier task to stop and submits a
 * new CountdownTask to AsyncTask's shared pool, while stop only clears the current task's flag. A
 * task ends by itself once no entities remain.
 */
package com.galsarel.android.utils;

import android.os.AsyncTask;

import com.galsarel.android.apiservice.Models.MustReturnEntity;
import com.jeremyliao.livedatabus.LiveDataBus;

import java.util.ArrayList;
import java.util.List;

import debug.ErrorLogger;

public class TimeCountManager {
    private volatile static TimeCountManager instance;
    private CountdownTask task;
    public static final String TIME_COUNT_KEY = "time_count_key";

    private TimeCountManager() {
    }

    public static TimeCountManager getInstance() {
        if (instance == null) {
            synchronized (TimeCountManager.class) {
                if (instance == null) {
                    instance = new TimeCountManager();
                }
            }
        }
        return instance;
    }


    /**
     * Stops any previous task and submits a new one to the shared pool on each call. The list is copied, but the
     * entity objects are shared and decremented in place.
     */
    public void start(List<MustReturnEntity> datas) {
        if (task != null) {
            task.setRunning(false);
        }
        task = new CountdownTask();

        // Set before submitting, because run leaves its loop at once while this flag is false.
        task.setRunning(true);
        task.setEntities(datas);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
    }

    public void stop() {
        if (task != null) {
            task.setRunning(false);
        }
    }


    private static class CountdownTask implements Runnable {
        private volatile boolean running = false;
        private volatile List<MustReturnEntity> entities;
        private List<MustReturnEntity> expiredEntities;

        private void setEntities(List<MustReturnEntity> entities) {
            if (entities != null) {
                this.entities = new ArrayList<>();
                this.entities.addAll(entities);
            }
        }

        private void setRunning(boolean running) {
            this.running = running;
        }

        @Override
        public void run() {
            while (running) {

                // The expired list is reused across passes, so it is emptied first, and a copy is
                // what gets posted.
                if (this.expiredEntities != null) expiredEntities.clear();
                // Walking from the end lets remove(i) drop an entity without shifting the ones
                // still to be visited.
                for (int i = entities.size() - 1; i >= 0; i--) {
                    if (i < entities.size()) {
                        MustReturnEntity entity = entities.get(i);
                        long last_time = entity.getLast_time();

                        // An entity starting at 0 or less is not decremented and expires on the
                        // first pass; one at 3 goes 2, 1, 0 and expires on the third pass.
                        if (last_time > 0) {
                            --last_time;
                            entity.setLast_time(last_time);
                        }

                        if (last_time <= 0) {
                            if (expiredEntities == null) {
                                expiredEntities = new ArrayList<>();
                            }
                            expiredEntities.add(entity);
                            Logger.logError(entity.toString());
                            entities.remove(i);
                        }
                        Logger.logError("还剩" + entity.getLast_time());
                    }
                }

                // Checking running here stops a task that was told to stop during this pass from
                // posting.
                if (expiredEntities != null && expiredEntities.size() > 0 && running) {

                    LiveDataBus.get().with(TIME_COUNT_KEY, List.class).postValue(new ArrayList<>(expiredEntities));
                }

                // With every entity expired, the task clears its own flag and exits.
                if (entities.size() == 0) {
                    running = false;
                    break;
                }

                try {
                    // This sleep sets the one-second tick; an interrupt is only logged and the
                    // loop carries on.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                }

            }

        }
    }
}
