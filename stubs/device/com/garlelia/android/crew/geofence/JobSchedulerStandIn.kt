package com.garlelia.android.crew.geofence

import android.app.Notification
import android.app.Service
import android.app.job.IJobCallback
import android.app.job.IJobService
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobWorkItem
import android.content.Intent
import android.os.Handler
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowJobScheduler

/**
 * STAND-IN (GUIDE §6) for the device's job scheduler running enqueued work, which Robolectric's
 * scheduler only records. As the device does, work enqueued for a job that is not running binds
 * the job's service and starts the job (once enqueue has returned), whose service takes the job's work in turn (dequeueWork)
 * until none is left; work enqueued before it starts or while it runs joins its queue.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
class JobSchedulerStandIn : ShadowJobScheduler.ShadowJobSchedulerImpl() {
    private val queues = mutableMapOf<Int, ArrayDeque<JobWorkItem>>()

    @Implementation
    override fun enqueue(job: JobInfo, work: JobWorkItem): Int {
        val result = super.enqueue(job, work)
        synchronized(queues) {
            val running = queues[job.id]
            if (running != null) {
                running.add(work)
                return result
            }
            queues[job.id] = ArrayDeque(listOf(work))
        }
        // the job starts once enqueue has returned, as the device's scheduler starts it: work enqueued meanwhile (a second
        // transition from the same fix) joins the queue it will take
        Handler(Looper.getMainLooper()).post { start(job) }
        return result
    }

    private fun start(job: JobInfo) {
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(job.service.className) as Class<Service>).create().get()
        val callback = object : IJobCallback.Stub() {
            override fun dequeueWork(jobId: Int): JobWorkItem? = synchronized(queues) {
                // none left: the job ends
                queues[jobId]?.removeFirstOrNull() ?: null.also { queues.remove(jobId) }
            }
            override fun completeWork(jobId: Int, workId: Int) = true
            override fun jobFinished(jobId: Int, reschedule: Boolean) = Unit
            override fun acknowledgeStartMessage(jobId: Int, ongoing: Boolean) = Unit
            override fun acknowledgeStopMessage(jobId: Int, reschedule: Boolean) = Unit
            override fun acknowledgeGetTransferredDownloadBytesMessage(jobId: Int, workId: Int, bytes: Long) = Unit
            override fun acknowledgeGetTransferredUploadBytesMessage(jobId: Int, workId: Int, bytes: Long) = Unit
            override fun updateEstimatedNetworkBytes(jobId: Int, item: JobWorkItem?, download: Long, upload: Long) = Unit
            override fun updateTransferredNetworkBytes(jobId: Int, item: JobWorkItem?, download: Long, upload: Long) = Unit
            override fun setNotification(jobId: Int, id: Int, notification: Notification?, policy: Int) = Unit
        }
        val parameters = JobParameters(callback, null, job.id, job.extras, job.transientExtras, job.clipData, job.clipGrantFlags,
            false, false, false, null, null, null)
        IJobService.Stub.asInterface(service.onBind(Intent().setComponent(job.service))).startJob(parameters)
    }
}
