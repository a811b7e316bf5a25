package settlement.base.ui.address;

/**
 * State of the check of the receiver's address before it is saved.
 */
public enum AddressCheckState {
    DEFAULT_STATE
}
