/*
 * Gesture listener for the clock display that closes it on fling, confirmed single tap or double
 * tap. Each of these three callbacks fetches the running screen through Soft_Act_To_LounchClock's
 * static accessor and calls finish_layout only when that instance exists and the matching
 * CustomizeSharedPreference toggle is on. The other callbacks only log, or do nothing for long
 * press. All boolean callbacks return true to consume the event.
 */
package com.dalmero.always.ondisplay.live.clocks.animated.updateApp.ServicesForbatteryetc;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.amoledScreens.Soft_Act_To_LounchClock;
import com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork.CustomizeSharedPreference;

public class OnScreenDetectGesture implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener{
    Context context;
    CustomizeSharedPreference sharedPreference_obj;
    /**
     * Builds its own preference wrapper, and the tap toggles are read again at every gesture.
     */
    public OnScreenDetectGesture(Context context){
        sharedPreference_obj = new CustomizeSharedPreference(context);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        Log.i("iaming","  onDown");
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        Log.i("iaming","  onShowPress");
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Log.i("iaming","  onSingleTapUp");
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Log.i("iaming","  onScroll");
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if(Soft_Act_To_LounchClock.getShowWatchesActivity_obj()!=null){
            if(sharedPreference_obj.getFiling_tap()){
                Soft_Act_To_LounchClock.getShowWatchesActivity_obj().finish_layout();
            }
        }
        Log.i("iaming","  onFilling");
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if(Soft_Act_To_LounchClock.getShowWatchesActivity_obj()!=null){
            if(sharedPreference_obj.getSingle_tap()){
                Soft_Act_To_LounchClock.getShowWatchesActivity_obj().finish_layout();
            }
        }else{
            Log.i("iaming","  onSingleTapConfirmed nullllllll");
        }

        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        Log.i("iaming","  onDoubleTap");
        if(Soft_Act_To_LounchClock.getShowWatchesActivity_obj()!=null){
            if(sharedPreference_obj.getDoubble_tap()){
                Soft_Act_To_LounchClock.getShowWatchesActivity_obj().finish_layout();
            }
        }
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        Log.i("iaming","  onDoubleTapEvent");
        return true;
    }
}
