// Stand-in for the host app's installment widget (com.weltetia.global.amon.globalsdk.widget.installment): the
// installment offer of a product, as the order answer carries it.
package com.weltetia.global.amon.globalsdk.widget.installment.entity;

import java.io.Serializable;

public class InstallmentEntity implements Serializable {
    public String text;
}
