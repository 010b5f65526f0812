/*
 * Pauses the background music through a one-shot binding: on connection it calls pauseMusic on the
 * bound service, then unbinds itself.
 */
package com.pelreza.triviaquiz2015

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder

class PauseMusicConnection (val context: Context) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        (service as BackgroundMusicService.LocalBinder).service.pauseMusic()
        // Unbinding here means each bind call triggers only one pause.
        context.unbindService(this)
    }

    override fun onServiceDisconnected(name: ComponentName?) {

    }
}
