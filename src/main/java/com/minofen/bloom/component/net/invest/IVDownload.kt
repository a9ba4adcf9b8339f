package com.minofen.bloom.component.net.invest

import com.minofen.bloom.component.net.base.NetFactory
import com.minofen.bloom.component.net.base.ZADownload

/** A file download on the invest channel (a JSON POST when bodyMap is given). */
class IVDownload(url: String, bodyMap: Map<String, String>? = null, headers: Map<String, String>? = null) :
    ZADownload(url, bodyMap, headers, NetFactory.CHANNEL_INVEST)
