// Stand-in for Picasso (served only as an AAR): loads an image over HTTP on a background thread, decodes it
// and puts it into the view on the main thread; a failed load leaves the view as it was.
package com.squareup.picasso

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import okhttp3.OkHttpClient
import okhttp3.Request
import kotlin.concurrent.thread

class Picasso private constructor() {
    internal val client = OkHttpClient()

    fun load(path: String): RequestCreator = RequestCreator(this, path)

    companion object {
        private val instance = Picasso()

        @JvmStatic
        fun get(): Picasso = instance
    }
}

class RequestCreator internal constructor(private val picasso: Picasso, private val path: String) {
    fun into(target: ImageView) {
        val main = Handler(Looper.getMainLooper())
        thread(isDaemon = true) {
            val bytes = runCatching {
                picasso.client.newCall(Request.Builder().url(path).build()).execute().use { if (it.isSuccessful) it.body!!.bytes() else null }
            }.getOrNull()
            val bitmap = bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            if (bitmap != null) main.post { target.setImageBitmap(bitmap) }
        }
    }
}
