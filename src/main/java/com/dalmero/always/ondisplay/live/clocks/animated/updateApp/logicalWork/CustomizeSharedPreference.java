/*
 * Wraps one SharedPreferences file with a typed setter and getter per setting. Each setter goes
 * through put, which writes and commits at once, and each getter supplies its own default when the
 * key is absent. A setter and its getter are tied only by the key string they share. Instances are
 * cheap and made per use, as CallAndChargeWatcher makes one per call. Within a process they all
 * see the same values, because the platform returns one SharedPreferences object per file name.
 */
package com.dalmero.always.ondisplay.live.clocks.animated.updateApp.logicalWork;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.dalmero.always.ondisplay.live.clocks.animated.R;

/**
 * Every setting of the app in one private preferences file. The defaults describe the first
 * analog clock with its date, so the clock screen and the designers open before anything is
 * applied.
 */
public class CustomizeSharedPreference {
    SharedPreferences prefs;
    /**
     * Created once per instance and reused by every put.
     */
    SharedPreferences.Editor editor;

    public CustomizeSharedPreference(Context context) {
        prefs = context.getSharedPreferences("amoled_clock_settings", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Picks the typed put from the value's runtime type. Anything that is not a Boolean, Integer
     * or Float is cast to String, so any other type throws ClassCastException. A null goes to
     * putString, which removes the key, so the getter's default comes back.
     */
    private void put(String key, Object value) {
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, (String) value);
        // commit writes synchronously before returning, so a getter on any instance sees the value
        // at once; its success result is ignored.
        editor.commit();
    }

    // the applied clock: analog, digital or text
    public void setApplyClock(String clock) { put("apply_clock", clock); }
    /**
     * Each key must be read with the type it was written with; otherwise the platform throws
     * ClassCastException.
     */
    public String getApplyClok() { return prefs.getString("apply_clock", "analog"); }

    public void setDialAnlogClock(int id) { put("dial_analog", id); }
    /**
     * The defaults are the same drawable ids that ConstantsAll starts with, so the designer and
     * the clock screen agree before anything is saved.
     */
    public int getDialAnlogClock() { return prefs.getInt("dial_analog", R.drawable.stylishbg_1); }
    public void setHourAnlogClock(int id) { put("hour_analog", id); }
    public int getHourAnlogClock() { return prefs.getInt("hour_analog", R.drawable.flat_hour_hand); }
    public void setMinuteAnlogClock(int id) { put("minute_analog", id); }
    public int getMinuteAnlogClock() { return prefs.getInt("minute_analog", R.drawable.flat_minute_hand); }
    public void setSecAnlogClock(int id) { put("sec_analog", id); }
    public int getSecAnlogClock() { return prefs.getInt("sec_analog", R.drawable.flat_red_scnd); }
    public void setShowNeddleAnalog(boolean show) { put("show_needle_analog", show); }
    public boolean getShowNeddleAnalog() { return prefs.getBoolean("show_needle_analog", true); }
    public void setShowNeddleDigi(boolean show) { put("show_needle_digi", show); }
    public boolean getShowNeddleDigi() { return prefs.getBoolean("show_needle_digi", true); }

    public void setDigiClockName(String name) { put("digi_clock_name", name); }
    public String getDigiClockName() { return prefs.getString("digi_clock_name", "no"); }
    public void setFontDigiClock(int font) { put("digi_clock_font", font); }
    public int getFontDigiClock() { return prefs.getInt("digi_clock_font", 1); }
    public void setDigiClockSize(int size) { put("digi_clock_size", size); }
    public int getDigiClockSize() { return prefs.getInt("digi_clock_size", 60); }
    /**
     * This class has getters but no setters for clock_color, image_path and music_control, so
     * through this class alone they return their defaults.
     */
    public int getClock_color_value() { return prefs.getInt("clock_color", Color.WHITE); }
    public String getImage_Path() { return prefs.getString("image_path", ""); }

    public void setTextClockNum(String num) { put("text_clock_num", num); }
    public String getTextClockNum() { return prefs.getString("text_clock_num", "1"); }
    public void setCustomText(String text) { put("custom_text", text); }
    public String getCustomText() { return prefs.getString("custom_text", "Your Text"); }
    public void setSizeTextStyle(int size) { put("text_size", size); }
    public int getSizeTextStyle() { return prefs.getInt("text_size", 30); }
    public void setLineSpaceTextStyle(float space) { put("text_line_space", space); }
    public float getLineSpaceTextStyle() { return prefs.getFloat("text_line_space", 1.0f); }
    /**
     * Writes text_char_space, the key that getCharSpaceTextStyle reads.
     */
    public void setCharpaceTextStyle(float space) { put("text_char_space", space); }
    public float getCharSpaceTextStyle() { return prefs.getFloat("text_char_space", 0.0f); }
    public void setAngleTextStyle(int angle) { put("text_angle", angle); }
    public int getAngleTextStyle() { return prefs.getInt("text_angle", 0); }
    public void setAligmentTextStyle(int aligment) { put("text_aligment", aligment); }
    public int getAligmentTextStyle() { return prefs.getInt("text_aligment", 2); }

    public void setShowDate(boolean show) { put("show_date", show); }
    public boolean getShowDate() { return prefs.getBoolean("show_date", true); }
    public void setShowBattery(boolean show) { put("show_battery", show); }
    public boolean getShowBattery() { return prefs.getBoolean("show_battery", false); }
    public void setNoti_service(boolean show) { put("noti_service", show); }
    public boolean getNoti_service() { return prefs.getBoolean("noti_service", false); }
    public boolean getMusic_control() { return prefs.getBoolean("music_control", false); }
    public void setSelectedGraident(int index) { put("selected_gradient", index); }
    public int getSelectedGraident() { return prefs.getInt("selected_gradient", 0); }
    public void setBatteryLevel(int level) { put("battery_level", level); }
    /**
     * Stores an int level, which reads as 0 until something writes it.
     */
    public int getBatteryLevel() { return prefs.getInt("battery_level", 0); }

    // the screen-off service and its settings
    public void setClock_mainservice(boolean on) { put("main_service", on); }
    /**
     * Defaults to false, while getClock_mainserviceSwitchedOff also returns false when the key is
     * unset. Unset gives false and false, stored false gives false and true, and stored true gives
     * true and false.
     */
    public boolean getClock_mainservice() { return prefs.getBoolean("main_service", false); }
    // true only once the user has switched the service off; a new install has no choice yet
    public boolean getClock_mainserviceSwitchedOff() { return !prefs.getBoolean("main_service", true); }
    /**
     * screen_status and call_permission are written here, but this class has no getters for them.
     */
    public void setScreen_status(boolean shown) { put("screen_status", shown); }
    public void setIsCallPermission(boolean granted) { put("call_permission", granted); }
    public void setIscalling(boolean calling) { put("is_calling", calling); }
    /**
     * CallAndChargeWatcher writes this at register and on every phone-state broadcast.
     */
    public boolean getIscalling() { return prefs.getBoolean("is_calling", false); }
    public void setCharge_noti_status(boolean charging) { put("is_charging", charging); }
    /**
     * CallAndChargeWatcher writes this at register and on each power broadcast.
     */
    public boolean getCharge_noti_status() { return prefs.getBoolean("is_charging", false); }
    public void setBabttery_mode(boolean saver) { put("battery_saver", saver); }
    public boolean getBabttery_mode() { return prefs.getBoolean("battery_saver", false); }
    public void setCharg_Optios(int option) { put("charge_option", option); }
    /**
     * Option numbers run from 1 to 3, in the order of CHARGE_OPTIONS in the settings screen, whose
     * first button is the default 1.
     */
    public int getCharg_Optios() { return prefs.getInt("charge_option", 1); }
    public void setIsScreenLocked(boolean wait) { put("wait_secure_lock", wait); }
    /**
     * Written by the settings screen's cb_wait_lock checkbox; it reads false until that box is
     * checked.
     */
    public boolean getIsScreenLocked() { return prefs.getBoolean("wait_secure_lock", false); }

    // gestures of OnScreenDetectGesture
    public boolean getSingle_tap() { return prefs.getBoolean("single_tap", true); }
    /**
     * All three gestures default to on.
     */
    public boolean getDoubble_tap() { return prefs.getBoolean("double_tap", true); }
    public boolean getFiling_tap() { return prefs.getBoolean("fling_tap", true); }
}
