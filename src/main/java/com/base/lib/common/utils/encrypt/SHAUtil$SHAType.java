/*
 * Empty annotation type with no members or retention settings.
 */
package com.base.lib.common.utils.encrypt;

public @interface SHAUtil$SHAType {
}
