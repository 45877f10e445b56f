/*
 * Turns a posted StatusBarNotification into a GetSetNotification and inserts it at the front of
 * the list the caller passes in. onNotificationReceived gathers the ticker text as the name, an
 * icon encoded as PNG bytes, and the EXTRA_TEXT string, then hands them to addNotificationModel.
 * The models field holds the caller's list between these two calls, so addNotificationModel relies
 * on onNotificationReceived having set it first; on a fresh instance the list is null. Failures to
 * find the package, render the icon or read the text leave that value empty or null instead of
 * aborting.
 */
package com.dalmero.always.ondisplay.live.clocks.animated.updateApp.ServicesForbatteryetc;

import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.notificationHandling.GetSetNotification;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class NotifyLogic_Soft {
    /**
     * Replaced by the caller's list on every onNotificationReceived, so the list it holds is
     * shared with and mutated for that caller.
     */
    public ArrayList<GetSetNotification> models;

    public NotifyLogic_Soft() {
    }

    public void onNotificationReceived(Context context, StatusBarNotification statusBarNotification, ArrayList<GetSetNotification> arrayList) {
        // Both stay empty when the notification has no ticker text or no readable body text.
        String name = "";
        String text = "";
        Log.i("iaminn", "notiiiiiii  Receiver = onNotificationReceived");
        models = arrayList;
        String packageName = statusBarNotification.getPackageName();
        Log.i("iaminn", "notiiiiiii  Receiver = statusBarNotification = " + packageName);
        CharSequence tickerText = statusBarNotification.getNotification().tickerText;
        if (tickerText != null) {
            name = tickerText.toString();
            Log.i("iaminn", "notiiiiiii  Name = " + name);
        }

        // If the posting package cannot be found, packageContext stays null and there is no small
        // icon; the model keeps the large icon, if any, and the texts.
        Context packageContext = null;
        try {
            packageContext = context.createPackageContext(statusBarNotification.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Drawable drawable = packageContext == null ? null : packageContext.getResources().getDrawable(statusBarNotification.getNotification().icon);

        byte[] imageBytes = null;
        // A large icon, such as a contact photo, takes priority over the app's small icon.
        if (statusBarNotification.getNotification().largeIcon != null) {
            Bitmap largeIcon = statusBarNotification.getNotification().largeIcon;
            ByteArrayOutputStream largeIconStream = new ByteArrayOutputStream();
            largeIcon.compress(Bitmap.CompressFormat.PNG, 100, largeIconStream);
            imageBytes = largeIconStream.toByteArray();
            Log.i("iaminn", "New Notification bArr = " + imageBytes);
        } else if (drawable != null) {
            // No large icon: render the small icon drawable into a bitmap instead
            try {
                Bitmap iconBitmap;
                if (drawable instanceof BitmapDrawable) {
                    iconBitmap = ((BitmapDrawable) drawable).getBitmap();

                } else {
                    // Non-bitmap drawables are drawn into a bitmap of their intrinsic size; a
                    // drawable reporting -1 makes createBitmap throw, which the catch absorbs,
                    // leaving imageBytes null.
                    iconBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(iconBitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);

                }
                ByteArrayOutputStream iconStream = new ByteArrayOutputStream();
                // PNG is lossless and ignores the quality argument, so 5 here behaves the same as
                // 100 above.
                iconBitmap.compress(Bitmap.CompressFormat.PNG, 5, iconStream);
                imageBytes = iconStream.toByteArray();

            } catch (Exception e) {
                e.printStackTrace();


            }
        }
        try {

            // When EXTRA_TEXT is absent, get returns null and toString throws; the catch logs it
            // and text stays empty.
            if (statusBarNotification.getNotification().extras.get(Notification.EXTRA_TEXT).toString() != null) {
                String notificationText = statusBarNotification.getNotification().extras.get(Notification.EXTRA_TEXT).toString();
                Log.i("iaminn", "New Notification str4 = " + notificationText);
                text = notificationText;
            }

        } catch (Exception e) {
            Log.i("iaminn", "New Notification ERROR = " + e);

        }
        addNotificationModel(context, name, text, imageBytes, packageName);
    }

    /**
     * The title parameter receives the notification's body text, while name holds the ticker text.
     */
    public void addNotificationModel(Context context, String name, String title, byte[] imageBytes, String packageName) {
        GetSetNotification notificationModel_obj = new GetSetNotification();
        notificationModel_obj.setPakage(packageName);
        notificationModel_obj.setName(name);
        notificationModel_obj.setTitle(title);
        notificationModel_obj.setImaBitmap(imageBytes);
        Log.i("iaminn", "Name after trim  = " + name);
        // Inserting at index 0 keeps the list ordered newest first.
        this.models.add(0,notificationModel_obj);
    }
}
