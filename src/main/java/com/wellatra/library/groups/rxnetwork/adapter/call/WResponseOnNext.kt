/*
 * Attaches the Retrofit request to each emitted WResult or BaseResponse, reading it from a clone
 * of the call. Any other value passes untouched.
 */
package com.wellatra.library.groups.rxnetwork.adapter.call

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import io.reactivex.functions.Consumer
import retrofit2.Call

class WResponseOnNext<T>(var call: Call<*>) : Consumer<T> {
    override fun accept(t: T) {
        // WResult is checked first, so a value of both types is handled only by the WResult
        // branch.
        if (t is WResult<*>) {
            (t as WResult<T>).setRequest(call.clone().request())
        } else if (t is BaseResponse<*>) {
            (t as BaseResponse<T>).setRequest(call.clone().request())
        }
    }
}
