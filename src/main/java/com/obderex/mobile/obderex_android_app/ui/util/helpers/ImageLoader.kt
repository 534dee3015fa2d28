/*
 * Loads images into ImageViews through Glide from drawables, Serializable models, URLs, byte
 * arrays, bitmaps and a bundled resource. buildRequest and buildUrlRequest first set a 30000 ms
 * timeout as the request manager's default options and then start the load. buildUrlRequest also
 * adds a spinner placeholder from createSpinner and a listener that only logs. The public loaders
 * then add cross-fades, circle crops or the default profile placeholder, and withoutCache keeps
 * local and decoded images out of Glide's caches.
 */
package com.obderex.mobile.obderex_android_app.ui.util.helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.obderex.mobile.obderex_android_app.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import java.io.Serializable

fun loadDrawable(context: Context, drawable: Drawable, where: ImageView) {
    // No transition is set, so the drawable appears at once.
    Glide.with(context)
        .load(drawable)
        .withoutCache()
        .into(where)
}

fun loadSerializable(context: Context, decoded: Serializable, where: ImageView) {
    // Goes through buildRequest, so it gets the 30000 ms default timeout but no placeholder or
    // listener.
    buildRequest(context = context, serializable = decoded)
        .withoutCache()
        .into(where)
}

fun loadUrl(context: Context, url: String?, where: ImageView) {
    buildUrlRequest(context, url)
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(where)
}

fun loadBlurredUrl(context: Context, url: String?, where: ImageView) {
    // The radii run top-left, top-right, bottom-right, bottom-left, so only the top corners are
    // rounded by 25 pixels.
    buildUrlRequest(context, url)
        .transform(GranularRoundedCorners(25f, 25f, 0f, 0f))
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(where)
}

fun loadUrlSimple(context: Context, url: String?, where: ImageView) {
    // Same chain as loadUrl.
    buildUrlRequest(context, url)
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(where)
}

fun loadSerializableWithPlaceholder(context: Context, decoded: Serializable, where: ImageView) {
    // Circle-cropped, with the default profile icon shown while the image loads.
    buildRequest(context = context, serializable = decoded)
        .withoutCache()
        .apply(RequestOptions.circleCropTransform())
        .placeholder(R.drawable.bioicon_profiledefault)
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(where)
}

private fun buildRequest(
    context: Context,
    serializable: Serializable
): RequestBuilder<Drawable> {
    val glide = Glide.with(context)
    // This sets defaults on the request manager itself, so later requests from the same manager
    // also get the timeout; it comes before load so this request picks it up.
    glide.applyDefaultRequestOptions(RequestOptions().timeout(30000))
    val request = glide.load(serializable)

    return request
}

private fun buildUrlRequest(
    context: Context,
    url: String?,
): RequestBuilder<Drawable> {
    val glide = Glide.with(context)
    glide.applyDefaultRequestOptions(RequestOptions().timeout(30000))
    val request = glide.load(url)
        .placeholder(createSpinner(context))
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean,
            ): Boolean {
                Log.d("Glide", "onLoadFailed", e)
                e?.logRootCauses("GLIDE")
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean,
            ): Boolean {
                Log.d("Glide", "onResourceReady")
                return false
            }
        })

    return request
}


fun loadLocalDrawable(context: Context, localImage: Drawable, where: ImageView) {
    // Unlike loadDrawable, this request uses Glide's normal caching.
    Glide.with(context)
        .load(localImage)
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(where)
}

fun loadBytesCenterCrop(context: Context, decoded: ByteArray, where: ImageView) {
    // fitCenter scales the whole image to fit inside the view, keeping its aspect ratio.
    Glide.with(context)
        .load(decoded)
        .fitCenter()
        .withoutCache()
        .into(where)
}

fun loadDefaultProfile(context: Context, where: ImageView) {
    // Loads the bundled default profile icon.
    Glide.with(context)
        .load(R.drawable.bioicon_profiledefault)
        .withoutCache()
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(where)
}

fun loadBitmap(context: Context, bitmap: Bitmap, where: ImageView) {
    // Circle-cropped and kept out of both caches.
    Glide.with(context)
        .load(bitmap)
        .withoutCache()
        .apply(RequestOptions.circleCropTransform())
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(where)
}

fun loadBytes(context: Context, decoded: ByteArray, where: ImageView) {
    // Same options as loadBitmap, for encoded image bytes.
    Glide.with(context)
        .load(decoded)
        .withoutCache()
        .apply(RequestOptions.circleCropTransform())
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(where)
}

fun loadSerializableFromFragment(
    context: Fragment,
    decoded: Serializable,
    where: ImageView
) {
    // Bound to the fragment's lifecycle; it does not go through buildRequest, so the timeout
    // default is not set here.
    Glide.with(context)
        .load(decoded)
        .withoutCache()
        .placeholder(R.drawable.bioicon_profiledefault)
        .apply(RequestOptions.circleCropTransform())
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(where)
}

/**
 * Skips the memory cache and the disk cache (DiskCacheStrategy.NONE) for every caller.
 */
fun RequestBuilder<Drawable>.withoutCache(): RequestBuilder<Drawable> =
    diskCacheStrategy(DiskCacheStrategy.NONE)
        .skipMemoryCache(true)
