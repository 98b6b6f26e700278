/*
 * AsyncTask that resolves an address string through ServiceFetchAddress. doInBackground passes the
 * first parameter to fetchAddress off the main thread. onPostExecute then either returns the
 * result to the service or shows a toast on the main thread.
 */
package in.norterel.familytree;

import android.os.AsyncTask;
import android.widget.Toast;

import in.norterel.familytree.util.Logger;

class FetchAddressTask extends AsyncTask {
    final ServiceFetchAddress service;

    FetchAddressTask(ServiceFetchAddress service) {
        this.service = service;
    }

    protected String getAddress(String... params) {
        // Only params[0] is used, so any further parameters are ignored.
        return service.fetchAddress(params[0]);
    }


    protected void deliverAddress(String result) {
        // A non-null result is sent back through sendResult with the code 12. A null result shows
        // "Invalid address." and sends nothing.
        if (result != null) {
            Logger.log("fetch-address-intent-service", "Address found");
            service.sendResult(12, result);
        } else {
            // The service is passed as the Context for the toast.
            Toast.makeText(service, "Invalid address.", Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return getAddress((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverAddress((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
