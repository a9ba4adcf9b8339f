/*
 * When enabled, allows only http(s) URLs whose host equals a whitelisted domain or is a subdomain
 * of one.
 */
package domainfilter

import android.net.Uri

open class DomainFilter(
	val domainWhiteList: MutableList<String>, // 白名单
	val enabled: Boolean // 是否启用
) {
	// 判断合法的域名
	open fun isUrlAllowed(urlString: String?): Boolean {
		if (!enabled) return true// 不限制域名
		val url = urlString.takeIf{it?.startsWith("http://") == true || it?.startsWith("https://") == true} ?: return false// 不合法或不是连接
		val host = Uri.parse(url).host ?: return false// 不合法
		return domainWhiteList.any { isHostMatched(host, it) }// 域名主机为白名单域名或其子域名
	}

	// 主机与白名单域名按域名层级匹配
	private fun isHostMatched(host: String, domain: String): Boolean {
		if (domain.isEmpty()) return false
		// A leading dot matches by suffix alone, so ".a.com" accepts "x.a.com" but not "a.com".
		if (domain.startsWith(".")) return host.endsWith(domain)
		return host == domain || host.endsWith(".$domain")
	}
}
