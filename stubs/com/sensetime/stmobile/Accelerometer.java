// Stand-in for SenseTime's accelerometer helper (a device sensor): the direction the device is held in, as a test or
// the start sets it; 0 (upright) until then.
package com.sensetime.stmobile;

public class Accelerometer {
    public static int direction;

    public static int getDirection() {
        return direction;
    }
}
