/*
 * Sends form-encoded POST requests on a background thread to the endpoint URL held in string
 * resources, building the body from a ContentValues map. The static helpers postAppUsage and
 * sendLog assemble the fields: a case number, identifiers read from stored preferences, and the
 * payload. They start a task only when the network checker reports connectivity. appContext is
 * static and set only by the one-argument constructor, so that constructor must run before either
 * helper. The response body is read into a string, but onPostExecute does nothing with it.
 */
package app.auth;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import app.model.User;
import app.network.NetworkChecker;
import app.ui2.AppState;
import app.ui2.WebFragment;

import com.alnonex.gobujang.GobujangApp;
import com.alnonex.gobujang.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class NetworkTask extends AsyncTask<Void, Void, String> {
   /**
    * Shared by all tasks and set only by NetworkTask(Context); both static helpers fail on a null
    * context if it was never set.
    */
   public static Context appContext;
    public String url;
    public ContentValues params;

    /**
     * Holds the last task started by postAppUsage; sendLog does not set it.
     */
    public static NetworkTask current;


    /**
     * With flag 3, the same usage data is also posted into the web view's page as a form body, on
     * top of the background request; any other flag sends only the background request.
     */
    public static void postAppUsage(String appUsage,int flag) {

        ContentValues values = new ContentValues();
        values.put("case", 11);
        values.put("flag",flag);

        values.put("androidID", GobujangApp.prefs.prefs.getString("androidID",""));
        values.put("appUID", GobujangApp.prefs.prefs.getString("appUID",""));
        values.put("appList",appUsage);
        values.put("userCode", GobujangApp.prefs.prefs.getString("userCode",""));
        Log.e("object",appUsage);
        NetworkChecker checker = new NetworkChecker();
        if (checker.isNetworkAvailable(appContext)) {
            if(flag==3) {
                // Both branches build the same task; the flag only decides whether the extra web
                // view post happens.
                current = new NetworkTask(appContext.getString(R.string.endpoint_url), values);


                Log.e("AndroidFunction", "postAppUsageList");
                String androidID, appUID, userCode;
                androidID = GobujangApp.prefs.prefs.getString("androidID", "");
                appUID = GobujangApp.prefs.prefs.getString("appUID", "");
                userCode = GobujangApp.prefs.prefs.getString("userCode", "");
                // Only the values pass through Uri.encode; the keys and the flag are fixed text.
                // For example, an appUsage of "a b" becomes appList=a%20b.
                String urlParameters = "case=11&flag=" + 3 + "&androidID=" + Uri.encode(androidID) + "&appUID=" + Uri.encode(appUID) + "&appList=" + Uri.encode(appUsage) + "&userCode=" + Uri.encode(userCode);
                // Reads the static webView, which must already exist, or this throws.
                WebFragment.webView.postUrl(appContext.getString(R.string.url_mygame), urlParameters.getBytes(StandardCharsets.UTF_8));
            }
            else {
                current = new NetworkTask(appContext.getString(R.string.endpoint_url), values);
            }
            // An AsyncTask instance can execute only once, which is why a new one is built on
            // every call.
            current.execute();
        }

    }

    public static void sendLog(int logType){
        // Falls back to an empty app code when no app is current.
        String appCode= AppState.currentApp!=null?AppState.currentApp.appCode:"";
        ContentValues values = new ContentValues();
        values.put("case", 10);
        values.put("logType", logType);
        values.put("appCode",appCode);
        values.put("androidID", GobujangApp.prefs.prefs.getString("androidID",""));
        values.put("appUID", GobujangApp.prefs.prefs.getString("appUID",""));
        values.put("gameUID", AppState.gameUid);
        values.put("userCode", GobujangApp.prefs.prefs.getString("userCode",""));
        NetworkChecker checker = new NetworkChecker();
        // When offline the log is dropped, with nothing queued or retried.
        if (checker.isNetworkAvailable(appContext)) {
            new NetworkTask(appContext.getString(R.string.endpoint_url), values).execute();
            Log.e("NetworkTask", "sendLog" + values.toString());
        }

    }

    /**
     * Only sets the shared static context. url and params stay null, so executing this task would
     * fail at the URL and return null.
     */
    public NetworkTask(Context context) {
        appContext = context;
    }


    public NetworkTask(String url, ContentValues params) {
        this.url = url;
        this.params = params;
    }
    @Override
    public String doInBackground(Void... _params) {
        String str = "";
        String result = null;
        StringBuffer postParams = new StringBuffer();
        if (params == null) {
            postParams.append("");
        } else {
            // isAnd turns true after the first pair whenever there are at least two entries, so a
            // separator goes before every later pair. For {case=10, logType=16}, the body is
            // case=10&logType=16, in the map's iteration order.
            boolean isAnd = false;
            for (Map.Entry<String, Object> entry : params.valueSet()) {
                String key = entry.getKey();
                // Every value must be non-null. Calling toString on a null value throws here,
                // outside the try block, which ends the task.
                String value = entry.getValue().toString();
                if (isAnd) {
                    postParams.append("&");
                }
                postParams.append(key).append("=").append(Uri.encode(value));
                if (!isAnd) {
                    if (params.size() >= 2) {
                        isAnd = true;
                    }
                }
            }
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Accept-Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            conn.addRequestProperty("User-Agent", User.userAgent);

            String paramString = postParams.toString();

            // The body is fully written and the stream closed before the response code is read.
            OutputStream os = conn.getOutputStream();
            os.write(paramString.getBytes(StandardCharsets.UTF_8));
            os.flush();
            os.close();

            // Only status 200 yields a result; any other status, a malformed URL or an IO failure
            // leaves result null.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8));
                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    // Lines are joined without their line breaks.
                    str += inputLine;
                }
                Log.e("@@@", str);

                result = str;
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null)
                conn.disconnect();
        }
        Log.d("NetworkTask", "doInBackground");
        return result;
    }

    @Override
    public void onPostExecute(String s) {
        super.onPostExecute(s);

    }

}
