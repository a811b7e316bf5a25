/*
 * Adapts an AddressPickerDialog to Runnable, so its finishCallback.onFinish() can be run later.
 */
package app.order.address;

class AddressTaskRunnable implements Runnable {
    final AddressPickerDialog loader;

    AddressTaskRunnable(AddressPickerDialog loader_) {
        loader = loader_;
    }

    public void run() {
        loader.finishCallback.onFinish();
    }
}
