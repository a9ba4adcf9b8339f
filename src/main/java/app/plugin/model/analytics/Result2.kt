package app.plugin.model.analytics

// 密封类表示结果
sealed class Result2
