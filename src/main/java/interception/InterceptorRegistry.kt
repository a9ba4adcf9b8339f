/*
 * Holds a replaceable list of request interceptors, which stays null until assigned.
 */
package interception

class InterceptorRegistry {
	var interceptors: List<RequestInterceptor>? = null
}
