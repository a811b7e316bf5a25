// Stand-in for the host app's seckill promotion entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;

public class SeckillPromotion implements Serializable {
}
