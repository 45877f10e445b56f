package com.dalmero.always.ondisplay.live.clocks.animated.updateApp.ServicesandReceiver;

/**
 * The screen-off service for Android before O, where it runs as a plain started service; it does
 * what ToShowWatchOnOreo does, which asks for the foreground only from O on.
 */
public class Service_Toshow_Watch extends ToShowWatchOnOreo {
}
