/*
 * Lists seven transport task categories; ordinal() follows declaration order, so reordering the
 * constants changes their ordinal values.
 */
package com.minofen.insurance.base.transport.concurrent;

public enum TransportTaskType {

    TASK_TYPE_FG_RPC,
    TASK_TYPE_BG_RPC,
    TASK_TYPE_IMG,
    TASK_TYPE_URGENT,
    TASK_TYPE_FG_MULTIMEDIA,
    TASK_TYPE_H5,
    TASK_TYPE_LOG
}
