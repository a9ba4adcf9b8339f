/*
 * Declares a class with no members, which EffectAccessConfig holds as its effectMapper.
 */
package app.access

class TimestampFormatter
