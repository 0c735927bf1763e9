/*
 * Flutter activity that serves the Dart side's push notification calls over a method channel.
 * Settings from configure are stored in a private preferences file, and the PushManager statics
 * hold mute flags, the active chat and whether the activity is in the foreground. A notification
 * tap that arrives before the channel exists is kept in pendingPushData until Dart calls
 * takeLaunchTap. A permission request is answered later through the stored permissionCallback.
 */
package uz.huarentong.huarentong;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import java.util.Map;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import unnamed.PullRunnable;
import unnamed.PushManager;
import unnamed.PushNotifier;
import unnamed.WorkScheduler;

public final class MainActivity extends FlutterActivity implements MethodChannel.MethodCallHandler {
  public MethodChannel channel;
  /**
   * Holds at most one unanswered requestPermission result until the system reports back.
   */
  public MethodChannel.Result permissionCallback;
  public Map pendingPushData;

  @Override
  public void configureFlutterEngine(FlutterEngine engine){
    // The Dart side talks to onMethodCall over this channel, and taps go back through it.
    channel=new MethodChannel(engine,"tuoling_push");
    channel.setMethodCallHandler(this);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    // Null when the launching intent did not come from a push notification.
    pendingPushData=extractPushData(getIntent());
  }

  @Override
  public final void onNewIntent(Intent intent){
    super.onNewIntent(intent);
    Map data=extractPushData(intent);
    if(data==null)return;
    // Once the channel exists, taps are streamed as "tap" events. Before that, the newest tap
    // replaces any pending one.
    if(channel!=null)channel.invokeMethod("tap",data,null);
    else pendingPushData=data;
  }

  @Override
  public final void onResume(){
    super.onResume();
    // foregroundActive is true only between onResume and onPause.
    PushManager.foregroundActive=true;
  }
  @Override
  public final void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults){
    super.onRequestPermissionsResult(requestCode,permissions,grantResults);
    // The code matches the one passed to requestPermissions below.
    if(requestCode!=7301)return;
    // The answer is whether notifications are enabled overall, not grantResults. The callback is
    // then cleared so it is answered only once.
    if(permissionCallback!=null)permissionCallback.success(new PushNotifier(this).notificationManager.areNotificationsEnabled());
    permissionCallback=null;
  }
  @Override
  public final void onPause(){
    super.onPause();
    PushManager.foregroundActive=false;
  }

  public final void onMethodCall(MethodCall call,MethodChannel.Result result){
    switch (call.method){
      case "configure":
        Context ctx=getApplicationContext();
        Map map=(Map) call.arguments;
        try{
          SharedPreferences prefs=ctx.getSharedPreferences("tuoling_push",MODE_PRIVATE);
          String oldSecret=prefs.getString("secret",null);
          String newSecret=(String) map.get("secret");
          // Missing keys get defaults: tenantId "1", enabled true, lang "zh", pollMinutes 15.
          // pollMinutes goes through Number, so a Dart 30.0 is stored as 30.
          SharedPreferences.Editor edit=prefs.edit().putString("baseUrl",(String) map.get("baseUrl")).putString("tenantId",map.get("tenantId")!=null?(String) map.get("tenantId"):"1").putString("deviceId",(String) map.get("deviceId")).putString("secret", newSecret).putBoolean("enabled",map.get("enabled")!=null?(Boolean) map.get("enabled"):true).putString("lang",map.get("lang")!=null?(String) map.get("lang"):"zh").putInt("pollMinutes",map.get("pollMinutes")!=null?((Number)map.get("pollMinutes")).intValue():15);
          Long latestId= map.get("latestId")==null?null:((Number)map.get("latestId")).longValue();
          // afterId is written only when latestId is given and the secret differs from the stored
          // one. With an unchanged secret, a latestId of 500 is ignored.
          if(latestId!=null&&!Intrinsics.areEqual(newSecret,oldSecret))edit.putLong("afterId", latestId);
          // apply updates the in-memory preferences at once, before the channel, FCM and polling
          // setup that follows.
          edit.apply();
          PushManager.createChannels(ctx);
          PushManager.applyFcmConfig(ctx,map.get("fcm"));
          PushManager.schedulePolling(ctx);
        }catch(Throwable e){
          Log.w("TuolingPush","configure failed",e);
        }
        // Dart receives success even when the setup failed; the failure is only logged.
        result.success(null);
        break;
      case "disable":
        ctx=getApplicationContext();
        boolean clear=Intrinsics.areEqual(call.argument("clearSecret"),Boolean.TRUE);
        try{
          SharedPreferences.Editor edit=ctx.getSharedPreferences("tuoling_push",MODE_PRIVATE).edit().putBoolean("enabled",false);
          // Only clearSecret set to exactly true also drops the secret and afterId. A missing
          // argument keeps them.
          if(clear)edit.remove("secret").remove("afterId");
          edit.apply();
          new PushNotifier(ctx).notificationManager.cancelAll();
          WorkScheduler.getInstance(ctx).cancelAll();
        }catch(Throwable e){
          Log.w("TuolingPush","disable failed",e);
        }
        result.success(null);
        break;
      case "pullNow":
        // No reply is sent here; the result is handed to the runnable on a new thread, which
        // answers from there.
        new Thread(new PullRunnable(24,this,result)).start();
        break;
      case "noticeOpen":
        // Any value other than Boolean true, including a missing argument, sets the flag to false.
        PushManager.noticeMuted=Intrinsics.areEqual(call.argument("open"),Boolean.TRUE);
        if (PushManager.noticeMuted) {
          PushManager.cancelByTagPrefix(getApplicationContext(),"notice-");
        }
        result.success(null);
        break;
      case "serverOpen":
        PushManager.serverMuted=Intrinsics.areEqual(call.argument("open"),Boolean.TRUE);
        // Clearing is skipped only when "clear" is exactly false, so a missing "clear" still
        // cancels notifications whose tags start with "server".
        if (PushManager.serverMuted&&!Intrinsics.areEqual(call.argument("clear"),Boolean.FALSE)) {
          PushManager.cancelByTagPrefix(getApplicationContext(),"server");
        }
        result.success(null);
        break;
      case "activePeer":
        Number peerId=(Number) call.argument("peerId");
        // A missing peerId sets activeChatId to null and cancels nothing. A peerId of 42 cancels
        // the notification tagged "dm-42" with id 1.
        Long chatId=peerId!=null?peerId.longValue():null;
        PushManager.activeChatId=chatId;

        if(chatId!=null){
          ctx=getApplicationContext();
          try{new PushNotifier(ctx).notificationManager.cancel("dm-"+chatId,1);}catch(Throwable e){Log.w("TuolingPush","cancel failed",e);}
        }
          result.success(null);
          break;
      case "cancel":
        ctx=getApplicationContext();
        String tag=(String) call.argument("tag");
        // Every notification is cancelled with id 1, so only the tag tells them apart.
        try{new PushNotifier(ctx).notificationManager.cancel(tag,1);}catch(Throwable e){Log.w("TuolingPush","cancel failed",e);}
        result.success(null);
        break;
      case "state":
        // fcmToken is null until one has been stored.
        result.success(MapsKt.mapOf(new Pair[]{new Pair("fcmToken",getApplicationContext().getSharedPreferences("tuoling_push",MODE_PRIVATE).getString("fcmToken",null)),new Pair("enabled",new PushNotifier(this).notificationManager.areNotificationsEnabled())}));
        break;
      case "openSettings":
        startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE,getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        result.success(null);
        break;
      case "takeLaunchTap":
        // The pending tap is handed over once; a second call returns null.
        result.success(pendingPushData);
        pendingPushData=null;
        break;
      case "recordError":
        String text=(String) call.argument("text");
        ctx=getApplicationContext();
        if(text==null)text="";
        try{
          SharedPreferences pref=ctx.getSharedPreferences("tuoling_push",MODE_PRIVATE);
          // Only the first recorded error is kept
          if(pref.getString("crash",null)==null){
            long code;
            try{
              PackageInfo pi=ctx.getPackageManager().getPackageInfo(ctx.getPackageName(),0);
              // getLongVersionCode is used from API 28 on; earlier versions use versionCode, and a
              // failed lookup records 0.
              if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P)code=pi.getLongVersionCode();
              else code=pi.versionCode;
            }catch(Throwable e){code=0;}
            String d="build "+code+", "+ Build.MANUFACTURER+" "+ Build.MODEL+", Android "+ Build.VERSION.RELEASE+" ("+ Build.VERSION.SDK_INT+"), Dart 错误（没闪退）\n"+text;
            // The record is cut to its first 7900 characters. Storage failures are swallowed, and
            // Dart always receives success.
            pref.edit().putString("crash",StringsKt.take(d,7900)).apply();}
        }catch(Throwable e){}result.success(null);
        break;
      case "requestPermission":
        // Below API 33, or once the permission is granted, the reply is immediate and no system
        // request is made.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.TIRAMISU||ContextCompat.checkSelfPermission(this,Manifest.permission.POST_NOTIFICATIONS)==PackageManager.PERMISSION_GRANTED)result.success(new PushNotifier(this).notificationManager.areNotificationsEnabled());
        else{if(permissionCallback!=null)permissionCallback.success(false);
          permissionCallback=result;
          ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.POST_NOTIFICATIONS},7301);}
        break;
      default:result.notImplemented();
    }
  }

  // Reads the tapped notification's data; the type extra is removed so it is handled once
  public static Map extractPushData(Intent intent){
    if(intent==null)return null; String t=intent.getStringExtra("push_type");
    if(t==null)return null;
    intent.removeExtra("push_type");
    // Missing push_ref or push_actor extras are reported as 0.
    return MapsKt.mapOf(new Pair[]{new Pair("type",t),new Pair("refId",intent.getLongExtra("push_ref",0)),new Pair("actorId",intent.getLongExtra("push_actor",0))});
  }
}
