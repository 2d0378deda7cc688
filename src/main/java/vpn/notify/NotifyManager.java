/*
 * Builds and posts the app's notifications, each of which opens MainActivity through a
 * PendingIntent. Each method gets the NotificationManager, creates its channel on Android O and
 * later before posting, and picks PendingIntent flags by SDK level, adding FLAG_IMMUTABLE from
 * Android S on. Request codes keep apart PendingIntents that differ only in extras, and
 * notification ids decide which posts replace each other: the disconnect and five-minutes-left
 * notices share DISCONNECT_NOTIFY_ID. The three methods without a context argument use the
 * application context and first set the left-time flag in VpnPrefs.
 */
package vpn.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dravevo.proxy.KKApp;
import com.dravevo.proxy.R;
import com.dravevo.proxy.activity.MainActivity;

import app.common.analytics.AnalyticsTracker;
import proxy.vpn.app.common.util.BitmapUtils;
import app.common.utils.Logger;
import app.prefs.VpnPrefs;

public class NotifyManager {

    private static final String tag = "NotifyManager";

    /**
     * The system keeps a channel under its id once it is created, so changing an id registers a
     * new channel rather than renaming the old one. Display names are separate constants.
     */
    public static final String FLASH_CHANNEL_ID = "Flash Net Vpn Channel id";
    public static final String VPN_CHANNEL_NAME = "Vpn Channel";
    public static final String DISCONNECT_CHANNEL_ID = "Disconnect Channel Id";
    public static final String DISCONNECT_CHANNEL_NAME = "VPN Disconnect Channel";
    /**
     * Posting again with the same notification id replaces what is shown. The secure and speed ids
     * also serve as their request codes.
     */
    public static final int DISCONNECT_NOTIFY_ID = 9000;
    public static final String SECURE_CHANNEL_ID = "Secure Channel Id";
    public static final String SECURE_CHANNEL_NAME = "Secure Channel";
    public static final int SECURE_NOTIFY_ID = 9001;
    public static final String SPEED_CHANNEL_ID = "Hige Speed Channel Id";
    public static final String SPEED_CHANNEL_NAME = "Hige Speed Channel";
    public static final int SPEED_NOTIFY_ID = 9002;

    public static final String CHANNEL_DESCRIPTION = "this is Vpn channel!";

    /**
     * Serves as both the notification id and the request code of showNotification's notice.
     */
    public static final int FLASH_NOTIFY_ID = 789;
    public static final int SPARE_NOTIFY_ID = 799;

    /**
     * notifyKey only becomes the notify_key extra. It is not used as the PendingIntent request
     * code.
     */
    private static Intent createMainIntent(Context context, int notifyKey) {
        Intent activityIntent = new Intent(context, MainActivity.class);
        activityIntent.putExtra("notify_key", notifyKey);
        return activityIntent;
    }

    /**
     * title and desc are string resource ids resolved with getString. notifyKey reaches
     * MainActivity as the notify_key extra.
     */
    public static void showNotification(Context context, int title, int desc, int notifyKey) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                    Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder;
            int sdkVersion = Build.VERSION.SDK_INT;
            // Below Android O, the builder without a channel is used, since channels do not exist
            // there.
            if (sdkVersion >= Build.VERSION_CODES.O) {
                builder = new NotificationCompat.Builder(context, FLASH_CHANNEL_ID);
            } else {
                builder = new NotificationCompat.Builder(context);
            }

            // Ongoing stops the user from swiping it away, and auto-cancel removes it once it is
            // tapped.
            builder.setSmallIcon(R.mipmap.ic_launcher)
                    .setOngoing(true)
                    .setContentTitle(context.getString(title))
                    .setContentText(context.getString(desc))
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);

            PendingIntent action;
            Intent activityIntent = createMainIntent(context, notifyKey);

            // PendingIntent identity ignores extras, so FLASH_NOTIFY_ID as the request code keeps
            // this one apart from showDisconnectNotification's request-code-0 one. Below S,
            // FLAG_CANCEL_CURRENT replaces it with this notify_key; from S on,
            // FLAG_UPDATE_CURRENT does.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                action = PendingIntent.getActivity(
                        context, FLASH_NOTIFY_ID, activityIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                action = PendingIntent.getActivity(
                        context, FLASH_NOTIFY_ID, activityIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            }

            builder.setContentIntent(action);
            if (notificationManager != null) {
                // Creating a channel that already exists does not add a second one, so this can
                // run on every call.
                if (sdkVersion >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(FLASH_CHANNEL_ID, VPN_CHANNEL_NAME,
                            NotificationManager.IMPORTANCE_HIGH);
                    channel.setDescription(CHANNEL_DESCRIPTION);
                    notificationManager.createNotificationChannel(channel);
                }

                Notification notification = builder.build();
                // Always posted under FLASH_NOTIFY_ID, so each call replaces the previous notice
                // whatever notifyKey it carries.
                notificationManager.notify(FLASH_NOTIFY_ID, notification);
            }
        } catch (Exception e) {
            //通知失败时忽略
        }

    }

    /**
     * Posts a dismissible disconnect notice that also asks for full-screen display, opening
     * MainActivity with notify_key 3. Unlike showNotification, nothing here catches exceptions, so
     * failures reach the caller.
     */
    public static void showDisconnectNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        int sdkVersion = Build.VERSION.SDK_INT;
        // The builder always gets the channel id; versions below O ignore it.
        builder = new NotificationCompat.Builder(context, DISCONNECT_CHANNEL_ID);
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setOngoing(false)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(context.getString(R.string.notification_stop_title))
                .setContentText(context.getString(R.string.notification_stop_content))
                .setAutoCancel(true);

        builder.setPriority(NotificationCompat.PRIORITY_HIGH);

        // When no bitmap is produced, the large icon is simply left unset.
        Bitmap largeIcon = BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.mipmap.ic_launcher, null));
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }

        PendingIntent open;
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("notify_key", 3);

        // Request code 0 with no update flag from S on means an existing matching PendingIntent is
        // reused as it is. That is enough here because the extra is always 3.
        if (sdkVersion >= Build.VERSION_CODES.S) {
            open = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        } else {
            open = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        }
        // The same PendingIntent serves as both the content intent and the full-screen intent.
        builder.setContentIntent(open)
                .setFullScreenIntent(open, true);

        if (notificationManager != null) {
            if (sdkVersion >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(DISCONNECT_CHANNEL_ID, DISCONNECT_CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription(DISCONNECT_CHANNEL_NAME);
                notificationManager.createNotificationChannel(channel);
            }

            Notification notification = builder.build();
            // Shares its id with showFiveMinLeftNotification, so whichever notice is posted later
            // replaces the other.
            notificationManager.notify(DISCONNECT_NOTIFY_ID, notification);
            Logger.log(tag, "showDisconnectNotification");
        }
    }

    /**
     * Warns that five minutes remain, using the disconnect channel and the disconnect notification
     * id. The VpnPrefs flag is set first, so it stays set even if building or posting later
     * throws.
     */
    public static void showFiveMinLeftNotification() {
        VpnPrefs.setShowLeftTimeNotification(true);
        Context context = KKApp.getAppContext();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        int sdkVersion = Build.VERSION.SDK_INT;
        // Both branches build alike; only O and later also create the channel before anything is
        // posted to it.
        if (sdkVersion >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context.getApplicationContext(), DISCONNECT_CHANNEL_ID);
            NotificationChannel channel = new NotificationChannel(DISCONNECT_CHANNEL_ID, DISCONNECT_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(CHANNEL_DESCRIPTION);
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId(DISCONNECT_CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(context.getApplicationContext(), DISCONNECT_CHANNEL_ID);
        }

        builder.setPriority(NotificationCompat.PRIORITY_HIGH);

        PendingIntent pendingIntent;
        Intent activityIntent = new Intent(context, MainActivity.class);
        // REORDER_TO_FRONT brings a running MainActivity forward instead of stacking a new one.
        // This intent carries no extras, so no notify_key arrives.
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (sdkVersion >= Build.VERSION_CODES.S) {
            // Request code DISCONNECT_NOTIFY_ID keeps this PendingIntent apart from the disconnect
            // notice's, whose request code is 0.
            pendingIntent = PendingIntent.getActivity(context, DISCONNECT_NOTIFY_ID, activityIntent,
                    PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, DISCONNECT_NOTIFY_ID, activityIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Neither auto-cancel nor ongoing is set, so the notice stays after a tap until it is
        // dismissed or replaced.
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.notification_five_min_left_title))
                .setContentText(context.getString(R.string.notification_five_min_left_content))
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setFullScreenIntent(pendingIntent, true);

        Bitmap largeIcon = BitmapUtils.drawableToBitmap(context.getResources().getDrawable(
                R.mipmap.ic_launcher, null));
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        Notification notification = builder.build();
        notificationManager.notify(DISCONNECT_NOTIFY_ID, notification);
        Logger.log(tag, "showFiveMinLeftNotification");
    }

    /**
     * Posts a security notice that opens MainActivity with from set to wifi, then logs a Noti_send
     * analytics event with the value wifi.
     */
    public static void showSecureNotification() {
        VpnPrefs.setShowLeftTimeNotification(true);
        Context context = KKApp.getAppContext();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        int sdkVersion = Build.VERSION.SDK_INT;

        if (sdkVersion >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context.getApplicationContext(), SECURE_CHANNEL_ID);
            NotificationChannel channel = new NotificationChannel(SECURE_CHANNEL_ID, SECURE_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(CHANNEL_DESCRIPTION);
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId(SECURE_CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(context.getApplicationContext(), SECURE_CHANNEL_ID);
        }

        builder.setPriority(NotificationCompat.PRIORITY_HIGH);

        PendingIntent pendingIntent;
        Intent activityIntent = new Intent(context, MainActivity.class);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // PendingIntent matching ignores this extra, so the request code SECURE_NOTIFY_ID is what
        // keeps this intent apart from the speed notice's.
        activityIntent.putExtra("from", "wifi");

        if (sdkVersion >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context, SECURE_NOTIFY_ID, activityIntent,
                    PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, SECURE_NOTIFY_ID, activityIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.notification_secure_title))
                .setContentText(context.getString(R.string.notification_secure_content))
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setFullScreenIntent(pendingIntent, true);

        Bitmap largeIcon = BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.mipmap.ic_launcher, null));
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        Notification notification = builder.build();
        // Has its own id, so it neither replaces nor is replaced by the disconnect or speed
        // notices.
        notificationManager.notify(SECURE_NOTIFY_ID, notification);
        Logger.log(tag, "showSecureNotif");
        // Logged only after posting succeeds; an exception earlier in the method skips the event.
        AnalyticsTracker.getInstance(KKApp.getAppContext()).logStringEvent("Noti_send", "wifi");
    }

    /**
     * Follows the same steps as showSecureNotification, but with the speed channel,
     * SPEED_NOTIFY_ID as both id and request code, a from=speed extra and a Noti_send event valued
     * speed.
     */
    public static void showHighSpeedNotification() {

        VpnPrefs.setShowLeftTimeNotification(true);
        Context context = KKApp.getAppContext();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        int sdkVersion = Build.VERSION.SDK_INT;

        if (sdkVersion >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context.getApplicationContext(), SPEED_CHANNEL_ID);
            NotificationChannel channel = new NotificationChannel(SPEED_CHANNEL_ID, SPEED_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(CHANNEL_DESCRIPTION);
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId(SPEED_CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(context.getApplicationContext(), SPEED_CHANNEL_ID);
        }

        builder.setPriority(NotificationCompat.PRIORITY_HIGH);

        PendingIntent pendingIntent;
        Intent activityIntent = new Intent(context, MainActivity.class);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activityIntent.putExtra("from","speed");

        if (sdkVersion >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context, SPEED_NOTIFY_ID, activityIntent,
                    PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, SPEED_NOTIFY_ID, activityIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }


        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.notification_high_speed_title))
                .setContentText(context.getString(R.string.notification_high_speed_content))
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setFullScreenIntent(pendingIntent, true);

        Bitmap largeIcon = BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.mipmap.ic_launcher, null));
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        Notification notification = builder.build();
        // Reposting replaces only an earlier speed notice.
        notificationManager.notify(SPEED_NOTIFY_ID, notification);
        Logger.log(tag, "showHighSpeedNotif");
        AnalyticsTracker.getInstance(KKApp.getAppContext()).logStringEvent("Noti_send", "speed");
    }


}
