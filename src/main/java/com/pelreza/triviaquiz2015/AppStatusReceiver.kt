/*
 * Listens for local "status" broadcasts and pauses or resumes the background music. Status 0
 * pauses it and status 1 resumes it, but only when the "music" setting is on (it defaults to
 * true). Each case binds BackgroundMusicService with a one-shot connection that does its work and
 * then unbinds itself.
 */
package com.pelreza.triviaquiz2015

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.util.Log

class AppStatusReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "status") {
            // A missing extra gives -1, which matches neither branch, so nothing happens.
            val status: Int = intent.getIntExtra("status", -1)
            Log.d("Κουίζ", "Received app status: $status")
            // The music setting is read again on each broadcast, so turning music off in settings
            // stops these pause and resume calls from then on.
            if (status == 0  && context.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("music", true)) {
                //Pausing background music
                Log.d("Κουίζ", "AppStatusReceiver => Sound: ${context.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("music", true)}")
                val intent = Intent(context, BackgroundMusicService::class.java)
                val connection: ServiceConnection =
                    StopMusicConnection(context)
                context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
            }
            if (status == 1 && context.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("music", true)) {
                //Resuming background music
                val intent = Intent(context, BackgroundMusicService::class.java)
                val connection: ServiceConnection =
                    ResumeMusicConnection(context)
                context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
            }
        }
    }
}
