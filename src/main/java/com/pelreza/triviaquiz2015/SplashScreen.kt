/*
 * Shows a logo, starts crash reporting, then after a two-second delay opens MainScreen and
 * finishes itself; onDestroy cancels that pending switch.
 */
package com.pelreza.triviaquiz2015

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.ImageView
import com.crashlytics.android.Crashlytics
import com.squareup.picasso.Picasso
import io.fabric.sdk.android.Fabric

class SplashScreen : Activity() {

    private val splashTimeOut = 2000
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash)
        val imgLogo = findViewById<ImageView>(R.id.imgLogo)

        Picasso.get()
                .load(R.drawable.logo)
                .into(imgLogo)

        Fabric.with(this, Crashlytics())

        // Calling finish removes the splash, so pressing Back from MainScreen does not return to
        // it.
        handler.postDelayed({
            val i = Intent(this@SplashScreen, MainScreen::class.java)
            startActivity(i)
            finish()
        }, splashTimeOut.toLong())
    }

    override fun onDestroy() {
        // A null token clears every pending callback on this handler, so leaving early launches
        // nothing.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
