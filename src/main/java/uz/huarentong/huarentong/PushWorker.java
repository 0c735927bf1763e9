/*
 * Background worker that runs one PushManager.KIND_7 pull with the application context and always
 * reports success.
 */
package uz.huarentong.huarentong;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import unnamed.PushManager;

public final class PushWorker extends Worker {
  public PushWorker(Context ctx,WorkerParameters params){super(ctx,params);}

  @Override
  public Result doWork(){
    PushManager.KIND_7.pull(getApplicationContext());
    return Result.success();
  }
}
