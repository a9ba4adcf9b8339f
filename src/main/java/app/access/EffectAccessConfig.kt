package app.access

// Holds the effect mapper and the access level builder
class EffectAccessConfig(val effectMapper: TimestampFormatter, val accessLevelBuilder: AccessLevelBuilder) {
}
