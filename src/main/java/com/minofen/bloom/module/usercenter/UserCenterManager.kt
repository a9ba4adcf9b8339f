package com.minofen.bloom.module.usercenter

import app.user.UserSession

/** The user center's name for the signed-in user's session. */
typealias UserCenterManager = UserSession
