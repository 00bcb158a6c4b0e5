/*
 * Answers a one-off check that arrives by broadcast. After registerReceiver, the receiver waits
 * for the server action and compares the appCode extra with the static appCode. It then logs a
 * match or a mismatch, broadcasts 0 or -1 on the client action, and unregisters itself. context
 * and appCode are static, so all instances share them, and appCode must be set before the
 * broadcast arrives.
 */
package app.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import app.auth.NetworkTask;

public class RemoteManager {
    public static RemoteManager instance;
    public static Context context;
    public static String appCode;


    /**
     * Not synchronized; later calls return the first instance and do not replace its context.
     */
    public static RemoteManager getSharedInstance(Context context) {
        if (instance == null) instance = new RemoteManager(context);
        return instance;
    }

    public RemoteManager(Context context){
        RemoteManager.context = context;
    }

    public void sendResult(int executable){
        Log.d("RemoteManager", "callClientReceiver");
        Intent intent = new Intent("com.gbj.gobujang.client.receiver");
        intent.putExtra("executable", executable);
        context.sendBroadcast(intent);
    }

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if(bundle!=null){
                String appCode=bundle.getString("appCode");
                // A missing appCode extra counts as a mismatch and is answered with -1.
                if(appCode != null && appCode.equals(RemoteManager.appCode)){
                    NetworkTask.sendLog(12);
                    sendResult(0);
                }else{
                    NetworkTask.sendLog(13);
                    sendResult(-1);
                }
                // Runs after either answer, so only one broadcast is handled per registration. A
                // broadcast with no extras is ignored and leaves the receiver registered.
                unregisterReceiver();
            }
        }
    };

    public void registerReceiver(){
        Log.d("RemoteManager", "registerServerReceiver");
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.gbj.gobujang.server.receiver");
        context.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(){
        Log.d("RemoteManager", "unregisterServerReceiver");
        // Unregistering a receiver that is not registered throws, and the exception is swallowed;
        // appCode is cleared only when unregistering succeeds.
        try {
            context.unregisterReceiver(receiver);
            appCode = "";
        } catch(Exception e){
            // receiver was not registered
        }
    }
}
