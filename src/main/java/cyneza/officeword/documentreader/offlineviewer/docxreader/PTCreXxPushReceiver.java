/*
 * Posts a local notification when a broadcast arrives. onReceive hands off to showNotification,
 * which picks one of five string resources at random as the body, titles it with the app name and
 * attaches a PendingIntent that opens PTCreXxSplashActivity through createSplashIntent. On Android
 * O and later it first creates a high-importance channel and routes the notification to it. The
 * incoming Intent is passed along but never read.
 */
package cyneza.officeword.documentreader.offlineviewer.docxreader;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import cyneza.officeword.documentreader.offlineviewer.docxreader.activitys.PTCreXxSplashActivity;

import java.util.Random;

public class PTCreXxPushReceiver extends BroadcastReceiver {

    public final void showNotification(Context context, Intent intent) {
        // Any exception from resource lookup, channel creation or posting is caught and dropped,
        // so a failure just means no notification appears.
        try {
            String[] message = new String[]{
                    context.getString(R.string.chipo_message_1),
                    context.getString(R.string.chipo_message_2),
                    context.getString(R.string.chipo_message_3),
                    context.getString(R.string.chipo_message_4),
                    context.getString(R.string.chipo_message_5)
            };
            // nextInt(5) yields 0 to 4, so every message index can be chosen.
            String info = message[new Random().nextInt(message.length)];
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext(), "photoeditor_push");
            Intent splashIntent = createSplashIntent(context);
            // From Android 12 (S) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE
            // is used there and older versions get flags 0. The fixed request code 12345 with the
            // same Intent matches the same PendingIntent on every post.
            builder.setContentIntent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.getActivity(context, 12345, splashIntent, PendingIntent.FLAG_IMMUTABLE) : PendingIntent.getActivity(context, 12345, splashIntent, 0));
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentTitle(context.getString(R.string.ptcrexx_app_name_theme));
            builder.setContentText(info);
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setColor(ContextCompat.getColor(context, R.color.ptcrexx_main_toolbar_color));
            builder.setAutoCancel(true);
            builder.setOngoing(false);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Notification channels are required from Android O on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("id",
                        context.getString(R.string.ptcrexx_app_name_theme),
                        NotificationManager.IMPORTANCE_HIGH);
                channel.enableVibration(true);
                channel.setLightColor(context.getColor(R.color.ptcrexx_main_toolbar_color));
                notificationManager.createNotificationChannel(channel);
                // This replaces the channel id given to the Builder, so on O and later the
                // notification goes to the "id" channel created just above.
                builder.setChannelId("id");
            }

            Notification notification = builder.build();
            // Id 0 is fixed, so each new notification replaces the previous one instead of
            // stacking.
            notificationManager.notify(0, notification);
        } catch (Exception e) {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        showNotification(context, intent);
    }

    public Intent createSplashIntent(Context context) {
        return new Intent(context, PTCreXxSplashActivity.class);
    }

}
