package com.sensetime.ssidmobile.sdk.liveness.interactive.model;

public @interface ResultCode{

    int OK = 100; // all motion success

    /**
     * FACE_LOST is 31, outside the 100 to 105 run of the other codes.
     */
    int FACE_LOST = 31; // face missing

    int FACE_CHANGE = 102; // two face

    int HACK = 103;  //hacker

    int TIME_OUT = 104;  //current motion time out

    int READY_TIME_OUT = 105;  //ready time out

}
