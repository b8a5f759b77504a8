/*
 * Adapts one stored target to many callback interfaces, so a single object can be handed to Tasks,
 * dialogs, a database helper, listener sets and a seeker. Each override casts the target to the
 * type it needs, so an instance works only for the interface it was created for. The index field
 * picks a branch only in invoke and timeUsToTargetTime, and the same index means different
 * handlers in each: 0 calls a_2.q in invoke but uses FlacStreamMetadata in timeUsToTargetTime.
 */
package com.applovin.exoplayer2.a

import android.database.sqlite.SQLiteDatabase
import com.applovin.exoplayer2.l.p_2
import com.cb.call.CallManager
import com.cb.call.R
import com.cb.upchatcallkit.CommonCallManager
import com.cb.upchatcallkit.ui.CallActivity
import com.cb.upchatres.AppAlertDialog
import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import eventstore.EventStore
import observer.RefuseObserver
import tracking.TrackParams
import result.ResultCallback
import rx.RxHelper
import sync.SyncGuard
import work.WorkSetup

class m0_2(val target: Any?, val index: Int) : p_2.a_2<Any?>,
    com.applovin.exoplayer2.e.a_2.d,
    OnCompleteListener<Any?>, AppAlertDialog.OnConfirmListener, SyncGuard.GuardedTask<Any?>,
    EventStore.DbFunction<Any?, Any?>, ListenerSet.Event<Any?>,
    BinarySearchSeeker.SeekTimestampConverter, Continuation<Any?, Any?> {
  override fun then(task: Task<Any?>): Any? =
    SessionReportingCoordinator.a(target as SessionReportingCoordinator?, task)

  /**
   * A null target skips everything, and a failed task or a null result returns early, so the
   * callback only ever receives a non-null String.
   */
  override fun onComplete(task: Task<Any?>) {
    (target as ResultCallback?)?.let {
      if (task == null || !task.isSuccessful) return
      val result = task.result as String? ?: return
      it.onResult(result)
    }
  }

  override fun onConfirm() {
    (target as CallActivity).apply {
      presenter?.let {
        if (it.isShowAd()) {
          showAd()
        }
      }
      aboutCallBtn(false)
      // Branch order matters here. A caller always cancels, even when connected. A connected
      // callee gets a toast and has its button re-enabled. Only after both checks is a missing
      // channel name handled by releasing and closing the call locally.
      CommonCallManager.getInstance().apply {

        // 取消用户未操作的延迟任务
        getDisposables()["story_user_not_operation"]?.dispose()
        // Every matching branch returns, so the refuse request below is sent only when no branch
        // fires and a channel name exists. The caller's button cancels the call.
        when {
          this.isCaller() -> {
            cancelCall()
            return
          }

          this.isConnected() -> {
            CallManager.showToast(getAppContext().getString(R.string.not_refuse_call))
            callView?.aboutCallBtn(true)
            return
          }

          getChannelName().isNullOrEmpty() -> {
            releaseCall()
            closeCall("refused(),channel is null", false)
            return
          }
        }

        // Reaching this point means the user is a callee who is not yet connected and has a
        // non-empty channel name, which goes into the refuse request as channel_name.
        val model = getCallModel()
        val channelName = getChannelName()
        val observer = RefuseObserver(this)
        val params = TrackParams()
        params.put(channelName, "channel_name")
        RxHelper.subscribe(model.service().refuse(params.build()), model.scope, observer)
      }
    }
  }

  override fun execute(): Any? {
    (target as WorkSetup).scheduler.schedule()
    return null
  }

  override fun invoke(listener: Any?) {
    when (index) {
      0 -> a_2.q(target as b_2.a_2?, listener as b_2?)
      else -> AnalyticsCollector.p(target as AnalyticsListener.EventTime?, listener as AnalyticsListener?)
    }
  }

  /**
   * Runs both statements on the database that EventStore passes in. First every row of
   * log_event_dropped is deleted, then the upload time is stamped with the store clock's current
   * value, which is concatenated straight into the SQL.
   */
  override fun apply(input: Any?): Any? {
    val store = target as EventStore
    val db = input as SQLiteDatabase
    db.compileStatement("DELETE FROM log_event_dropped").execute()
    db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime())
      .execute()
    return null
  }

  /**
   * Index 1 delegates to the seeker's a method; every other index, including 0, converts the time
   * through the FLAC metadata's sample number.
   */
  override fun timeUsToTargetTime(timeUs: Long): Long {
    return when (index) {
      1 -> {
        val seeker = target as com.applovin.exoplayer2.e.p_2
        seeker.a(timeUs)
      }

      else -> {
        val metadata = target as FlacStreamMetadata
        metadata.getSampleNumber(timeUs)
      }
    }
  }
}
