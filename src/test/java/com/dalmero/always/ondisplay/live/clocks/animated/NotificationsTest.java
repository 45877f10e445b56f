/*
 * Tests how posted notifications reach the clock screen's icon list and how NotifyLogic_Soft turns
 * a StatusBarNotification into a GetSetNotification model. setUp runs AsyncTasks inline and
 * installs three packages so package lookups for them succeed. It then creates the listener
 * service. post adds a notification to the shadow's active set before calling
 * onNotificationPosted, so the listener finds it when it reads the active notifications. The clock
 * screen's list is expected to refresh only after a delay, and the static isNotiGet flag records
 * that the listener handled an event.
 */
package com.dalmero.always.ondisplay.live.clocks.animated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.ServicesForbatteryetc.NotifyLogic_Soft;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.ServicesandReceiver.NotiListnerService;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.amoledScreens.Soft_Act_To_LounchClock;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.ConstantsAll;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.CustomizeSharedPreference;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.notificationHandling.GetSetNotification;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;

// The notification listener and the icons on the clock screen.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationsTest {
    Application app;
    CustomizeSharedPreference preference;
    NotiListnerService listener;

    @Before
    public void setUp() {
        // AsyncTask work runs on the calling thread, so background model building finishes inside
        // the call that starts it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
        preference = new CustomizeSharedPreference(app);
        ConstantsAll.isPreview = false;
        // com.example.gone is not installed here; the model test uses it as a package with no
        // small icon to load.
        for (String name : new String[]{"com.example.mail", "com.example.chat", "com.example.news"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        listener = Robolectric.buildService(NotiListnerService.class).create().get();
        Screens.listenerRunning();
    }

    /**
     * The large icon is set on the field after building, so a test can pass a bitmap or null.
     */
    static Notification notification(String ticker, String text, Bitmap largeIcon) {
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "chat")
                .setSmallIcon(android.R.drawable.ic_dialog_email).setTicker(ticker).setContentText(text).build();
        notification.largeIcon = largeIcon;
        return notification;
    }

    /**
     * A 16x16 bitmap of one color; the model test reads its centre pixel (8, 8) back after
     * encoding and decoding.
     */
    static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Uses the package as both package and op package, a null tag, the current uid and user, and
     * postTime as the time the models are ordered by.
     */
    static StatusBarNotification posted(String packageName, int id, Notification notification, long postTime) {
        return new StatusBarNotification(packageName, packageName, id, null, Process.myUid(), 0, 0, notification,
                Process.myUserHandle(), postTime);
    }

    void post(StatusBarNotification sbn) {
        shadowOf(listener).addActiveNotification(sbn);
        listener.onNotificationPosted(sbn);
    }

    /**
     * Returns 0 when the list is hidden or has no adapter, so a disabled notification service
     * counts as no icons.
     */
    static int icons(Soft_Act_To_LounchClock screen) {
        ListView list = screen.findViewById(R.id.grv_noti);
        return list.getVisibility() == View.VISIBLE && list.getAdapter() != null ? list.getAdapter().getCount() : 0;
    }

    @Test
    public void clockScreensListTheNotificationsAndRefreshWhenOneIsPosted() {
        Screens.battery(70, 0);
        preference.setNoti_service(true);
        shadowOf(listener).addActiveNotification(posted("com.example.mail", 1, notification("Mail", "Two new mails", solid(Color.RED)), 1000));
        shadowOf(listener).addActiveNotification(posted("com.example.chat", 2, notification("Chat", "Hi", null), 2000));
        // Each clock kind posts under a fresh id starting at 3, so every post is a new
        // notification and must raise the count by exactly one.
        int post = 3;
        for (String clock : new String[]{"analog", "digital", "text"}) {
            preference.setApplyClock(clock);
            Soft_Act_To_LounchClock screen = Robolectric.buildActivity(Soft_Act_To_LounchClock.class).setup().get();
            Screens.idle(0);
            int before = icons(screen);
            post(posted("com.example.news", post, notification("News " + post, "Headline", null), 3000 + post));
            // The count must be unchanged 500 ms after the post and one higher after another 600
            // ms, so the refresh lands between 500 and 1100 ms.
            Screens.idle(500);
            assertEquals(clock, before, icons(screen));
            Screens.idle(600);
            assertEquals(clock, before + 1, icons(screen));
            ImageView icon = (ImageView) ((ListView) screen.findViewById(R.id.grv_noti)).getAdapter().getView(0, null, screen.findViewById(R.id.grv_noti)).findViewById(R.id.img_noti);
            assertNotNull(clock, icon.getDrawable());
            post++;
        }
        assertTrue(NotiListnerService.isNotiGet);

        preference.setNoti_service(false);
        // With the service flag off, a new clock screen shows no icons even though notifications
        // are still active.
        assertEquals(0, icons(Robolectric.buildActivity(Soft_Act_To_LounchClock.class).setup().get()));
    }

    @Test
    public void modelsAreNewestFirstWithTheLargeIconOrElseTheSmallOneAndTheirTexts() {
        ArrayList<GetSetNotification> models = new ArrayList<>();
        NotifyLogic_Soft logic = new NotifyLogic_Soft();
        // Models are added newest first at index 0, so after the gone package's model is removed,
        // chat sits at 0 and mail at 1.
        logic.onNotificationReceived(app, posted("com.example.mail", 1, notification("Mail", "Two new mails", solid(Color.RED)), 1000), models);
        Notification noText = new Notification.Builder(app, "chat").setSmallIcon(android.R.drawable.ic_dialog_email).build();
        logic.onNotificationReceived(app, posted("com.example.chat", 2, noText, 2000), models);
        // a package removed just after posting: no small icon, the texts still show
        logic.onNotificationReceived(app, posted("com.example.gone", 3, notification("Gone", "Bye", null), 3000), models);
        // Even without a small icon, the model still carries the content text as its title.
        assertEquals("Bye", models.remove(0).getTitle());

        assertEquals("com.example.chat", models.get(0).getPakage());
        // With no ticker and no text, name and title are empty strings rather than null, and the
        // image bytes still decode to a bitmap.
        assertEquals("", models.get(0).getName());
        assertEquals("", models.get(0).getTitle());
        assertNotNull(BitmapFactory.decodeByteArray(models.get(0).getImaBitmap(), 0, models.get(0).getImaBitmap().length));
        assertEquals("Mail", models.get(1).getName());
        assertEquals("Two new mails", models.get(1).getTitle());
        // The large icon is used when present: its red centre pixel survives the encoding round
        // trip.
        Bitmap large = BitmapFactory.decodeByteArray(models.get(1).getImaBitmap(), 0, models.get(1).getImaBitmap().length);
        assertEquals(Color.RED, large.getPixel(8, 8));
    }

    @Test
    public void theAppsOwnNotificationShowsNoIconAndRemovalAlsoRefreshes() {
        ArrayList<GetSetNotification> models = new ArrayList<>();
        // A notification from the app's own package gets a row whose icon view is GONE.
        new NotifyLogic_Soft().onNotificationReceived(app, posted(app.getPackageName(), 9, notification("Amoled", "", null), 1), models);
        View row = new com.dalmero.always.ondisplay.live.clocks.animated.updateApp.notificationHandling.ListNotifiAdapter(models, app)
                .getView(0, null, new ListView(app));
        assertEquals(View.GONE, row.findViewById(R.id.img_noti).getVisibility());

        // The flag is cleared first so the next assert shows that onNotificationRemoved sets it;
        // the last broadcast sent must carry ACTION_NOTIFICATIONS.
        NotiListnerService.isNotiGet = false;
        listener.onNotificationRemoved(posted("com.example.mail", 1, notification("Mail", "", null), 1));
        assertTrue(NotiListnerService.isNotiGet);
        assertEquals(NotiListnerService.ACTION_NOTIFICATIONS, shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
    }
}
