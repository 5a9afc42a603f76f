/*
 * Turns incoming Firebase Cloud Messaging data messages into tappable system notifications, and
 * saves each new registration token to shared preferences. showNotification reads the "title",
 * "message" and "action" keys from the message's data map. It uses the action to pick a target
 * screen, wraps that screen in a back stack and a PendingIntent, and posts the notification. On
 * Android O and later it posts through a notification channel; on older versions it uses the
 * compat builder. In both cases it then plays the default notification sound itself.
 */
package com.dordevo.whitelabel.FCM;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dordevo.whitelabel.Activities.Flight.FlightBookingScreen;
import com.dordevo.whitelabel.Activities.HomeScreen;
import com.dordevo.whitelabel.Activities.LoginScreen;
import com.dordevo.whitelabel.Class.AppUtils;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;
import com.google.firebase.messaging.RemoteMessage;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message)
    {
        // Every received message goes to showNotification whatever it contains, so a message
        // without data keys still posts a notification.
        Helper.LOG("Notification Recevied","---");
        showNotification(message);
    }

    @Override
    public void onNewToken(String token) {

        // Storing the token with IsFcmRegister set to false marks it as not yet registered; commit
        // writes synchronously before returning.
        SharedPreferences.Editor editor = SharePref.getSharePref(getApplicationContext()).edit();
        editor.putString(SharePref.FCMToken,token);
        editor.putBoolean(SharePref.IsFcmRegister,false);
        editor.commit();
        Helper.LOG("New Token","Reg : "+token);
    }



    public void showNotification(RemoteMessage message){
        String title  = message.getData().get("title");
        String body   = message.getData().get("message");

        String action = "";
        String actionId = "";
        try{ action = message.getData().get("action"); }catch (Exception e){}
        try{ actionId = message.getData().get("actionId"); }catch (Exception e){}

        Intent intent = null;
        // Null or empty actions, and any value not matched below, open HomeScreen with no extra.
        // The match is case-sensitive, so "wallet" takes the default branch, while "WALLET" opens
        // HomeScreen with MOVE_TO set to WALLET.
        if(Helper.isNullOrEmpty(action)){
            intent = new Intent(getApplicationContext(), HomeScreen.class);
        }else if(action.equals("FLIGHT_BOOKING")){
            intent = new Intent(getApplicationContext(), FlightBookingScreen.class);
            intent.putExtra(AppUtils.IntentAction.MOVE_TO, AppUtils.IntentActionName.UPCOMING_FLIGHT);
        }else if(action.equals("WALLET")){
            intent = new Intent(getApplicationContext(), HomeScreen.class);
            intent.putExtra(AppUtils.IntentAction.MOVE_TO, AppUtils.IntentActionName.WALLET);
        }else if(action.equals("AMENDMENT")){
            intent = new Intent(getApplicationContext(), FlightBookingScreen.class);
            intent.putExtra(AppUtils.IntentAction.MOVE_TO, AppUtils.IntentActionName.AMENDMENT);
        }else if(action.equals("LOGIN")){
            intent = new Intent(getApplicationContext(),LoginScreen.class);
        }else{
            intent = new Intent(getApplicationContext(), HomeScreen.class);
        }

        // CLEAR_TOP with SINGLE_TOP reuses a running instance of the target instead of stacking a
        // duplicate. NEW_TASK is required because the activity is started from a service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
        // HomeScreen is placed beneath a flight booking screen so Back from it returns home
        // rather than closing the app.
        stackBuilder.addParentStack(HomeScreen.class);
        // Every branch above builds the intent with an explicit class, so getComponent is non-null
        // here and its class name identifies the chosen screen.
        if (FlightBookingScreen.class.getName().equals(intent.getComponent().getClassName())) {
            stackBuilder.addNextIntent(new Intent(getApplicationContext(), HomeScreen.class));
        }
        stackBuilder.addNextIntent(intent);

        // Create unique id for notification
        int nID = Integer.parseInt(Helper.getCurrentDateTime("ddHHmmss"));
        // The notification id is used as the request code, so each notification keeps its own
        // PendingIntent and extras.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(nID, PendingIntent.FLAG_UPDATE_CURRENT);
        // From Android O a notification must name an existing channel. Creating a channel again
        // with the same id keeps the single channel, and the system ignores importance changes to
        // an existing one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_HIGH;

            // This channel id must stay identical to the one passed to setChannelId below, or the
            // notification is posted to a channel that does not exist.
            NotificationChannel mChannel = new NotificationChannel("com.dordevo.bontonb2b", name, importance);
            mChannel.enableVibration(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager mNotificationManager =
                    (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(mChannel);


            // Unlike the older-version branch, this builder sets no colour, large icon or
            // vibration pattern; vibration comes from the channel settings.
            Notification notification = new Notification.Builder(getApplicationContext())
                    .setContentTitle(title)
                    .setContentText(body)
                    .setStyle(new Notification.BigTextStyle().bigText(body))
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.ic_notification_logo)
                    .setAutoCancel(true)
                    .setChannelId("com.dordevo.bontonb2b").build();
            // nID comes from the day and time formatted as ddHHmmss. For example, 14:03:09 on the
            // 5th gives "05140309", parsed as 5140309. Two messages in the same second get the
            // same id, so the later one replaces the earlier.
            mNotificationManager.notify(nID, notification);
        }else {

            // Before Android O there is no channel, so vibration is set per notification. The
            // pattern alternates wait and vibrate durations in milliseconds: wait 100, vibrate
            // 200, wait 100, vibrate 500, wait 500.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext())
                    .setSmallIcon(R.drawable.ic_notification_logo)
                    .setContentTitle(title)
                    .setColor(getResources().getColor(R.color.colorPrimary))
                    .setContentIntent(pendingIntent)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                    .setVibrate(new long[]{100, 200, 100, 500, 500})
                    .setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                            R.mipmap.ic_launcher))
                    .setContentText(body);


            NotificationManager mNotificationManager =
                    (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.notify(nID, mBuilder.build());
        }
        // The sound is played on every path after posting. Any failure, including a null Ringtone
        // from getRingtone, is caught and printed so the notification stays shown.
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
            r.play();
        }catch (Exception e){e.printStackTrace();}

    }


}
