package com.wellatra.base.vo;

import java.io.Serializable;

/**
 * Base of every value object: serializable, so VOs travel in Intents and Bundles.
 */
public class BaseVO implements Serializable {
}
