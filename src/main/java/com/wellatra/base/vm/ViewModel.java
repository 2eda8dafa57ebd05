package com.wellatra.base.vm;

import java.io.Serializable;

/**
 * MVVM 中 VM 层的基类
 */
public class ViewModel implements Serializable {
}
