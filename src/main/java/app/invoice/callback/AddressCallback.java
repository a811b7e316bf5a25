/*
 * Declares one callback that hands a selected item string to its implementer.
 */
package app.invoice.callback;

public interface AddressCallback {
    void onAddressSelected(String item);
}
