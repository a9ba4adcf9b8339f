/*
 * Three deployment modes; the empty companion allows companion extension functions.
 */
package com.za.seagull.support

enum class SeagullMode
{
    DEV,
    UAT,
    PRD;

    companion object
}
