/*
 * Glide app module that limits Glide's own logging to errors. It makes Glide load GlideUrl models
 * as InputStreams through an OkHttp client that carries ExpiresInterceptor.
 */
package com.norsarel.ao.core.control.assets.image

import android.content.Context
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import app.cache.ExpiresInterceptor
import java.io.InputStream
import okhttp3.OkHttpClient

@GlideModule
class EngageGlideModule: AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.setLogLevel(Log.ERROR)
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Builds a separate client for Glide from a default OkHttpClient's builder.
        val builder = OkHttpClient().newBuilder()
        builder.addInterceptor(ExpiresInterceptor())
        val client = builder.build()
        val factory = OkHttpUrlLoader.Factory(client)
        // prepend places this loader ahead of any already registered for GlideUrl to InputStream,
        // so it is tried first.
        registry.prepend(GlideUrl::class.java, InputStream::class.java, factory)
    }

}
