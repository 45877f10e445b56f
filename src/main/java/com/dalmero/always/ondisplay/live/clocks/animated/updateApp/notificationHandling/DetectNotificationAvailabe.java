/*
 * Lists current notifications in a list view and controls the active music player. The constructor
 * finds the list view, then asks the running NotiListnerService to read all notifications when the
 * notification or music-control preference is on. It then registers notificationReceiver, which
 * repeats that read one second after each broadcast of NotiListnerService.ACTION_NOTIFICATIONS. A
 * list handed to getNotificaitons is stored in notifi_list and bound to the view through
 * ListNotifiAdapter. The music methods send music-service command broadcasts or take and drop
 * audio focus, and set the play button's icon from AudioManager.isMusicActive.
 */
package com.dalmero.always.ondisplay.live.clocks.animated.updateApp.notificationHandling;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmero.always.ondisplay.live.clocks.animated.R;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.ServicesandReceiver.NotiListnerService;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.CustomizeSharedPreference;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DetectNotificationAvailabe {

    /**
     * Values for the CMDNAME extra of the SERVICECMD broadcast; pause_music passes "play" as a
     * literal for the resume case.
     */
    public static final String CMDPAUSE = "pause";

    public static final String CMDPREVIOUS = "previous";
    public static final String CMDNEXT = "next";
    public static final String SERVICECMD = "com.android.music.musicservicecommand";

    public static final String CMDNAME = "command";
    ListView grv_noti;
    CustomizeSharedPreference sharedPreference_obj;
    Context context;
    ImageView imgSelecticon;
    /**
     * Static, so all instances share it; notificationReceiver sets it to true before each delayed
     * re-read, and nothing in this class sets it back.
     */
    public static boolean NotiForImage = false;
    LinearLayout llMusic;
    TextView tvTitleSel, tvDataSel, tvMusic;
    Button btnFarward, btnPause, btnPrevious, btnPlay;
    boolean isPlay = true;

    public DetectNotificationAvailabe() {
    }

    /**
     * Binds the forward, previous and play buttons to next_music, previous_music and pause_music,
     * then sets the play icon through play_music; any exception from that last step is logged and
     * ignored.
     */
    void musicbtnd_handle(View view) {
        btnFarward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next_music();
            }
        });
        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previous_music();
            }
        });
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pause_music();

            }
        });


        try {
            play_music();
        } catch (Exception r) {
            Log.i("iamind", " play_music exception = r = " + r);
        }
    }


    public DetectNotificationAvailabe(Context context, View view) {
        this.context = context;
        sharedPreference_obj = new CustomizeSharedPreference(context);
        grv_noti = view.findViewById(R.id.grv_noti);

        // The first read is requested directly here, because the receiver registered next only
        // handles later broadcasts.
        showNotificationFirst();
        context.registerReceiver(notificationReceiver, new IntentFilter(NotiListnerService.ACTION_NOTIFICATIONS));

    }

    /**
     * Requests a read only when isNLServiceRunning finds the listener service and at least one of
     * the two preferences is on. When the service is not running, nothing is requested and only a
     * log line is written. Any exception from the service call is caught and logged.
     */
    void showNotificationFirst() {
        try {
            if (isNLServiceRunning()) {
                if (sharedPreference_obj.getNoti_service() || sharedPreference_obj.getMusic_control()) {
                    Log.i("iaminnp", "FragmentClocksDisplay notification list size = ");
                    NotiListnerService.notiListnerService_obj.new ReadAllNotificatio().execute();
                }
            } else {
                Log.i("iaminu", "FragmentClocksDisplay Notification Not Activated");
            }


        } catch (Exception e) {
            Log.i("iaminq", "FragmentClocksDisplay onBroadcast error = " + e);
        }
    }

    /**
     * Each broadcast posts its own task one second later on a Handler bound to the receiving
     * thread, so two broadcasts half a second apart give two reads. The re-read runs only when
     * NotiListnerService.isNotiGet is true at that moment.
     */
    public BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("iaminq", "DetectNotificationAvailabe onBroadcast getParceableLIst");

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.i("iaminnp", "Overlay BroadCast Handler");
                        NotiForImage = true;
                        if (NotiListnerService.isNotiGet) {
                            NotiListnerService.notiListnerService_obj.new ReadAllNotificatio().execute();
                        }
                    } catch (Exception e) {
                        Log.i("iamine", "ShowWatchesFragment onBroadcast notificationReceiver error = " + e);
                    }
                }
            }, 1000);
        }
    };


    /**
     * Scans the running services, with Integer.MAX_VALUE as the count limit, for one whose class
     * name equals NotiListnerService's; an empty list gives false.
     */
    private boolean isNLServiceRunning() {
        Log.i("iaminu", "isNLServiceRunning Off");
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (NotiListnerService.class.getName().equals(service.service.getClassName()))
                return true;
        }
        return false;
    }


    /**
     * Only updates the icon and starts no playback: ic_pause while music is active, ic_play
     * otherwise.
     */
    public void play_music() {
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager.isMusicActive()) {
            btnPlay.setBackgroundResource(R.drawable.ic_pause);
        } else {
            btnPlay.setBackgroundResource(R.drawable.ic_play);

        }


    }

    /**
     * Toggles playback based on the current state. Example on a device at API 30 with music
     * playing: transient focus is requested, isPlay becomes false and the icon shows ic_play. On
     * the next tap music is inactive, so focus is abandoned, isPlay becomes true and the icon
     * shows ic_pause. Below KITKAT_WATCH both cases send the SERVICECMD broadcast with "pause" or
     * "play" instead.
     */
    public void pause_music() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.isMusicActive()) {


            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                Intent intent = new Intent(SERVICECMD);
                intent.putExtra(CMDNAME, CMDPAUSE);
                isPlay = false;
                context.sendBroadcast(intent);
            } else {
                // Taking transient audio focus makes the active player pause
                isPlay = false;
                audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }

            btnPlay.setBackgroundResource(R.drawable.ic_play);
        } else {


            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {

                Intent intent = new Intent(SERVICECMD);
                intent.putExtra(CMDNAME, "play");
                isPlay = true;
                context.sendBroadcast(intent);
            } else {
                // Abandons the focus requested with the same null listener in the pause branch, so
                // the player that lost focus can get it back.
                audioManager.abandonAudioFocus(null);
                isPlay = true;

            }


            btnPlay.setBackgroundResource(R.drawable.ic_pause);

        }

    }

    /**
     * Sends the previous-track command on every API level, but only while music is active; with
     * nothing playing the tap does nothing. next_music follows the same rule.
     */
    public void previous_music() {
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager.isMusicActive()) {
            Intent intent = new Intent(SERVICECMD);
            intent.putExtra(CMDNAME, CMDPREVIOUS);
            context.sendBroadcast(intent);
        }
    }

    public void next_music() {
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager.isMusicActive()) {
            Intent intent = new Intent(SERVICECMD);
            intent.putExtra(CMDNAME, CMDNEXT);
            context.sendBroadcast(intent);
        }
    }


    ListNotifiAdapter listNotifiAdapter;

    /**
     * Works only while the notification preference is on; otherwise it logs and leaves the view
     * and notifi_list as they were. The list view is made visible before the null check. Each call
     * builds a new adapter and a new click listener.
     */
    public void getNotificaitons(ArrayList<GetSetNotification> notifi_list) {

        if (sharedPreference_obj.getNoti_service()) {
            grv_noti.setVisibility(View.VISIBLE);
            this.notifi_list = notifi_list;
            Log.i("iaminf", " modellist  = " + this.notifi_list);

            if (this.notifi_list != null) {
                listNotifiAdapter = new ListNotifiAdapter(notifi_list, context);
                grv_noti.setAdapter(listNotifiAdapter);

                grv_noti.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            // Reads the field, not the parameter, so the click uses the list
                            // stored by the latest call. A bad position or a null package lands in
                            // the catch and is only logged.
                            String pakage = DetectNotificationAvailabe.this.notifi_list.get(position).getPakage();

                            if (!pakage.equals(context.getPackageName())) {
                                Log.i("iamind", " installed app list =  " + pakage);
                            }

                        } catch (Exception e) {
                            Log.i("iamino", "main broadReceiver model list = null error = " + e);
                        }
                    }
                });
            } else {
                Log.i("iaminu", "main broadReceiver model list = null");
            }
        } else {
            Log.i("iaminu", "main broadReceiver Notification Off");
        }
    }


    /**
     * Last list accepted by getNotificaitons; null until a call arrives while the notification
     * preference is on.
     */
    ArrayList<GetSetNotification> notifi_list;

    public Boolean get_musicplayers(String pakage) {
        Log.i("iamind", " get music");
        Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
        String mimeType = "audio/*";
        Uri uri = Uri.fromFile(new File("content://media/internal/audio/media"));
        mediaIntent.setDataAndType(uri, mimeType);

        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> appList = pm.queryIntentActivities(
                mediaIntent, 0);


        for (ResolveInfo info : appList) {
            String packageName = info.activityInfo.applicationInfo.packageName;
            Log.i("iamind", " installed app list =  " + packageName);
            if (pakage.equals(packageName)) {
                return true;

            }
        }
        return false;


    }
}
