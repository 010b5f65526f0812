/*
 * One-shot connection that resumes the music. Once bound, it seeks the service's player to the
 * saved playbackPosition, starts it, and then immediately unbinds itself. Nothing happens if
 * mediaPlayer is null.
 */
package com.pelreza.triviaquiz2015

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder

internal class ResumeMusicConnection(private val context: Context) : ServiceConnection {
    override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
        val binder = service as BackgroundMusicService.LocalBinder
        val svc = binder.getService()
        svc.mediaPlayer?.seekTo(svc.playbackPosition)
        svc.mediaPlayer?.start()
        // Unbinding here keeps each resume from leaving a binding open.
        context.unbindService(this)
    }

    override fun onServiceDisconnected(arg0: ComponentName?) {}
}
