/*
 * Callbacks that InteractiveTaskServer posts through executeMain. onSuccess gets the result bytes
 * and images, onFailure a code such as 103, 104, 105 or 31, onStatusUpdate a resolved status, and
 * onMotionSet the next index with its motion code from the start() array.
 */
package com.sensetime.ssidmobile.sdk.liveness.interactive;

import com.sensetime.ssidmobile.sdk.liveness.interactive.model.FaceStatus;
import com.sensetime.ssidmobile.sdk.liveness.interactive.model.Location;
import com.sensetime.ssidmobile.sdk.liveness.interactive.model.ResultCode;
import com.sensetime.ssidmobile.sdk.liveness.interactive.model.STImage;

public interface OnInteractiveLivenessListener {

    void onSuccess(byte[] deltaData, STImage[] images);

    void onFailure(@ResultCode int errorCode);

    void onStatusUpdate(@FaceStatus int statusCode);

    void onMotionSet(int index, int motion);

    void onFaceCount(int count);

    void onFaceLocation(Location location);

}
