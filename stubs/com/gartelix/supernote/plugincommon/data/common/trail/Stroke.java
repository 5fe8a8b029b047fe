/* Stand-in for the device maker's plugin common library (com.gartelix.supernote.plugincommon, not served here): only the members this project calls. */
package com.gartelix.supernote.plugincommon.data.common.trail;

/** A pen stroke: its points as x, y pairs and one pressure per point. */
public class Stroke {
    private final float[] points;
    private final short[] pressures;
    private int[] eraseLineTrailNums;
    private byte[] flagDraw;
    private float[] markPenDirection;
    private int[] recognPoints;
    private int[] recognFlags;
    private long[] recognTimestamps;

    public Stroke(float[] points, short[] pressures) {
        this.points = points;
        this.pressures = pressures;
    }

    public float[] getPoints() { return points; }
    public short[] getPressures() { return pressures; }
    public int[] getEraseLineTrailNums() { return eraseLineTrailNums; }
    public byte[] getFlagDraw() { return flagDraw; }
    public float[] getMarkPenDirection() { return markPenDirection; }
    public int[] getRecognPoints() { return recognPoints; }
    public int[] getRecognFlags() { return recognFlags; }
    public long[] getRecognTimestamps() { return recognTimestamps; }
}
