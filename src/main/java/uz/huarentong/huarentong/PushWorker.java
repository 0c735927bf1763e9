package uz.huarentong.huarentong;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public final class PushWorker extends Worker {
  /**
   * WorkManager creates workers through this (Context, WorkerParameters) constructor.
   */
  public PushWorker(Context ctx,WorkerParameters params){super(ctx,params);}
}
