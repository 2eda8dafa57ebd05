/*
 * One permission row: manifest permission string, display label, usage text, granted flag.
 */
package com.wellatra.cashier.user.permission

import com.wellatra.base.vo.BaseVO

class SystemRightsVO : BaseVO() {
    var permission: String? = null
    var permissionName: String? = null
    var bizCaseDesc: String? = null
    var granted: Boolean = false
}
