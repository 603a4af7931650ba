/*
 * Holds a mutable URL with its title, index, dynamic key and query-parameter map.
 */
package com.norsarel.ao.core.model.link

class DynamicUrl (
var url: String = "",
var title: String = "",
var index: Int = -1,
var dynamicKey: Int = -1,
var deepLinkQuery: Map<String, String?> = HashMap()
)
