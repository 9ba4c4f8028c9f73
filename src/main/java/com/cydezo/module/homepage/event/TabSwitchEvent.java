package com.cydezo.module.homepage.event;

/**
 * Asks the home's index to show its friend tab.
 */
public class TabSwitchEvent {
}
