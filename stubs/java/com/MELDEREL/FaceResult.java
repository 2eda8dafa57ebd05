package com.MELDEREL;

import android.graphics.PointF;

/**
 * Stand-in for the camera SDK's face record (its native part is not to be had): one face found
 * in a frame, as the midpoint between the eyes and the eye distance, in frame pixels.
 */
public class FaceResult {
    public final PointF midPoint = new PointF();
    public float eyesDistance;
    public float confidence;

    public FaceResult(float midX, float midY, float eyesDistance, float confidence) {
        midPoint.set(midX, midY);
        this.eyesDistance = eyesDistance;
        this.confidence = confidence;
    }

    public void getMidPoint(PointF point) {
        point.set(midPoint.x, midPoint.y);
    }

    public float eyesDistance() {
        return eyesDistance;
    }
}
