/*
 * Posts one post id to postDetailUrl on a background thread and reduces the server's reply to 1
 * for success or 0 for anything else. The id comes from params[0]; PostClickListener passes the
 * tapped post's id. deliverResult only calls the superclass, so nothing in this task acts on the
 * returned value.
 */
package in.norterel.familytree.fragment;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import in.norterel.familytree.util.Logger;

class IncrementViewTask extends AsyncTask<String, Void, Integer>
{
    final PostListFragment fragment;

    IncrementViewTask(PostListFragment fragment)
    {
        this.fragment = fragment;
    }

    protected Integer sendViewIncrement(String[] params)
    {
        Integer result;
        try
        {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(this.fragment.postDetailUrl);
            Logger.log("URL", this.fragment.postDetailUrl);
            List nameValuePairs = new ArrayList(1);
            // With no execute arguments, params[0] throws; the catch below turns that into 0.
            nameValuePairs.add(new BasicNameValuePair("id", params[0]));
            Logger.log("JsonDataSent", "" + nameValuePairs.toString());
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            String response = EntityUtils.toString(httpClient.execute(httpPost).getEntity());
            Logger.log("Res Detail", response + "---");
            if (response != null) {
                // getString throws when "success" is missing, which also ends in the catch and a
                // result of 0.
                String success = new JSONObject(response).getString("success");
                // For example, "1" gives 1, while "0" or "true" gives 0.
                if (success.equalsIgnoreCase("1")) {
                    result = Integer.valueOf(1);
                } else {
                    result = Integer.valueOf(0);
                }
            } else result = Integer.valueOf(0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Every failure, including network errors and non-JSON bodies, returns 0 instead of
            // propagating.
            result = Integer.valueOf(0);
        }
        return result;
    }

    protected void deliverResult(Integer result) {
        super.onPostExecute(result);
    }

    @Override
    protected Integer doInBackground(String[] params) {
        return sendViewIncrement(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        deliverResult(result);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }
}
