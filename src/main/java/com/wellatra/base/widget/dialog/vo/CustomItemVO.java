/*
 * Empty BaseVO subtype that SearchItemVO extends.
 */
package com.wellatra.base.widget.dialog.vo;

import com.wellatra.base.vo.BaseVO;

public class CustomItemVO extends BaseVO {
}
