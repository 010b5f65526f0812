/*
 * One-shot connection that pauses the background music. It binds, calls pauseMusic on the service,
 * and then immediately unbinds itself so that no binding stays held.
 */
package com.pelreza.triviaquiz2015

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder

internal class StopMusicConnection(private val context: Context) : ServiceConnection {
    override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
        val binder = service as BackgroundMusicService.LocalBinder
        val svc = binder.getService()
        svc.pauseMusic()
        context.unbindService(this)
    }

    override fun onServiceDisconnected(arg0: ComponentName?) {}
}
