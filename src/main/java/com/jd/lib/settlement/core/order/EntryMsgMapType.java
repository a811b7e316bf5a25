/*
 * Type token that keeps the Map<String, EntryMsgMap> generic type for JSON parsing.
 */
package com.jd.lib.settlement.core.order;

import com.jd.framework.json.TypeToken;
import com.weltetia.common.entity.EntryMsgMap;

import java.util.Map;

class EntryMsgMapType extends TypeToken<Map<String, EntryMsgMap>> {
}
