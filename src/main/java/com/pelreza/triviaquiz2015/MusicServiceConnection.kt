/*
 * Connection used by MainScreenActivity to bind the music service. It publishes the bound service
 * in MainScreenActivity.backgroundService on connect and clears it on disconnect, and it stays
 * bound until the activity unbinds.
 */
package com.pelreza.triviaquiz2015

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

internal class MusicServiceConnection : ServiceConnection {
    override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
        val binder = service as BackgroundMusicService.LocalBinder
        MainScreenActivity.backgroundService = binder.getService()
    }

    override fun onServiceDisconnected(arg0: ComponentName?) {
        MainScreenActivity.backgroundService = null
    }
}
