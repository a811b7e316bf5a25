// Stand-in for the host app's office type entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;

public class OfficeTypeInfo implements Serializable {
    public int id;
    public String officeTypeName;
    public boolean isDefault;
}
