/*
 * Handles the install-referrer broadcast. It checks the intent's action and extras, stores the
 * first referrer time and referrer string in app preferences, then posts an "ACTION_UPDATE_DATA"
 * intent to in-process receivers registered with LocalBroadcaster. The posting step performs
 * local-broadcast matching inline. Under the broadcaster's receivers lock, it looks up records by
 * action, tests each record's filter, queues a BroadcastEntry and messages the broadcaster's
 * handler. Each failed check ends in one error log, while the success path returns before it.
 */
package photo.cube.live.wallpaper.collage.frame;

import prefs.AppPreferences;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import broadcast.LocalBroadcaster;
import broadcast.ReceiverRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

import records.BroadcastEntry;

public class PackageStatusReceiver extends BroadcastReceiver
{
    public final void onReceive(Context context, Intent intent)
    {
        String log = null;
        // Each failed check leaves a message in log and falls through to the single Log.e at the
        // end; success returns early and logs nothing.
        if (intent == null)
            log = "Intent is null";
        else if (!"com.android.vending.INSTALL_REFERRER".equals(intent.getAction()))
            log = "Wrong action! Expected: com.android.vending.INSTALL_REFERRER but was: " + intent.getAction();
        else {
            Bundle extras = intent.getExtras();
            if (intent.getExtras() != null) {

                long timestamp = (new Date()).getTime();
                Context applicationContext = context.getApplicationContext();
                int sampleSize = GlobalAppData.sampleSize;

                SharedPreferences preferences = AppPreferences.get(applicationContext.getApplicationContext());
                // Write-once: REFERRER_DATE and REFERRER_DATA are stored only when absent, so
                // later broadcasts do not overwrite them.
                if (!preferences.contains("REFERRER_DATE")) {
                    preferences.edit().putLong("REFERRER_DATE", timestamp).apply();
                }

                Context applicationContext2 = context.getApplicationContext();
                // The cast assumes the "referrer" extra is a String.
                String referrerValue = (String) extras.get("referrer");


                SharedPreferences preferences2 = AppPreferences.get(applicationContext2.getApplicationContext());
                if (!preferences2.contains("REFERRER_DATA")) {
                    preferences2.edit().putString("REFERRER_DATA", referrerValue).apply();
                }

                LocalBroadcaster broadcaster = LocalBroadcaster.getInstance(context);
                Intent updateIntent = new Intent("ACTION_UPDATE_DATA");
                synchronized (broadcaster.receivers) {
                    String action = updateIntent.getAction();
                    String type = updateIntent.resolveTypeIfNeeded(broadcaster.appContext.getContentResolver());
                    Uri data = updateIntent.getData();
                    String scheme = updateIntent.getScheme();
                    Set<String> categories = updateIntent.getCategories();
                    boolean debug = (updateIntent.getFlags() & Intent.FLAG_DEBUG_LOG_RESOLUTION) != 0;
                    if (debug) {
                        Log.v("LocalBroadcastManager",
                                "Resolving type " + type + " scheme " + scheme + " of intent " + updateIntent);
                    }
                    // Only records registered for this exact action are considered; with none
                    // registered, nothing is queued and no message is sent.
                    ArrayList entries = (ArrayList) broadcaster.actions.get(updateIntent.getAction());
                    if (entries != null) {
                        if (debug) {
                            Log.v("LocalBroadcastManager", "Action list: " + entries);
                        }
                        ArrayList matched = null;
                        for (int index = 0; index < entries.size(); index++) {
                            ReceiverRecord record = (ReceiverRecord) entries.get(index);
                            if (debug) {
                                Log.v("LocalBroadcastManager", "Matching against filter " + record.filter);
                            }
                            // broadcasting marks a record already collected for this intent, so a
                            // receiver is not added twice; all marks are cleared right after the
                            // scan.
                            if (record.broadcasting) {
                                if (debug) {
                                    Log.v("LocalBroadcastManager", "  Filter's target already added");
                                }
                            } else {
                                // match returns a negative NO_MATCH_* code on failure and a
                                // non-negative match category on success.
                                int match = record.filter.match(action, type, scheme, data, categories, "LocalBroadcastManager");
                                if (match >= 0) {
                                    if (debug) {
                                        Log.v("LocalBroadcastManager",
                                                "  Filter matched!  match=0x" + Integer.toHexString(match));
                                    }
                                    if (matched == null) {
                                        matched = new ArrayList();
                                    }
                                    matched.add(record);
                                    record.broadcasting = true;
                                } else if (debug) {
                                    Log.v("LocalBroadcastManager",
                                            "  Filter did not match: " + (match != IntentFilter.NO_MATCH_CATEGORY
                                            ? match != IntentFilter.NO_MATCH_ACTION
                                            ? match != IntentFilter.NO_MATCH_DATA ? match != IntentFilter.NO_MATCH_TYPE ? "unknown reason" : "type" : "data" : "action"
                                            : "category"));
                                }
                            }
                        }
                        if (matched != null) {
                            for (int index = 0; index < matched.size(); index++) {
                                ((ReceiverRecord) matched.get(index)).broadcasting = false;
                            }
                            broadcaster.pendingBroadcasts.add(new BroadcastEntry(updateIntent, 6, matched));
                            // schedule delivery of the pending broadcasts
                            if (!broadcaster.handler.hasMessages(1)) {
                                broadcaster.handler.sendEmptyMessage(1);
                            }
                        }
                    }
                }

                return;
            }

            log = "No data in intent";
        }
        Log.e("ReferrerReceiver", log);
    }
}
