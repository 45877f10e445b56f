/*
 * Holds one notification for the list: package, title, name, time and icon bytes, all set through
 * setters. ListNotifiAdapter reads the package and decodes imaBitmap with BitmapFactory, and
 * DetectNotificationAvailabe reads the package on a row click; imaBitmap may be null.
 */
package com.dalmero.always.ondisplay.live.clocks.animated.updateApp.notificationHandling;

public class GetSetNotification {
    long time;
    String pakage, title, name;
    byte[] imaBitmap;

    public byte[] getImaBitmap() {
        return imaBitmap;
    }

    public void setImaBitmap(byte[] imaBitmap) {
        this.imaBitmap = imaBitmap;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getPakage() {
        return pakage;
    }

    public void setPakage(String pakage) {
        this.pakage = pakage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
