/*
 * Runs as a started service that fills the dictionary database in the background and then stops
 * itself. Each onStartCommand creates a new DictDatabaseHelper and launches a DictLoadTask. That
 * task inserts every word of DictionaryWordsPrimary and then DictionaryWordsSecondary through the
 * helper, closes it, and calls stopSelf when it finishes.
 */
package com.quavetia.frtyone.frtyone_service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;


import database.DictDatabaseHelper;
import dict.DictionaryWordsPrimary;
import dict.DictionaryWordsSecondary;

public class FrtyOneDictService extends Service {
    public DictDatabaseHelper dictDb;

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        try {
            dictDb = new DictDatabaseHelper(getApplicationContext());
            new DictLoadTask().execute("1");
        } catch (Exception e) {
        }
        // START_STICKY asks the system to recreate the service if it is killed. Each later start
        // reaches this method again and launches another load.
        return START_STICKY;
    }


    public final class DictLoadTask extends AsyncTask<String, String, String> {
        public String resultMessage;

        @Override
        public final String doInBackground(String... params) {
            publishProgress("Sleeping..."); // Calls onProgressUpdate()
            try {
                int time = 1;
                resultMessage = "Slept for " + time + " seconds";
                //Dict Data add to sqlite database
                for (int i = 0; i < DictionaryWordsPrimary.words.length; i++) {
                    // Words are inserted one call at a time, in array order. Any exception skips
                    // the rest, and its message becomes the result.
                    dictDb.insertWord(DictionaryWordsPrimary.words[i]);
                }
                for (int i = 0; i < DictionaryWordsSecondary.words.length; i++) {
                    dictDb.insertWord(DictionaryWordsSecondary.words[i]);
                }
                dictDb.close();
            } catch (Exception e) {
                e.printStackTrace();
                resultMessage = e.getMessage();
            }
            return resultMessage;
        }

        @Override
        public final void onPostExecute(String result) {
            try {
                // Stopping in onPostExecute means the service lasts until the insert loop has
                // finished.
                stopSelf();
            } catch (Exception e) {
            }
        }

        @Override
        public final void onPreExecute() {
        }

        @Override
        public final void onProgressUpdate(String... text) {
        }
    }
}
