/*
 * Runnable that starts a new FetchAddressTask for one address string, so the lookup can be posted
 * and started later.
 */
package in.norterel.familytree;

class FetchAddressRunnable implements Runnable {
    final ServiceFetchAddress service;
    final String address;

    FetchAddressRunnable(ServiceFetchAddress service, String address) {
        this.service = service;
        this.address = address;
    }

    @Override
    public void run() {
        // A fresh task is made on each run because an AsyncTask instance can be executed only
        // once.
        FetchAddressTask fetchAddressTask = new FetchAddressTask(service);
        fetchAddressTask.execute(new String[]{address});
    }
}
