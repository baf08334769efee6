/*
 * Runs a persisted periodic job that sends one data_collection tracking event per calendar day,
 * once the hour of day reaches a random hour drawn for that day. The day, its hour and whether the
 * event was sent are kept in one DataCollectionBean, stored in MMKV under DATA_COLLECTION, and
 * each change is written back at once. scheduleService registers the job, and the lifecycle
 * callbacks only log.
 */
package com.talbera.basic.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.talbera.basic.bean.DataCollectionBean;
import com.talbera.basic.helper.report.EventTrackingHelper;
import com.talbera.bizlibrary.utils.SystemPrintUtil;
import com.talbera.libutil.commonutil.Clog;
import com.talbera.libutil.commonutil.MMKVUtil;
import com.talbera.libutil.commonutil.TimeUtil;

import java.util.Random;

public class KeepAliveService extends JobService {

    public static final String TAG = KeepAliveService.class.getSimpleName();

    private static final int JOB_ID = 1000;

    public static final String DATA_COLLECTION = "data_collection";

    /**
     * Cancels any job with the same id before scheduling, so repeated calls leave a single
     * registration. Any exception is caught and only printed, so callers do not see the declared
     * IllegalArgumentException.
     */
    public static void scheduleService(Context context) throws IllegalArgumentException {
        try {
            JobScheduler scheduler = (JobScheduler) context.getApplicationContext()
                    .getSystemService(android.content.Context.JOB_SCHEDULER_SERVICE);
            JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, new ComponentName(
                    context.getPackageName(), KeepAliveService.class.getName()));
            builder.setPersisted(true);
            // Fifteen minutes is the shortest period JobScheduler allows. setPersisted keeps the
            // job across reboots and needs the RECEIVE_BOOT_COMPLETED permission.
            builder.setPeriodic(15L * 60 * 1000);

            JobInfo jobInfo = builder.build();
            if (jobInfo == null) {
                return;
            }
            if (scheduler == null) {
                return;
            }
            scheduler.cancel(JOB_ID);
            scheduler.schedule(jobInfo);
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Clog.e(TAG, "KeepAliveService onCreate " + this.toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Clog.e(TAG, "KeepAliveService onDestroy " + this.toString());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Clog.e(TAG, "KeepAliveService onStartCommand " + this.toString());
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service for
        // this start.
        return JobService.START_NOT_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Clog.e(TAG, "KeepAliveService onStartJob " + this.toString());
        // On the first run nothing is stored yet, so today's date and a random hour are saved for
        // later runs to compare against.
        DataCollectionBean dataCollectionBean = MMKVUtil.decodeParcelable(DATA_COLLECTION, DataCollectionBean.class);
        if (dataCollectionBean == null) {
            //初始化
            dataCollectionBean = new DataCollectionBean();
            dataCollectionBean.setDay(TimeUtil.getStringDate("yyyy-MM-dd"));
            Random random = new Random();
            // nextInt(24) draws an hour from 0 to 23 inclusive.
            dataCollectionBean.setRandom_hour(random.nextInt(24));
            MMKVUtil.encodeParcelable(DATA_COLLECTION, dataCollectionBean);
        }
        //当前日期
        String currentDate = TimeUtil.getStringDate("yyyy-MM-dd");
        //日期不一致，说明跨天了
        if (!currentDate.equals(dataCollectionBean.getDay())) {
            Random random = new Random();
            dataCollectionBean.setRandom_hour(random.nextInt(24));
            dataCollectionBean.setDay(currentDate);
            dataCollectionBean.setRequest(false);
            MMKVUtil.encodeParcelable(DATA_COLLECTION, dataCollectionBean);
        }
        //日期没有变或者变更已经重新生成一个随机时间
        //判断当前时间是否大于随机生成的小时
        if (!dataCollectionBean.isRequest() && TimeUtil.getHour() >= dataCollectionBean.getRandom_hour()) {
            dataCollectionBean.setRequest(true);
            MMKVUtil.encodeParcelable(DATA_COLLECTION, dataCollectionBean);
            EventTrackingHelper.Companion.reportInfo(DATA_COLLECTION, null);
        }

        try {
            // Passing true marks this run finished and asks the scheduler to reschedule it.
            jobFinished(jobParameters, true);
        } catch (NullPointerException e) {

        }
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        Clog.e(TAG, "KeepAliveService onStopJob");
        // Returning false means a stopped run is not retried.
        return false;
    }
}
