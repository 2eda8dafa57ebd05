/*
 * Privacy-version response, also cached as JSON; outside code can only read url, which Gson fills
 * during parsing.
 */
package com.wellatra.cashier.user.privacy.manager

import com.wellatra.base.vo.BaseVO

class SecretVersionRes : BaseVO() {

    /**
     * 隐私协议版本号
     */
    var secretVersion: String? = null
    var url: String? = null
        private set

    /**
     * 更新内容
     */
    var description: String? = null

    /**
     * 更新时间
     */
    var updateTime: String? = null

}
